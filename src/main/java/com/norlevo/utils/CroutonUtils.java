package com.norlevo.utils;

import android.app.Activity;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

/**
 * Messages shown as a crouton at the top of the screen.
 */
public class CroutonUtils {
    public static void showInfoCrouton(Activity activity, String msg) {
        Crouton.makeText(activity, msg, Style.INFO).show();
    }
}
