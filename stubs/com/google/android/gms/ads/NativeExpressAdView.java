// Stand-in for the AdMob SDK (ad services are not rebuilt here): every ad load answers "no fill".
// No listener can be set on this one, so its "no fill" reaches nobody.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeExpressAdView extends FrameLayout {
    public NativeExpressAdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Does nothing here, not even a posted callback, whereas AdMob starts a request.
     */
    public void loadAd(AdRequest request) {
    }
}
