package lorrovia.doctruyen.android.activity;

import android.os.Bundle;

import roboguice.activity.RoboPreferenceActivity;

import lorrovia.doctruyen.android.R;

/**
 * Shows the general preferences; they are kept in the default shared preferences, which RoboGuice
 * injects into the reader.
 */
public class SettingsActivity extends RoboPreferenceActivity {
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.pref_general);
	}
}
