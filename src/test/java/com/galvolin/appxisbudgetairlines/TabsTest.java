/*
 * Robolectric tests drive DisplayHomepageActivity through its three tabs, selected by index (0
 * appxischeck, 1 budget airlines, 2 tools). They check which fragment container shows, which URL
 * each WebView last loaded, and how Back unwinds an opened tools entry before finishing the
 * activity. Each test starts its own activity through the Home helpers.
 */
package com.galvolin.appxisbudgetairlines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    @Test
    public void budgetAirlinesTabShowsItsPageAndWalksItsHistory() {
        DisplayHomepageActivity home = Home.start().get();
        Home.selectTab(home, 1);

        assertEquals(View.GONE, home.findViewById(R.id.fragment_container_appxischeck).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.fragment_container_budgetairlines).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.fragment_container_tools).getVisibility());
        WebView page = home.findViewById(R.id.baarticle_mwebview);
        // ShadowWebView records the URL given to loadUrl without fetching it, so this checks only
        // which page the tab asked for.
        assertEquals("http://budget-airlines.example/budget-airlines", shadowOf(page).getLastLoadedUrl());
        Menu menu = Home.menu(home);
        assertTrue(menu.findItem(R.id.action_naviback).isVisible());
        assertTrue(menu.findItem(R.id.action_naviforward).isVisible());

        shadowOf(home).clickMenuItem(R.id.action_naviback);
        // With no page history yet, the back menu item shows this toast instead of navigating.
        assertEquals("Press Back button on mobile phone to exit app", ShadowToast.getTextOfLatestToast());
        Home.walkHistoryWithTheMenu(home, page);
    }

    @Test
    public void toolsTabOpensTheTappedEntryAndKeepsItAcrossTabs() {
        DisplayHomepageActivity home = Home.start().get();
        Home.selectTab(home, 2);
        assertEquals(View.VISIBLE, home.findViewById(R.id.fragment_container_tools).getVisibility());
        ListView list = home.findViewById(android.R.id.list);
        String[] titles = home.getResources().getStringArray(R.array.tools_titles);
        assertEquals(titles.length, list.getCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], list.getItemAtPosition(i));
        }

        // Clicks row 1 with id 1, building the row view through the adapter so the click listener
        // gets a real view.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        // Runs pending main-thread work, such as the fragment transaction, before tabs are
        // switched.
        shadowOf(Looper.getMainLooper()).idle();
        Home.selectTab(home, 0);
        Home.selectTab(home, 2);
        WebView page = home.findViewById(R.id.fragment_container_tools).findViewById(R.id.article_mwebview);
        // Entry 1 of tools_urls pairs with row 1 of tools_titles, and the page must survive
        // leaving tab 2 and coming back.
        assertEquals(home.getResources().getStringArray(R.array.tools_urls)[1], shadowOf(page).getLastLoadedUrl());
        // The opened page has replaced the list, so no list remains in the hierarchy.
        assertEquals(null, home.findViewById(android.R.id.list));

        // The first Back restores the full list without finishing, and only the second Back
        // finishes the activity.
        Home.pressBack(home);
        assertEquals(titles.length, ((ListView) home.findViewById(android.R.id.list)).getCount());
        assertFalse(home.isFinishing());
        Home.pressBack(home);
        assertTrue(home.isFinishing());
    }

    @Test
    public void everyTabShowsItsPageAfterARestartBeforeAnySearch() {
        ActivityController<DisplayHomepageActivity> controller = Home.start();
        Home.selectTab(controller.get(), 1);
        Home.selectTab(controller.get(), 2);
        Home.selectTab(controller.get(), 0);

        // recreate destroys the activity and builds a new one from its saved state, and idling
        // lets the restored fragments attach.
        DisplayHomepageActivity home = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(home.findViewById(R.id.frag_appxischeck));
        Home.selectTab(home, 1);
        assertNotNull(home.findViewById(R.id.baarticle_mwebview));
        Home.selectTab(home, 2);
        assertNotNull(home.findViewById(android.R.id.list));
        Home.pressBack(home);
        assertTrue(home.isFinishing());
    }
}
