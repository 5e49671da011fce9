/*
 * Only forwards the launch: onCreate starts DisplayHomepageActivity and finishes itself. Its
 * static fields are configuration shared with the home and settings screens.
 */
package com.galvolin.appxisbudgetairlines;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Launcher. Holds the deployment status and the settings file name that the home screen reads,
 * starts the home screen and finishes.
 */
public class MainActivity extends Activity {

    // "testing" and "screenshot" load test ads. Any other value is the live deployment.
    static String developmentStatus = "live";
    static String filenameSettings = "settings.txt";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent displayHomepageIntent = new Intent(this, DisplayHomepageActivity.class);
        startActivity(displayHomepageIntent);
        // Finishing here keeps the launcher off the back stack, so Back from the home screen
        // leaves the app.
        finish();
    }
}
