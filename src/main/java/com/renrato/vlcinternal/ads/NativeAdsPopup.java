/*
 * Shows a native express ad in a dialog built from the main ads layout, which the back key cannot
 * dismiss, with optional exit and share buttons. initView(Activity) builds the dialog, clears its
 * window background and loads a 320 by 100 ad into the placeholder. initView(Activity, listener)
 * reuses that dialog, or builds a bare one that has no ad. The exitControl flag set by enableExit
 * decides whether the exit and share buttons are shown and wired, so it must be set before the
 * listener-taking initView runs. showAds and cancelAds act only once a dialog exists.
 */
package com.renrato.vlcinternal.ads;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.netfifa2018soni.R;

public class NativeAdsPopup {
    private Dialog dialog;
    /**
     * Read only inside initView(Activity, listener); changing it later does not show or hide
     * buttons that were already wired.
     */
    boolean exitControl;
    private Activity mContext;
    private DialogclickListener dialogclickListener;
    /**
     * Always replaces any earlier dialog, so a previous one can no longer be shown or cancelled
     * through this object.
     */
    public void initView(Activity context) {
        mContext = context;
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.adsactivity_main);
        dialog.setCancelable(false);
        // Only this overload clears the window background; a dialog built by the other overload
        // keeps the default one.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
       // Must come after setContentView, because it looks up views inside the dialog.
       refreshAd();
    }

    public void initView(Activity context, DialogclickListener cliListener) {
        mContext = context;
        dialogclickListener = cliListener;
        // No refreshAd call here, so a dialog created on this path has no ad and no handler on
        // btn_close.
        if(dialog==null) {
            dialog = new Dialog(context);
            dialog.setContentView(R.layout.adsactivity_main);
            dialog.setCancelable(false);
        }
        if(exitControl){
           if(dialog!=null){
               Button btnExButton  = dialog.findViewById(R.id.btn_close1);
               Button btn_closeShare  = dialog.findViewById(R.id.btn_closeShare);
               btn_closeShare.setVisibility(View.VISIBLE);
               btnExButton.setVisibility(View.VISIBLE);
               btnExButton.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       // The listener may be null. The dialog is closed and the activity is finished
                       // either way.
                       if (dialogclickListener != null) {
                           dialogclickListener.onExitClick(true);
                       }
                       dialog.cancel();
                       mContext.finish();
                   }
               });

               // Works like the exit button: after the share callback the dialog closes and the
               // activity finishes.
               btn_closeShare.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       if (dialogclickListener != null) {
                           dialogclickListener.onShareClick(true);
                       }
                       dialog.cancel();
                       mContext.finish();
                   }
               });

           }
        }
    }
    /**
     * Takes effect only on the next call to initView(Activity, listener).
     */
    public void enableExit(boolean exit){
        exitControl = exit;
    }
    /**
     * Each call adds another ad view to the placeholder and does not remove earlier ones.
     */
    private void refreshAd() {
        LinearLayout fl_adplaceholder =
                dialog.findViewById(R.id.fl_adplaceholder);
        NativeExpressAdView mNativeExpressAdView = new NativeExpressAdView(mContext);
        // AdSize is in dp, giving a slot 320 wide and 100 high.
        mNativeExpressAdView.setAdSize(new AdSize(320, 100));
        mNativeExpressAdView.setAdUnitId(mContext.getString(R.string.ad_unit_id_video));
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

        fl_adplaceholder.addView(mNativeExpressAdView);
        mNativeExpressAdView.loadAd(adRequestBuilder.build());

        ImageView btnClose = dialog.findViewById(R.id.btn_close);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The image close button only cancels the dialog; it calls no listener and does not
               // finish the activity.
               dialog.cancel();
            }
        });
    }
    /**
     * Does nothing before any initView call.
     */
    public void showAds(){
        if(dialog!=null)
            dialog.show();
    }

    public void cancelAds() {
        if(dialog!=null)
            dialog.cancel();
    }
}
