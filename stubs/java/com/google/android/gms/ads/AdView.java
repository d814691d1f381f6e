/** Stand-in for the AdMob SDK's AdView (stubs/): an empty banner view that never has an ad to show. */
package com.google.android.gms.ads;

import android.content.Context;

public class AdView extends BaseAdView {

    public AdView(Context context) {
        super(context);
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
