/*
 * Budget airlines tab: builds its WebView through ArticleFragment.openPage with the
 * budgetairlines_url string and publishes it in a static field, so the tab listener and the
 * history menu items act on the newest view.
 */
package com.galvolin.appxisbudgetairlines;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * Second tab: the budget airlines page in a WebView.
 */
public class BAArticleFragment extends Fragment {

    // Read by the tab listener and by the back and forward menu items.
    static WebView mWebView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each call replaces mWebView, so readers only ever see the most recent view.
        mWebView = ArticleFragment.openPage(inflater, R.layout.fragment_baarticle, container,
                getString(R.string.budgetairlines_url));
        return mWebView;
    }
}
