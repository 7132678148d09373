/*
 * Posts to an auth URL on a background thread and passes the response body as a token string to a
 * TokenListerner. The AuthDto constructor takes the url and credentials from the DTO and prefers
 * the session settings' username. It falls back to built-in values when no password is given. The
 * url-only constructor sets no credentials. onPreExecute shows a dialog that onPostExecute always
 * dismisses, and the listener is called only for a non-null body.
 */
package com.renrato.vlcinternal.retrifitmanager;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.renrato.vlcinternal.models.AuthDto;
import com.renrato.vlcinternal.models.SessionManager;

import org.apache.http.HttpResponse;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import java.net.URI;

public class GetEboundAuthValues extends AsyncTask<String, String, String> {


	ProgressDialog dialog ;
	String Password ;
	String Username ;
	private Context mContext;
	String url;
	private TokenListerner tokenListenr;
	
	public GetEboundAuthValues(Context context,
			TokenListerner tokenListerner, AuthDto authDto) {
		this.tokenListenr = tokenListerner;
		this.mContext = context;
		this.Password = authDto.getAuthUserPass();
		this.url = authDto.getAuthUrl();
		this.Username = authDto.getAuthUserName();
		// A non-null paktv_username overrides the DTO's username, while the password still comes
		// from the DTO unless it is null.
		if (SessionManager.getInstance().getSettingsDto().getPaktv_username() != null)
			this.Username = SessionManager.getInstance().getSettingsDto().getPaktv_username();
		// Fall back to built-in credentials when none are supplied
		if (Password == null) {
			Password = "YOUR_AUTH_PASSWORD"; 
			Username = "YOUR_AUTH_USERNAME"; 
			url = "http://auth.example/hash/hash_app.php?code=com.example.tvapp"; 
		}
	}
	
	public GetEboundAuthValues(Context context,
			TokenListerner tokenListerner, String url) {
		this.tokenListenr = tokenListerner;
		this.mContext = context;
		this.url = url;
	}
 
	

	public static interface TokenListerner{
		public void onTokenConnected(String token);
	}
	
	@Override
	protected void onPreExecute() {
		dialog = new ProgressDialog(mContext);
		dialog.setMessage("Loading...");
		dialog.show();
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(String... params) {
		try {
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(url);
			URI target = httpPost.getURI();
			// With no username, no credentials are registered and the request is sent without
			// them; the url-only constructor always takes this path. When the URL has no explicit
			// port, getPort() returns -1, which AuthScope treats as any port.
			if (Username != null)
				httpClient.getCredentialsProvider().setCredentials(new AuthScope(target.getHost(), target.getPort()), new UsernamePasswordCredentials(Username, Password));
			HttpResponse httpResponse = httpClient.execute(httpPost);
			return EntityUtils.toString(httpResponse.getEntity());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only after an exception, which makes onPostExecute skip the listener.
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		dialog.dismiss();
		if(result != null){
			tokenListenr.onTokenConnected(result);
		}else{
			super.onPostExecute(result);
		}

	}

}
