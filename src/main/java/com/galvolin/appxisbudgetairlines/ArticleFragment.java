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

        // Inflate the layout for this fragment
        View fragmentView = inflater.inflate(R.layout.fragment_article, container, false);
        mWebView = (WebView) fragmentView.findViewById(R.id.article_mwebview);

        // Links stay inside the WebView.
        mWebView.setWebViewClient(new WebViewClient());
        int position = getArguments().getInt("position");
        mWebView.loadUrl(getResources().getStringArray(R.array.tools_urls)[position]);
        return fragmentView;
    }
}
