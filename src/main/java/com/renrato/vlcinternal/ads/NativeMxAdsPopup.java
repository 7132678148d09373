/*
 * Shows a dialog from the main ads layout that offers a Play action next to a 280 by 150 native
 * express ad. The ad placeholder is hidden whenever the dialog is built or rewired, and showAds
 * reveals it 800 ms after the dialog appears. With enableExit(true) set first, initView(Activity,
 * listener) hides the exit button and relabels the share button Play. Taps on it report onMxPlay
 * to the listener and then close the dialog. That overload always reloads the ad, clearing the
 * placeholder first so repeated calls do not stack ads.
 */
package com.renrato.vlcinternal.ads;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.netfifa2018soni.R;

public class NativeMxAdsPopup {
    private Dialog dialog;
    LinearLayout fl_adplaceholder;
    boolean exitControl;
    private Handler handler;
    private Activity mContext;
    private DialogMxclickListener dialogclickListener;
    /**
     * Builds a fresh dialog on every call and starts loading the ad while the placeholder is still
     * hidden.
     */
    public void initView(Activity context) {
        mContext = context;
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.adsactivity_main);
        dialog.setCancelable(false);
        fl_adplaceholder = dialog.findViewById(R.id.fl_adplaceholder);
        // Stays hidden until the delayed reveal that showAds posts.
        fl_adplaceholder.setVisibility(View.GONE);
        refreshAd();
    }

    public void initView(Activity context, DialogMxclickListener cliListener) {
        mContext = context;
        dialogclickListener = cliListener;
        if(dialog==null) {
            dialog = new Dialog(context);
            dialog.setContentView(R.layout.adsactivity_main);
            dialog.setCancelable(false);
            // This lookup is required because the refreshAd call at the end of this method adds
            // the ad to the field.
            fl_adplaceholder = dialog.findViewById(R.id.fl_adplaceholder);
            fl_adplaceholder.setVisibility(View.GONE);
        }
        if(exitControl){
            if(dialog!=null){
                // Hidden again even for a reused dialog, so an ad shown by an earlier showAds
                // stays hidden until the next showAds.
                fl_adplaceholder = dialog.findViewById(R.id.fl_adplaceholder);
                fl_adplaceholder.setVisibility(View.GONE);
                Button btnExButton  = dialog.findViewById(R.id.btn_close1);
                Button btn_closeShare  = dialog.findViewById(R.id.btn_closeShare);
                btn_closeShare.setVisibility(View.VISIBLE);
                // A GONE view takes no taps, so the listener set below fires only if the button is
                // made visible again.
                btnExButton.setVisibility(View.GONE);
                btnExButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With a null listener the tap does nothing and the dialog stays open.
                        if (dialogclickListener != null) {
                            dialogclickListener.onMxPlay(true);
                            dialog.cancel();
                        }
                    }
                });
                // The share button becomes the visible Play button.
                btn_closeShare.setText("Play");
                btn_closeShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialogclickListener != null) {
                            dialogclickListener.onMxPlay(true);
                            dialog.cancel();
                        }
                    }
                });

            }
        }
        // Runs on every call, including for a reused dialog, so each call starts a new ad request.
        refreshAd();
    }
    public void enableExit(boolean exit){
        exitControl = exit;
    }
    /**
     * Because of removeAllViews, the placeholder holds exactly one ad view after each call.
     */
    private void refreshAd() {
        NativeExpressAdView mNativeExpressAdView = new NativeExpressAdView(mContext);
        mNativeExpressAdView.setAdSize(new AdSize(280, 150));
        mNativeExpressAdView.setAdUnitId(mContext.getString(R.string.ad_unit_id_mxplay));
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        fl_adplaceholder.removeAllViews();
        fl_adplaceholder.addView(mNativeExpressAdView);
        mNativeExpressAdView.loadAd(adRequestBuilder.build());

        // Each refresh sets the listener again and replaces the previous one; this close button
        // only cancels the dialog and calls no listener.
        ImageView btnClose = dialog.findViewById(R.id.btn_close);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }
    public void showAds(){
        if(dialog!=null) {
            handler = new Handler();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    fl_adplaceholder.setVisibility(View.VISIBLE);
                }
            };
            if (runnable != null) {
                // 800 ms here, shorter than the one second the exit popup waits.
                handler.postDelayed(runnable, 800);
            }
            dialog.show();
        }
    }

    public void cancelAds() {
        if(dialog!=null)
            dialog.cancel();
    }
}
