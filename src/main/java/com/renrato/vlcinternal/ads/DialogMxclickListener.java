/*
 * Declares a single callback method and has no state or logic of its own.
 */
package com.renrato.vlcinternal.ads;

/**
 * Callback of NativeMxAdsPopup's Play button, passed true when it fires.
 */
public interface DialogMxclickListener {
    void onMxPlay(boolean play);
}
