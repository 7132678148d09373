/*
 * Fragment that shows one web page in a WebView with JavaScript on. Only the WebviewDto's URL goes
 * into the arguments; the position parameter is never used.
 */
package com.renrato.vlcinternal;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.netfifa2018soni.R;
import com.renrato.vlcinternal.models.WebviewDto;

public class WebViewFragment extends Fragment {

    private static final String ARG_URL = "url";

    public static WebViewFragment newInstance(int position, WebviewDto dto) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, dto.getUrl());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_webview, container, false);
        WebView webView = view.findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser app.
        webView.setWebViewClient(new WebViewClient());
        // Runs on every view creation, so coming back to this fragment loads the page again.
        webView.loadUrl(getArguments().getString(ARG_URL));
        return view;
    }
}
