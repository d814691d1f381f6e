/*
 * Wraps Android error logging and short toasts in single static calls used across the app.
 */
package com.norlevo.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * Log and toast shortcuts.
 */
public class Debug {
    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void toast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
