/*
 * Edits the desktop mode setting. onCreate shows the in-memory value from MyLibVar.savedSettings,
 * and each toggle rewrites the settings file and then restarts the home screen through its static
 * mContext, so the new value is read there. A failed write leaves both the home screen and the
 * start-prompt flag untouched.
 */
package com.galvolin.appxisbudgetairlines;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import java.io.IOException;

/**
 * Settings screen: desktop mode, kept on the first line of the settings file.
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // Checked as the home screen reads the setting: on unless it is "desktopmode_unchecked".
        CheckBox desktopmode = findViewById(R.id.settings_desktopmode);
        // equals is called on savedSettings[0], so that entry must not be null when this screen
        // opens.
        desktopmode.setChecked(!MyLibVar.savedSettings[0].equals("desktopmode_unchecked"));
        desktopmode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                saveDesktopMode(isChecked);
            }
        });
    }

    /**
     * Overwrites the whole file with one line, so any other lines it held are dropped.
     */
    private void saveDesktopMode(boolean checked) {
        try {
            MyLibMet.writeToUserFile(this, MainActivity.filenameSettings,
                    checked ? "desktopmode_checked\n" : "desktopmode_unchecked\n");
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // The home screen reads the setting when it starts again, and that start skips the prompts.
        MyLibVar.showAnnouncements = false;
        ((DisplayHomepageActivity) DisplayHomepageActivity.mContext).restartCurrentActivity();
    }
}
