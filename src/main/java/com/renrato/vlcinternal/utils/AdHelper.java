/*
 * Static UI and network helpers plus a chained interstitial ad flow. showInterstitialAd starts an
 * AdMob load and shows the ad as soon as it loads. If that load fails, it attaches a listener to
 * the Facebook interstitial and loads that instead. Either path reports through
 * HomeScreen.AdClose: onAdClose when the ad is dismissed, onError when loading fails or the user
 * leaves the app from the ad. The Facebook ad is created up front but only loaded after an AdMob
 * failure.
 */
package com.renrato.vlcinternal.utils;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.netfifa2018soni.R;
import com.renrato.vlcinternal.HomeScreen;

public class AdHelper {

	public static final boolean ENABLE_TEST_DEVICE = false;


	public static Dialog dialog;
	
	public static void showToast(Context mContext, String message) {
		Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
	}

	public static boolean isOnline(Context mContext) {
		ConnectivityManager cm =
				(ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when no network is active, so the null check must come
		// first; both available and connected must then hold.
		return netInfo != null && netInfo.isAvailable() && netInfo.isConnected();
	}

	public static void showInterstitialAd(Context mContext, final HomeScreen.AdClose adClose) {

		final InterstitialAd mInterstitial = new InterstitialAd(mContext);
		mInterstitial.setAdUnitId(mContext.getString(R.string.admob_interstitial));
		final com.facebook.ads.InterstitialAd interstitialAdfb = new com.facebook.ads.InterstitialAd(mContext, mContext.getString(R.string.fb_interstitial));
		mInterstitial.loadAd(new AdRequest.Builder().build());

		mInterstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				// Showing from onAdLoaded means the ad appears whenever loading finishes, not at a
				// moment chosen by the caller.
				mInterstitial.show();
				super.onAdLoaded();
			}

			@Override
			public void onAdClosed() {
				super.onAdClosed();
				if (adClose != null)
					adClose.onAdClose();
			}

			@Override
			public void onAdLeftApplication() {
				// Leaving the app through the ad is reported as onError, not onAdClose.
				super.onAdLeftApplication();
				if (adClose != null)
					adClose.onError();
			}

			@Override
			public void onAdOpened() {
				super.onAdOpened();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				// Fall back to the Facebook interstitial when AdMob fails
				interstitialAdfb.setAdListener(new AbstractAdListener() {
					@Override
					public void onAdLoaded(Ad ad) {
						super.onAdLoaded(ad);
						// As with AdMob, the fallback ad is shown the moment it loads.
						interstitialAdfb.show();
					}

					@Override
					public void onError(Ad ad, AdError adError) {
						super.onError(ad, adError);
						if (adClose != null)
							adClose.onError();
					}

					@Override
					public void onInterstitialDismissed(Ad ad) {
						super.onInterstitialDismissed(ad);
						if (adClose != null)
							adClose.onAdClose();
					}
				});
				interstitialAdfb.loadAd();
			}
		});
	}
}
