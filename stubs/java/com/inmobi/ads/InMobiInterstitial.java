/** Stand-in for the InMobi SDK's InMobiInterstitial (stubs/): never ready; load calls no listener callback. */
package com.inmobi.ads;

import android.content.Context;

import java.util.Map;

public class InMobiInterstitial {

    public interface InterstitialAdListener2 {

        void onAdLoadSucceeded(InMobiInterstitial ad);

        void onAdLoadFailed(InMobiInterstitial ad, InMobiAdRequestStatus status);

        void onAdReceived(InMobiInterstitial ad);

        void onAdRewardActionCompleted(InMobiInterstitial ad, Map<Object, Object> rewards);

        void onAdDisplayFailed(InMobiInterstitial ad);

        void onAdWillDisplay(InMobiInterstitial ad);

        void onAdDisplayed(InMobiInterstitial ad);

        void onAdInteraction(InMobiInterstitial ad, Map<Object, Object> params);

        void onAdDismissed(InMobiInterstitial ad);

        void onUserLeftApplication(InMobiInterstitial ad);
    }

    /**
     * Drops all three arguments, whereas the InMobi SDK keeps the listener and reports load and
     * display events to it.
     */
    public InMobiInterstitial(Context context, long placementId, InterstitialAdListener2 listener) {
    }

    public void load() {
    }

    public boolean isReady() {
        return false;
    }

    public void show() {
    }
}
