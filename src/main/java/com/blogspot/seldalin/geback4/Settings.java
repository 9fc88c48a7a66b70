/*
 * Shows the app's preference screen, built from the settings XML resource; what the user picks is
 * stored in the default shared preferences, where the reminder code reads it.
 */
package com.blogspot.seldalin.geback4;

import android.os.Bundle;
import android.preference.PreferenceActivity;

    ////////////////////////////////////////////////////////////////////////////
    //Settings : the reminder frequency ("prefSyncFrequency", in minutes)
    ////////////////////////////////////////////////////////////////////////////

    public class Settings extends PreferenceActivity {

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.settings);
        }
    }
