package com.norlevo.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The app's text view, used for the top bar title.
 */
public class TfTextView extends TextView {
    public TfTextView(Context context) {
        super(context);
    }

    public TfTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
