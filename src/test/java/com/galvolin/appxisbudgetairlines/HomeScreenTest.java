/*
 * Checks the state right after a launcher start, which the other tests build on: the action bar in
 * tab mode with three tabs and the first selected, only the check container visible with the
 * search field inside, an ad request made for the banner, and the history items hidden while no
 * results exist.
 */
package com.galvolin.appxisbudgetairlines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.View;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Test
    public void launcherStartsHomeWithThreeTabsAndTheCheckForm() {
        DisplayHomepageActivity home = Home.start().get();

        ActionBar actionBar = home.getSupportActionBar();
        assertEquals(ActionBar.NAVIGATION_MODE_TABS, actionBar.getNavigationMode());
        assertEquals(3, actionBar.getTabCount());
        assertEquals("Check", actionBar.getTabAt(0).getText());
        assertEquals("Budget Airlines", actionBar.getTabAt(1).getText());
        assertEquals("Tools", actionBar.getTabAt(2).getText());
        // assertSame rather than equals: the selected tab must be that very Tab object.
        assertSame(actionBar.getTabAt(0), actionBar.getSelectedTab());

        View container = home.findViewById(R.id.fragment_container_appxischeck);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertNotNull(container.findViewById(R.id.frag_appxischeck));
        assertEquals(View.GONE, home.findViewById(R.id.fragment_container_budgetairlines).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.fragment_container_tools).getVisibility());

        // The banner must already have been given an ad request by the end of startup.
        assertNotNull(((AdView) home.findViewById(R.id.adView_display_homepage)).getAdRequest());
        Menu menu = Home.menu(home);
        // Both stay hidden because there are no results to walk yet.
        assertFalse(menu.findItem(R.id.action_naviback).isVisible());
        assertFalse(menu.findItem(R.id.action_naviforward).isVisible());
    }
}
