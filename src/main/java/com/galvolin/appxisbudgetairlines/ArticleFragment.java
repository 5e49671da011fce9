/*
 * Shows one tools entry's page: onCreateView looks up the address by the "position" argument and
 * passes it to openPage, which the budget airlines tab also uses. The WebView it builds is kept in
 * a static field so the activity's back and forward items can walk its history, and each new view
 * replaces the last one.
 */
package com.galvolin.appxisbudgetairlines;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Third tab: the page of the tools entry whose "position" argument it is given.
 */
public class ArticleFragment extends Fragment {

    // Read by the back and forward menu items.
    static WebView mWebView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() must carry "position": with no arguments bundle this throws, and a
        // position past the end of tools_urls throws ArrayIndexOutOfBoundsException.
        int position = getArguments().getInt("position");
        mWebView = openPage(inflater, R.layout.fragment_article, container,
                getResources().getStringArray(R.array.tools_urls)[position]);
        return mWebView;
    }

    /**
     * Inflates a layout that is one WebView and loads the address in it. Links stay inside the
     * WebView.
     */
    static WebView openPage(LayoutInflater inflater, int layout, ViewGroup container, String url) {
        WebView webView = (WebView) inflater.inflate(layout, container, false);
        // Without a WebViewClient, tapping a link would hand the address to another app instead of
        // loading it here.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        return webView;
    }
}
