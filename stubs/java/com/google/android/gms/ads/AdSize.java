/** Stand-in for the AdMob SDK's AdSize (stubs/): a width and height in dp. */
package com.google.android.gms.ads;

public class AdSize {

    public static final AdSize BANNER = new AdSize(320, 50);

    public AdSize(int widthDp, int heightDp) {
    }
}
