/*
 * Static helpers used by the home screen and its screens. updateConnectedFlags stores the network
 * state in MyLibVar for callers to read afterwards. readFromUserFile and writeToUserFile are the
 * two halves of the settings file round trip, both UTF-8 in app-private storage. promptOnStart
 * keeps a start counter per name in SharedPreferences, which RateThisApp and ShareThisApp each
 * drive with their own name and threshold.
 */
package com.galvolin.appxisbudgetairlines;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

/**
 * Shared methods: connectivity, the app-private user files and the start prompts.
 */
public class MyLibMet {

    /**
     * Sets MyLibVar.wifiConnected and MyLibVar.mobileConnected from the active network. With no
     * connected network both are false.
     */
    public static void updateConnectedFlags(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeInfo = connMgr.getActiveNetworkInfo();
        // getActiveNetworkInfo() returns null when no network is active, so the null check comes
        // first; a network that exists but is still connecting also counts as not connected.
        if (activeInfo != null && activeInfo.isConnected()) {
            MyLibVar.wifiConnected = activeInfo.getType() == ConnectivityManager.TYPE_WIFI;
            // Any other connected type, such as ethernet, leaves both flags false.
            MyLibVar.mobileConnected = activeInfo.getType() == ConnectivityManager.TYPE_MOBILE;
        } else {
            MyLibVar.wifiConnected = false;
            MyLibVar.mobileConnected = false;
        }
    }

    /**
     * Reads the first lines of an app-private file. Entries past the end of the file are null.
     * Throws when the file is missing.
     */
    public static String[] readFromUserFile(Context context, String filename, int lines) throws IOException {
        // The size comes from the caller, not the file: asking for 3 lines of a one-line file
        // gives that line and then two nulls.
        String[] result = new String[lines];
        // openFileInput throws FileNotFoundException, an IOException, before any reader exists, so
        // in that case there is nothing to close.
        BufferedReader reader = new BufferedReader(new InputStreamReader(context.openFileInput(filename), "UTF-8"));
        try {
            for (int i = 0; i < lines; i++) {
                result[i] = reader.readLine();
            }
        } finally {
            // Closing the outer reader closes the file stream as well.
            reader.close();
        }
        return result;
    }

    /**
     * Writes an app-private file, replacing what it held.
     */
    public static void writeToUserFile(Context context, String filename, String text) throws IOException {
        // MODE_PRIVATE without the append flag truncates the file, so the text must carry every
        // line the file should keep.
        OutputStreamWriter writer = new OutputStreamWriter(context.openFileOutput(filename, Context.MODE_PRIVATE), "UTF-8");
        try {
            writer.write(text);
        } finally {
            writer.close();
        }
    }

    /**
     * Counts the starts under the given name and, on the start that reaches the threshold, asks
     * once whether to start the intent. The other button just closes the dialog.
     */
    static void promptOnStart(final Context context, String name, int threshold, String title, String message,
                              String button, final Intent intent) {
        SharedPreferences prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        // The count rises on every call and is never reset. With threshold 3 the dialog appears on
        // the third call only, and the fourth and later calls pass it by; a threshold of 0 or
        // below never fires.
        int starts = prefs.getInt("starts", 0) + 1;
        // commit() writes synchronously, so the new count is stored before any dialog is built.
        prefs.edit().putInt("starts", starts).commit();
        if (starts == threshold) {
            // An AlertDialog needs a context that can show windows, which is why callers pass an
            // activity.
            new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(button, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The intent is started from the same context that showed the dialog.
                            context.startActivity(intent);
                        }
                    })
                    .setNegativeButton("No, thanks", null)
                    .show();
        }
    }
}
