/*
 * Callbacks that report which popup button was tapped: exit, share or cancel.
 */
package com.renrato.vlcinternal.ads;

public interface DialogclickListener {
    void onExitClick(boolean exiyClick);
    void onShareClick(boolean share);

    void onCancel(boolean cancel);
}
