/** Stand-in for the AdMob SDK's NativeExpressAdView (stubs/): an empty native ad view that never has an ad to show. */
package com.google.android.gms.ads;

import android.content.Context;

public class NativeExpressAdView extends BaseAdView {

    public NativeExpressAdView(Context context) {
        super(context);
    }
}
