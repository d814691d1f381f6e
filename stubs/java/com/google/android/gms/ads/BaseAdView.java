/** Stand-in for the AdMob SDK's BaseAdView (stubs/): an empty ad view that never has an ad to show. */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class BaseAdView extends FrameLayout {

    public BaseAdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    /** Loads nothing and calls no listener callback. */
    public void loadAd(AdRequest request) {
    }
}
