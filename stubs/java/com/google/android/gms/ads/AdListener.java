/** Stand-in for the AdMob SDK's AdListener (stubs/): empty callbacks; the stand-in ads never call them. */
package com.google.android.gms.ads;

public class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
