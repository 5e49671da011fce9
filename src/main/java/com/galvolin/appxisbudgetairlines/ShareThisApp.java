/*
 * Builds a plain-text send intent that carries the app name and its store address, wraps it in a
 * chooser titled like the dialog, and passes it to MyLibMet.promptOnStart under the "sharethisapp"
 * counter.
 */
package com.galvolin.appxisbudgetairlines;

import android.content.Context;
import android.content.Intent;

/**
 * Asks once, on the start that reaches LAUNCHES_UNTIL_PROMPT, to share the app with friends.
 */
public class ShareThisApp {

    static final int LAUNCHES_UNTIL_PROMPT = 5;

    public static void onStart(Context context) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Check anything and find budget airlines with "
                + context.getString(R.string.app_name) + ": market://details?id=" + context.getPackageName());
        MyLibMet.promptOnStart(context, "sharethisapp", LAUNCHES_UNTIL_PROMPT, "Share this app",
                "Do you like this app? Share it with your friends.", "Share",
                Intent.createChooser(sendIntent, "Share this app"));
    }
}
