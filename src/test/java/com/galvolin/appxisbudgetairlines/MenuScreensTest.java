/*
 * Drives the home screen's menu items and follows each one to its result: the settings screen
 * writing desktop mode and restarting the home screen, the about-us screen, and the exit item. The
 * screens the home screen starts are built by hand from the intent it recorded, because
 * Robolectric does not launch them on its own.
 */
package com.galvolin.appxisbudgetairlines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {

    /**
     * The user agent that a desktop-mode results WebView must report, compared as an exact string.
     */
    private static final String DESKTOP_AGENT = "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 "
            + "(KHTML, like Gecko) Chrome/33.0.1750.154 Safari/537.36";

    @Test
    public void desktopModeIsWrittenAndAppliedAfterARestart() throws Exception {
        DisplayHomepageActivity home = Home.start().get();
        // The default agent is checked first, so the later equality shows that the switch
        // happened.
        assertNotEquals(DESKTOP_AGENT, Home.search(home, "fares").getSettings().getUserAgentString());

        shadowOf(home).clickMenuItem(R.id.action_settings);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        CheckBox desktopmode = settings.findViewById(R.id.settings_desktopmode);
        // Kept to show that the restart caused by a settings change does not start a new
        // announcements check.
        AsyncTask<String, Void, String> announcements = MyLibVar.CATask;

        // performClick toggles the box and fires its change listener, which writes the file and
        // restarts the home screen.
        desktopmode.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("desktopmode_checked", MyLibMet.readFromUserFile(settings, MainActivity.filenameSettings, 1)[0]);
        // The new home screen is reached through the static mContext, because the test holds no
        // reference to the instance the restart made.
        DisplayHomepageActivity restarted = (DisplayHomepageActivity) DisplayHomepageActivity.mContext;
        assertNotSame(home, restarted);
        assertSame(announcements, MyLibVar.CATask);
        // The restarted screen read the file when it started, so its results WebView uses the
        // desktop agent.
        assertEquals(DESKTOP_AGENT, Home.search(restarted, "fares").getSettings().getUserAgentString());

        // A second click unchecks the box; the settings activity outlives the restarts, so its
        // checkbox can be used again.
        desktopmode.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("desktopmode_unchecked", MyLibMet.readFromUserFile(settings, MainActivity.filenameSettings, 1)[0]);
        restarted = (DisplayHomepageActivity) DisplayHomepageActivity.mContext;
        assertNotEquals(DESKTOP_AGENT, Home.search(restarted, "fares").getSettings().getUserAgentString());
    }

    @Test
    public void aboutUsShowsTheAppAndWhatItDoes() {
        DisplayHomepageActivity home = Home.start().get();
        shadowOf(home).clickMenuItem(R.id.action_aboutus);
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The component's class name shows which screen the item opens.
        assertEquals(DisplayAboutUsActivity.class.getName(), intent.getComponent().getClassName());

        DisplayAboutUsActivity aboutUs = Robolectric.buildActivity(DisplayAboutUsActivity.class, intent).setup().get();
        assertEquals(aboutUs.getString(R.string.aboutus_text),
                ((TextView) aboutUs.findViewById(R.id.aboutus_text)).getText().toString());
    }

    @Test
    public void exitAppGoesHomeAndFinishes() {
        DisplayHomepageActivity home = Home.start().get();
        shadowOf(home).clickMenuItem(R.id.action_exit_app);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, intent.getAction());
        // Exit sends the user to the launcher's home screen by intent and also finishes this
        // activity.
        assertTrue(intent.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(home.isFinishing());
    }
}
