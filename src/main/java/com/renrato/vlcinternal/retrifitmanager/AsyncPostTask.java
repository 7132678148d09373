/*
 * Runs one Retrofit POST on a background thread, chosen by a CallType, and hands the PostResponse
 * back to a listener on the UI thread. onPreExecute can show a non-cancelable dialog.
 * doInBackground builds a RestAdapter against RetroFitManager.server and casts the stored object
 * to AppKey for the chosen call. onPostExecute dismisses the dialog and calls the listener. Any
 * exception leaves the response null, and then the listener is not called.
 */
package com.renrato.vlcinternal.retrifitmanager;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import retrofit.RestAdapter;

public class AsyncPostTask extends AsyncTask<String, Void, PostResponse> {
	
	
	private Context mContext;
	private AsyncCompleteListener completeListener;
	private CallType mType;
	private ProgressDialog pd;
	private boolean mShallShowProgress;
	private Object objectTosend;

	String reference;

	public AsyncPostTask(Context context, CallType type, AsyncCompleteListener completeListener, boolean shallShowProgress, Object object) {
		this.mContext = context;
		this.completeListener = completeListener;
		this.mType = type;
		this.mShallShowProgress = shallShowProgress;
		this.objectTosend = object; 
	}

	@Override
	protected void onPreExecute() {
		if (mShallShowProgress) {
			pd = new ProgressDialog(mContext);
			pd.setMessage("Loading...");
			pd.setCancelable(false);
			pd.show();
		}
		super.onPreExecute();
	}

	@Override
	protected PostResponse doInBackground(String... args) {
		PostResponse postResponse = null;
		try {
			RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(RetroFitManager.server).build();
			restAdapter.setLogLevel(RestAdapter.LogLevel.FULL);

			RetroFitManager fitManager = restAdapter.create(RetroFitManager.class);
			// Only GET_CATEGORY and GET_SETTINGS are dispatched here; any other type leaves
			// postResponse null, so the listener stays silent.
			if (mType.equals(CallType.GET_CATEGORY)) {
				AppKey appKey = (AppKey) objectTosend;
				postResponse = fitManager.getCategory(appKey);
			}

			if (mType.equals(CallType.GET_SETTINGS)) {
				AppKey appKey = (AppKey) objectTosend;
				postResponse = fitManager.getSettings(appKey);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return postResponse;
	}

	protected void onPostExecute(PostResponse result) {
		// pd is only created when progress was requested, so it is null otherwise.
		if (pd != null) {
			pd.dismiss();
		}

		if (result != null) {
			completeListener.onAsyncCompleteListener(result, mType);
		}

	}

}
