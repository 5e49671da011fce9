/*
 * Static globals that couple the home screen, the settings screen and the helpers. The values live
 * as long as the process and change only by assignment, which is why StartPromptsTest saves and
 * restores announcementsUrl.
 */
package com.galvolin.appxisbudgetairlines;

import android.os.AsyncTask;

/**
 * Shared state between the home screen, its screens and helpers, kept in static fields.
 */
public class MyLibVar {

    // Set by MyLibMet.updateConnectedFlags() from the active network.
    static boolean wifiConnected = false;
    static boolean mobileConnected = false;

    // The settings screen clears this so that the next connected start skips the start prompts.
    static boolean showAnnouncements = true;

    // Lines of the settings file. The first is the desktop mode setting, off until the file is read.
    static String[] savedSettings = {"desktopmode_unchecked"};

    // The announcements check that is running, cancelled when the home screen is destroyed.
    static AsyncTask<String, Void, String> CATask;

    // Where the announcements text is read from.
    static String announcementsUrl = "http://localhost:8088/announcements";
}
