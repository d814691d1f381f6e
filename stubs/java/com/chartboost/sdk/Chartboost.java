/** Stand-in for the Chartboost SDK's Chartboost (stubs/): caches nothing, shows nothing, calls no delegate. */
package com.chartboost.sdk;

import android.app.Activity;

public class Chartboost {

    private Chartboost() {
    }

    public static void startWithAppId(Activity activity, String appId, String appSignature) {
    }

    public static void onCreate(Activity activity) {
    }

    public static void onStart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    public static void setDelegate(ChartboostDelegate delegate) {
    }

    public static void cacheInterstitial(String location) {
    }

    public static void showInterstitial(String location) {
    }

    /** No Chartboost view is ever open, so the back press is never consumed. */
    public static boolean onBackPressed() {
        return false;
    }
}
