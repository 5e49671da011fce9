/*
 * Fetches the announcements text off the main thread and shows it on the main thread.
 * checkAnnouncements starts a CheckAnnouncementsTask, doInBackground returns the trimmed body or
 * an empty string, and onPostExecute turns a non-empty result into a dialog on the context it was
 * given. The running task is stored in MyLibVar.CATask so that others can cancel it or wait for
 * it.
 */
package com.galvolin.appxisbudgetairlines;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Announcements for the users, read over HTTP from MyLibVar.announcementsUrl.
 */
public class MyUsersNetwork {

    /**
     * Starts reading the announcements in the background, kept in MyLibVar.CATask. A text that is
     * not empty is shown in a dialog; an empty answer or a failed connection shows nothing.
     */
    public static void checkAnnouncements(Context context) {
        // execute() returns the task itself, so CATask refers to the running task; each call
        // replaces the previous reference.
        MyLibVar.CATask = new CheckAnnouncementsTask(context).execute(MyLibVar.announcementsUrl);
    }

    static class CheckAnnouncementsTask extends AsyncTask<String, Void, String> {

        private final Context mContext;

        CheckAnnouncementsTask(Context context) {
            mContext = context;
        }

        @Override
        protected String doInBackground(String... urls) {
            StringBuilder text = new StringBuilder();
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(urls[0]).openConnection();
                // Ten-second limits on connecting and on each read stop a dead server from holding
                // the task; a timeout is an IOException and ends in the empty result.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                try {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        // Every line, the last included, gets a newline that trim() removes later,
                        // so a two-line body comes back as the two lines joined by one newline.
                        text.append(line).append('\n');
                    }
                } finally {
                    // disconnect() also runs when reading fails; the reader is not closed
                    // separately.
                    connection.disconnect();
                }
            } catch (IOException e) {
                // Any failure, including an error status that makes getInputStream throw, becomes
                // the empty text that onPostExecute ignores.
                return "";
            }
            return text.toString().trim();
        }

        @Override
        protected void onPostExecute(String announcements) {
            // A body of only whitespace trims to empty and shows nothing either.
            if (!announcements.isEmpty()) {
                new AlertDialog.Builder(mContext)
                        .setTitle("Announcements")
                        .setMessage(announcements)
                        .setPositiveButton("OK", null)
                        .show();
            }
        }
    }
}
