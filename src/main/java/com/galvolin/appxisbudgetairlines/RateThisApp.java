/*
 * Builds a view intent for the app's own store page from its package name and passes it to
 * MyLibMet.promptOnStart under the "ratethisapp" counter, so each call counts one start.
 */
package com.galvolin.appxisbudgetairlines;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Asks once, on the start that reaches LAUNCHES_UNTIL_PROMPT, to rate the app in the store.
 */
public class RateThisApp {

    /**
     * The counter is separate from ShareThisApp's, so each prompt fires on its own start.
     */
    static final int LAUNCHES_UNTIL_PROMPT = 3;

    public static void onStart(Context context) {
        Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        MyLibMet.promptOnStart(context, "ratethisapp", LAUNCHES_UNTIL_PROMPT, "Rate this app",
                "If you enjoy using this app, please take a moment to rate it.", "Rate", rateIntent);
    }
}
