/*
 * Shows an exit dialog holding a 280 by 250 native express ad, built from the exit layout, which
 * the back key cannot dismiss. Either initView overload that creates the dialog also loads the ad
 * into the placeholder. The placeholder is kept in a field so that showAds can set it visible one
 * second after the dialog appears. When enableExit(true) was called first, initView(Activity,
 * listener) shows the exit and share buttons and wires them, together with the cancel button, to
 * close the dialog and report the choice to the listener. Unlike the main popup, none of these
 * buttons finishes the activity.
 */
package com.renrato.vlcinternal.ads;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.netfifa2018soni.R;

public class NativeExitAdsPopup {
    private Dialog dialog;
    LinearLayout fl_adplaceholder;
    /**
     * Read only when initView(Activity, listener) runs.
     */
    boolean exitControl;
    private Handler handler;
    private Activity mContext;
    private DialogclickListener dialogclickListener;
    /**
     * Replaces any existing dialog and loads a fresh ad into the new one.
     */
    public void initView(Activity context) {
        mContext = context;
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.adsactivity_exit);
        dialog.setCancelable(false);
        refreshAd();
    }

    /**
     * Keeps an existing dialog. If none exists it builds one with the exit layout and the ad, as
     * initView(Activity) does. Buttons are wired only after enableExit(true).
     */
    public void initView(Activity context, DialogclickListener cliListener) {
        mContext = context;
        dialogclickListener = cliListener;
        if(dialog==null) {
            dialog = new Dialog(context);
            dialog.setContentView(R.layout.adsactivity_exit);
            dialog.setCancelable(false);
            // Unlike the main popup, this path also loads the ad, so the placeholder field is set
            // before showAds uses it.
            refreshAd();
        }
        if(exitControl){
            if(dialog!=null){
                Button btnExButton  = dialog.findViewById(R.id.btn_close1);
                Button btn_closeShare  = dialog.findViewById(R.id.btn_closeShare);
                btn_closeShare.setVisibility(View.VISIBLE);
                // btn_cancel is not made visible here; its visibility comes from the layout.
                Button btnClose = dialog.findViewById(R.id.btn_cancel);
                btnExButton.setVisibility(View.VISIBLE);
                btnExButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is cancelled before the callback, so the listener runs with
                        // it already closed.
                        if (dialog != null) {
                            dialog.cancel();
                        }
                        if (dialogclickListener != null) {
                            dialogclickListener.onExitClick(true);
                        }
                    }
                });

                btn_closeShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null) {
                            dialog.cancel();
                        }
                        if (dialogclickListener != null) {
                            dialogclickListener.onShareClick(true);
                        }
                    }
                });
                btnClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports onCancel after closing; with a null listener the tap only closes
                        // the dialog.
                        dialog.cancel();
                        if (dialogclickListener != null)
                            dialogclickListener.onCancel(true);
                    }
                });
            }
        }
    }
    /**
     * Must come before initView(Activity, listener) to have any effect.
     */
    public void enableExit(boolean exit){
        exitControl = exit;
    }
    private void refreshAd() {
        // Kept in a field because showAds later changes its visibility.
        fl_adplaceholder = dialog.findViewById(R.id.fl_adplaceholder);
        NativeExpressAdView mNativeExpressAdView = new NativeExpressAdView(mContext);
        // Fixed 280 by 250 dp slot.
        mNativeExpressAdView.setAdSize(new AdSize(280, 250));
        // Uses the ad_unit_id string, not the video or mxplay ids that the other popups use.
        mNativeExpressAdView.setAdUnitId(mContext.getString(R.string.ad_unit_id));
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

        fl_adplaceholder.addView(mNativeExpressAdView);
        mNativeExpressAdView.loadAd(adRequestBuilder.build());
    }
    public void showAds(){
        if(dialog!=null) {
            // new Handler() binds to the calling thread's Looper, so showAds must run on a thread
            // that has one, such as the main thread; the delayed reveal runs on that same thread.
            handler = new Handler();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    fl_adplaceholder.setVisibility(View.VISIBLE);
                }
            };
            if (runnable != null) {
                // The post is made just before show, so the placeholder becomes visible about 1000
                // ms after the dialog appears, even if the dialog was cancelled in the meantime.
                handler.postDelayed(runnable, 1000);
            }
            dialog.show();
        }
    }

    public void cancelAds() {
        if(dialog!=null)
            dialog.cancel();
    }
}
