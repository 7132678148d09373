// Stand-in for the AdMob SDK (ad services are not rebuilt here): every ad load answers "no fill".
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize(-1, -2);

    /**
     * Width and height are dropped, unlike AdMob's AdSize, which keeps them for getWidth and
     * getHeight.
     */
    public AdSize(int width, int height) {
    }
}
