/*
 * A full-size cover with two centered children, a progress wheel and a retry text. It starts in
 * the progress state. showProgress and showDisconnect each show one child, hide the other and make
 * the cover visible. hideAll hides the whole cover but leaves the children's visibility as it was,
 * so the next show call decides what appears. A tap on the retry text goes to the single listener,
 * if one is set.
 */
package com.norlevo.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Covers a list while it loads: a progress wheel, or after a failed load a retry message whose tap
 * goes to the listener.
 */
public class ViewResultLoad extends FrameLayout {
    public interface InterfaceNetworkListener {
        void onclickNetwork();
    }

    private InterfaceNetworkListener mListener;
    private ProgressBar progressBar;
    private TextView tvDisconnect;

    public ViewResultLoad(Context context) {
        this(context, null);
    }

    public ViewResultLoad(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        progressBar = new ProgressBar(context);
        addView(progressBar, params);
        tvDisconnect = new TextView(context);
        tvDisconnect.setText("No connection. Tap to retry.");
        tvDisconnect.setPadding(24, 24, 24, 24);
        tvDisconnect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onclickNetwork();
            }
        });
        // A separate copy of the centered parameters for the second child.
        addView(tvDisconnect, new LayoutParams(params));
        // Starts in the loading state, so a new list shows the wheel until its first result.
        showProgress();
    }

    public void setListenerClick(InterfaceNetworkListener listener) {
        this.mListener = listener;
    }

    public void showProgress() {
        setVisibility(VISIBLE);
        progressBar.setVisibility(VISIBLE);
        tvDisconnect.setVisibility(GONE);
    }

    public void showDisconnect() {
        setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        tvDisconnect.setVisibility(VISIBLE);
    }

    public void hideAll() {
        // Only the cover is hidden; the children keep their visibility until the next show call.
        setVisibility(GONE);
    }
}
