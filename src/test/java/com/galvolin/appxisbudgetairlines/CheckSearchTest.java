/*
 * Robolectric tests of the check form. Each test starts the app from its launcher through Home,
 * picks a search mode and category by spinner position, types terms and reads the address the
 * results WebView loaded. Together they pin the query format, the encoding of the terms, how the
 * category spinner follows the mode, and how Back and the history menu items move between the
 * form, the results and exit.
 */
package com.galvolin.appxisbudgetairlines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class CheckSearchTest {

    /**
     * Every expected address is this prefix followed by the encoded terms, the type for the mode
     * and the category.
     */
    private static final String RESULTS = "http://search-results.example/check-results?search=";

    @Test
    public void reviewsSearchLoadsResultsAndBackReturnsToTheForm() {
        DisplayHomepageActivity home = Home.start().get();

        // Mode 1 with category 2 gives the reviews type and the movie category; spaces become plus
        // signs, while a typed plus and percent are escaped as form encoding does.
        assertEquals(RESULTS + "cheap+flights%2Blondon+50%25&type=check-top-reviews-websites&cat=movie",
                Home.search(home, 1, 2, "cheap flights+london 50%"));
        Menu menu = Home.menu(home);
        assertTrue(menu.findItem(R.id.action_naviback).isVisible());
        assertTrue(menu.findItem(R.id.action_naviforward).isVisible());

        // The first Back leaves the results for the form and removes the results WebView; the
        // second, with nothing left to go back to, finishes the activity.
        Home.pressBack(home);
        assertEquals(View.VISIBLE, home.findViewById(R.id.frag_appxischeck).getVisibility());
        assertEquals(null, home.findViewById(R.id.appxischeck_mwebview));
        assertFalse(Home.menu(home).findItem(R.id.action_naviback).isVisible());
        assertFalse(home.isFinishing());

        Home.pressBack(home);
        assertTrue(home.isFinishing());
    }

    @Test
    public void menuBackAndForwardWalkTheResultsHistory() {
        DisplayHomepageActivity home = Home.start().get();
        WebView results = Home.search(home, "fares");

        // With no history behind the first page, the back item shows a toast instead of moving,
        // and forward reports the end of history.
        shadowOf(home).clickMenuItem(R.id.action_naviback);
        assertEquals("Press Back button on mobile phone to return to main menu", ShadowToast.getTextOfLatestToast());
        shadowOf(home).clickMenuItem(R.id.action_naviforward);
        assertEquals("No more webpages in web history", ShadowToast.getTextOfLatestToast());

        Home.walkHistoryWithTheMenu(home, results);
    }

    @Test
    public void categoriesFollowTheSearchMode() {
        DisplayHomepageActivity home = Home.start().get();
        Spinner categories = home.findViewById(R.id.frag_appxisspinner2);
        assertEquals(View.GONE, categories.getVisibility());

        // Mode 2 is the topics mode: its category list has five entries, and index 4 is sent in
        // lowercase as sports.
        assertEquals(RESULTS + "x&type=check-popular-topics&cat=sports", Home.search(home, 2, 4, "x"));
        String[] news = {"News", "Business", "Entertainment", "Lifestyle", "Sports"};
        assertEquals(news.length, categories.getCount());
        for (int i = 0; i < news.length; i++) {
            assertEquals(news[i], categories.getItemAtPosition(i));
        }

        Home.pressBack(home);
        // Mode 3 with no category picked hides the category spinner and sends the default def.
        assertEquals(RESULTS + "x&type=check-top-online-stores&cat=def", Home.search(home, 3, -1, "x"));
        assertEquals(View.GONE, DisplayHomepageActivity.AppxisCheckFragment.spinner2.getVisibility());
    }

    @Test
    public void searchTermsAreEncodedForTheQuery() {
        DisplayHomepageActivity home = Home.start().get();

        // Empty terms still give a full query with an empty search value.
        assertEquals(RESULTS + "&type=check-major-search-engines&cat=def", Home.search(home, 0, -1, ""));
        Home.pressBack(home);
        // The tab and newline between a and b give one plus, the two spaces between b and c give
        // two, and every reserved character is percent-escaped.
        assertEquals(RESULTS + "a+b++c%2A%2C%2F%3A%3B%3D%3F%23%24%26%40&type=check-major-search-engines&cat=def",
                Home.search(home, 0, -1, "a\t\nb  c*,/:;=?#$&@"));
    }
}
