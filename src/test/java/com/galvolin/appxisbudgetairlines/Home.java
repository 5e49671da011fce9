/*
 * Test driver shared by the Robolectric tests. start replays a real launch by running MainActivity
 * and building DisplayHomepageActivity from the intent it fired, and the other helpers act as a
 * user would, through tabs, the Back key, the Check button and the spinners. Each action ends by
 * idling the main looper, so that posted work such as menu invalidation and fragment changes has
 * run before the caller asserts. Nothing is reset between calls: static state in MyLibVar and in
 * the spinner listener carries over.
 */
package com.galvolin.appxisbudgetairlines;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

/** Starts the app from its launcher, as the system would, and works the home screen as a user. */
final class Home {

    private Home() {
    }

    static ActivityController<DisplayHomepageActivity> start() {
        // setup() runs create, start and resume and makes the view visible, so MainActivity has
        // already started its intent and finished.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home screen is built from exactly the intent the launcher sent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        ActivityController<DisplayHomepageActivity> home =
                Robolectric.buildActivity(DisplayHomepageActivity.class, intent).setup();
        // Runs the work that setup posted to the main thread before returning. Results of
        // background work may still be pending, which StartPromptsTest waits for separately.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** The menu that the action bar shows, once pending invalidations have run. */
    static Menu menu(DisplayHomepageActivity home) {
        shadowOf(Looper.getMainLooper()).idle();
        // Under AppCompat the action bar is a Toolbar view, so the menu shown on screen is read
        // from it.
        return ((Toolbar) home.findViewById(android.support.v7.appcompat.R.id.action_bar)).getMenu();
    }

    static void selectTab(DisplayHomepageActivity home, int position) {
        ActionBar actionBar = home.getSupportActionBar();
        // Selecting through the action bar fires the tab listener just as a tap would.
        actionBar.selectTab(actionBar.getTabAt(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void pressBack(DisplayHomepageActivity home) {
        // Only a key-down event is sent; the tests show this is enough for the home screen's Back
        // handling.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Searches in the current mode and category, as typed terms and a press on Check. */
    static WebView search(DisplayHomepageActivity home, String terms) {
        ((EditText) home.findViewById(R.id.frag_appxischeck)).setText(terms);
        ArrayList<View> views = new ArrayList<View>();
        // Searching only the check container and clicking only Buttons keeps out other views
        // labelled Check, such as the first tab.
        home.findViewById(R.id.fragment_container_appxischeck)
                .findViewsWithText(views, "Check", View.FIND_VIEWS_WITH_TEXT);
        for (View view : views) {
            if (view instanceof Button) {
                view.performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Null when no results WebView was added.
        return home.findViewById(R.id.appxischeck_mwebview);
    }

    /** Picks the search mode and, when not -1, the category, then searches; gives the address loaded. */
    static String search(DisplayHomepageActivity home, int mode, int category, String terms) {
        ((Spinner) home.findViewById(R.id.frag_appxisspinner1)).setSelection(mode);
        shadowOf(Looper.getMainLooper()).idle();
        // -1 leaves the category spinner as it is, for modes in which it is hidden.
        if (category >= 0) {
            ((Spinner) home.findViewById(R.id.frag_appxisspinner2)).setSelection(category);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The shadow records the last address passed to loadUrl, so the returned string is exactly
        // the query that was built.
        return shadowOf(search(home, terms)).getLastLoadedUrl();
    }

    /** Puts two pages in the WebView's history and walks it with the menu's back and forward items. */
    static void walkHistoryWithTheMenu(DisplayHomepageActivity home, WebView page) {
        // The shadow history is filled without loading any page, so only the menu items' moves
        // through history are exercised.
        shadowOf(page).pushEntryToHistory("http://pages.example/first");
        shadowOf(page).pushEntryToHistory("http://pages.example/second");
        shadowOf(home).clickMenuItem(R.id.action_naviback);
        // getOriginalUrl follows the shadow's current history entry, so it shows where each move
        // landed.
        assertEquals("http://pages.example/first", page.getOriginalUrl());
        shadowOf(home).clickMenuItem(R.id.action_naviforward);
        assertEquals("http://pages.example/second", page.getOriginalUrl());
    }
}
