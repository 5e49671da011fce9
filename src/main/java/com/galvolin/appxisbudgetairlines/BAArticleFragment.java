package com.galvolin.appxisbudgetairlines;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Second tab: the budget airlines page in a WebView.
 */
public class BAArticleFragment extends Fragment {

    // Read by the tab listener and by the back and forward menu items.
    static WebView mWebView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View fragmentView = inflater.inflate(R.layout.fragment_baarticle, container, false);
        mWebView = (WebView) fragmentView.findViewById(R.id.baarticle_mwebview);

        // Links stay inside the WebView.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(getString(R.string.budgetairlines_url));
        return fragmentView;
    }
}
