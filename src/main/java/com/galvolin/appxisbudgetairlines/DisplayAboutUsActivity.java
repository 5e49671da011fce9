/*
 * Shows the about-us screen: onCreate only sets the layout, whose text comes from the aboutus_text
 * resource that MenuScreensTest compares.
 */
package com.galvolin.appxisbudgetairlines;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * About us screen: the app's name and what it does.
 */
public class DisplayAboutUsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_about_us);
    }
}
