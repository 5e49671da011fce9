/*
 * One listener instance serves both spinners and tells them apart by view id: spinner 1 picks the
 * search mode and refreshes the category list, and any other spinner is treated as spinner 2. The
 * defaults hold until the first selection event arrives.
 */
package com.galvolin.appxisbudgetairlines;

import android.view.View;
import android.widget.AdapterView;

/**
 * Keeps the selections of the check form's two spinners in static values, which
 * AppxisCheckResultsFragment.onStart() and DisplayHomepageActivity.secondarySpinner() read.
 */
public class MySpinnerOnItemSelectedListener implements AdapterView.OnItemSelectedListener {

    static String appxisspinner1_value = "Check major search engines";
    static String appxisspinner2_value = "def";

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        if (parent.getId() == R.id.frag_appxisspinner1) {
            appxisspinner1_value = parent.getItemAtPosition(pos).toString();
            // Offer the categories that go with the new search mode.
            DisplayHomepageActivity.secondarySpinner(view);
        } else {
            // Every spinner except spinner 1 that shares this listener ends up here.
            appxisspinner2_value = parent.getItemAtPosition(pos).toString();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
