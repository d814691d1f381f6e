/** Stand-in for the AppLovin SDK's AppLovinInterstitialAd (stubs/): never ready to display. */
package com.applovin.adview;

import android.content.Context;

public class AppLovinInterstitialAd {

    private AppLovinInterstitialAd() {
    }

    public static boolean isAdReadyToDisplay(Context context) {
        return false;
    }

    public static void show(Context context) {
    }
}
