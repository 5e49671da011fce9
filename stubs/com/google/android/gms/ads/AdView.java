/*
 * Stand-in for the ad SDK's banner view, which is not rebuilt here: a plain View that inflates from
 * a layout and keeps the request it was given. It fetches and shows no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    private AdRequest adRequest;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        this.adRequest = adRequest;
    }

    public AdRequest getAdRequest() {
        return adRequest;
    }

    /**
     * Does nothing here, unlike the real AdView, which pauses its ad.
     */
    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
