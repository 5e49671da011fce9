/*
 * Tests the dialogs that a home screen start can show: the announcements read from a local HTTP
 * server, and the rate and share prompts counted by MyLibMet.promptOnStart. Each test gets a fresh
 * temp file served by AnnouncementsServer, with MyLibVar.announcementsUrl pointed at it and
 * restored afterwards. The helpers count shown dialogs by title across the whole test, and
 * startAndWaitForAnnouncements blocks on the background task so that its dialog has appeared
 * before any assert.
 */
package com.galvolin.appxisbudgetairlines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import server.AnnouncementsServer;

@RunWith(RobolectricTestRunner.class)
public class StartPromptsTest {

    private Path announcements;
    private HttpServer server;
    private String announcementsUrl;

    @Before
    public void serveAnnouncements() throws Exception {
        announcements = Files.createTempFile("announcements", ".txt");
        // The served port is read back from the server's address, so no fixed port is needed.
        server = AnnouncementsServer.start(announcements, 0);
        // The original address is saved because MyLibVar is static, and a changed value would
        // otherwise carry into later tests.
        announcementsUrl = MyLibVar.announcementsUrl;
        MyLibVar.announcementsUrl = "http://localhost:" + server.getAddress().getPort() + "/announcements";
    }

    @After
    public void stopServing() throws Exception {
        MyLibVar.announcementsUrl = announcementsUrl;
        server.stop(0);
        Files.delete(announcements);
    }

    @Test
    public void announcementsShowOnConnectedStartsButNotAfterASettingsRestart() throws Exception {
        // Two lines with a trailing newline: the dialog must show them with the last newline
        // trimmed.
        Files.write(announcements, "New routes to Lisbon\nSpring sale on now\n".getBytes(StandardCharsets.UTF_8));
        DisplayHomepageActivity home = startAndWaitForAnnouncements();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("New routes to Lisbon\nSpring sale on now",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        shadowOf(home).clickMenuItem(R.id.action_settings);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // Captured to show that the settings restarts start no new check.
        AsyncTask<String, Void, String> task = MyLibVar.CATask;
        CheckBox desktopmode = settings.findViewById(R.id.settings_desktopmode);
        // Two toggles mean two home screen restarts; neither shows announcements, because the
        // settings screen clears showAnnouncements before each one.
        for (int restart = 0; restart < 2; restart++) {
            desktopmode.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertSame(task, MyLibVar.CATask);
        // Still only the one dialog from the first start.
        assertEquals(1, shown("Announcements"));

        // A launcher start after the restarts shows the announcements again, so the skip applied
        // only to the settings restarts.
        startAndWaitForAnnouncements();
        assertEquals(2, shown("Announcements"));

        // An empty body trims to empty, so the next start adds no dialog.
        Files.write(announcements, new byte[0]);
        startAndWaitForAnnouncements();
        assertEquals(2, shown("Announcements"));
    }

    @Test
    public void rateAsksOnceOnItsStartAndOpensTheStorePage() throws Exception {
        // The store intent carries the app's own package name.
        Intent intent = accept(promptOfTheStartAtThreshold(RateThisApp.LAUNCHES_UNTIL_PROMPT, "Rate this app"));
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.galvolin.appxisbudgetairlines", intent.getDataString());
    }

    @Test
    public void shareAsksOnceOnItsStartAndOpensAChooser() throws Exception {
        Intent intent = accept(promptOfTheStartAtThreshold(ShareThisApp.LAUNCHES_UNTIL_PROMPT, "Share this app"));
        // The send intent sits inside the chooser as its EXTRA_INTENT extra.
        assertEquals(Intent.ACTION_CHOOSER, intent.getAction());
        Intent send = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
    }

    @Test
    public void noConnectionSkipsAllStartPrompts() throws Exception {
        Files.write(announcements, "Spring sale on now\n".getBytes(StandardCharsets.UTF_8));
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network both connected flags go false, and the home screen then starts no
        // announcements check and shows no prompt.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        AsyncTask<String, Void, String> task = MyLibVar.CATask;

        // Enough starts to reach both thresholds, the share one being the larger, so any prompt
        // would have fired by now.
        for (int start = 1; start <= ShareThisApp.LAUNCHES_UNTIL_PROMPT; start++) {
            Home.start();
        }
        assertFalse(MyLibVar.wifiConnected || MyLibVar.mobileConnected);
        // The same task reference means no check was started.
        assertSame(task, MyLibVar.CATask);
        assertEquals(0, ShadowDialog.getShownDialogs().size());
    }

    /** Starts the home screen past the threshold and checks that only the start at it asked. */
    private static Dialog promptOfTheStartAtThreshold(int threshold, String title) throws Exception {
        Dialog prompt = null;
        // One start past the threshold shows that the prompt is not asked again.
        for (int start = 1; start <= threshold + 1; start++) {
            startAndWaitForAnnouncements();
            if (start == threshold) {
                // The temp file is empty here, so no announcements dialog appears and the latest
                // dialog after the threshold start is the prompt.
                prompt = ShadowDialog.getLatestDialog();
            }
            // The counts add up over the whole test: with threshold 3, starts 1 and 2 expect 0,
            // and starts 3 and 4 expect 1.
            assertEquals(start < threshold ? 0 : 1, shown(title));
        }
        return prompt;
    }

    /** How many of the dialogs shown in this test had the given title. */
    private static int shown(String title) {
        int count = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (title.equals(title(dialog))) {
                count++;
            }
        }
        return count;
    }

    /** Presses the prompt's positive button and gives the intent that it started. */
    private static Intent accept(Dialog prompt) {
        ((AlertDialog) prompt).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The prompt started its intent from the home screen's context, so the intent is recorded
        // on that activity.
        return shadowOf((Activity) DisplayHomepageActivity.mContext).getNextStartedActivity();
    }

    private static DisplayHomepageActivity startAndWaitForAnnouncements() throws Exception {
        DisplayHomepageActivity home = Home.start().get();
        // Waits up to ten seconds for the background fetch and throws if it has not finished, then
        // idles so that onPostExecute, which runs on the main thread, has shown its dialog.
        MyLibVar.CATask.get(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    private static String title(Dialog dialog) {
        // The title is read from the title view of the AppCompat alert layout.
        return ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString();
    }
}
