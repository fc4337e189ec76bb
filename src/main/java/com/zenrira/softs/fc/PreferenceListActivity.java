/*
 * Settings screen built from the preferences XML resource. On every start, getPrefs loads the
 * stored club and timezone into their list entries, shows them as summaries and shows the app
 * version. onSharedPreferenceChanged copies each change into the keys the rest of the app reads
 * ("clubKey", "notifications", "notifications_time") and sets reload flags in Utilities. It then
 * reschedules or cancels the daily alarm through Notifications. The feedback entry sends mail
 * through Utilities.sendFeedback.
 */
package com.zenrira.softs.fc;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.Window;

import com.zenrira.softs.fc.prefs.TimePreference;
import com.zenrira.softs.fc.switchwidget.SwitchPreference;
import com.zenrira.softs.fc.utils.Utilities;

public class PreferenceListActivity extends PreferenceActivity implements
		SharedPreferences.OnSharedPreferenceChangeListener, Preference.OnPreferenceClickListener {

	private final String timezonePreferenceKey = "timezoneKey";
	private final String clubPreferenceKey = "clubKey";
	private final String notificationsPreferenceKey = "notificationsKey";
	private final String notificationsTimePreferenceKey = "notificationsTimeKey";
	private final String feedbackPreferenceKey = "feedbackKey";
	private final String versionPreferenceKey = "versionKey";

	private ListPreference listTimezonePreference = null;
	private ListPreference listClubPreference = null;
	private SwitchPreference notificationsPref = null;
	private TimePreference notificationsTimePref = null;
	private Preference feedbackPref = null;
	private Preference versionPref = null;

	private SharedPreferences mPrefs = null;
	private String appVersion;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features have to be requested before content is added, so this call comes before
		// super.onCreate and addPreferencesFromResource.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);

		getPreferenceScreen().getSharedPreferences()
				.registerOnSharedPreferenceChangeListener(this);

		// If the package lookup fails, appVersion stays null and the version row shows no summary.
		try {
			appVersion = getPackageManager().getPackageInfo(getPackageName(),
					PackageManager.GET_META_DATA).versionName;
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	@Override
	protected void onDestroy() {
		getPreferenceScreen().getSharedPreferences()
				.unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
		getPrefs();
	}

	private void getPrefs() {

		mPrefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

		listClubPreference = (ListPreference) getPreferenceScreen()
				.findPreference(clubPreferenceKey);

		// Falls back to a built-in club name here and to "GMT+5:30" for the timezone when nothing
		// is stored yet.
		String club = mPrefs.getString(clubPreferenceKey, "Real Madrid");

		listClubPreference.setValue(club);
		listClubPreference.setSummary(club);

		listTimezonePreference = (ListPreference) getPreferenceScreen()
				.findPreference(timezonePreferenceKey);

		String timeZone = mPrefs.getString(timezonePreferenceKey, "GMT+5:30");

		listTimezonePreference.setValue(timeZone);
		listTimezonePreference.setSummary(timeZone);

		notificationsPref = (SwitchPreference) getPreferenceScreen()
				.findPreference(notificationsPreferenceKey);

		// Looked up here so the change handler can read their state; that handler therefore
		// depends on onStart having run first.
		notificationsTimePref = (TimePreference) getPreferenceScreen()
				.findPreference(notificationsTimePreferenceKey);

		feedbackPref = findPreference(feedbackPreferenceKey);
		feedbackPref.setOnPreferenceClickListener(this);

		versionPref = findPreference(versionPreferenceKey);
		versionPref.setSummary(appVersion);

	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {

		// A club change also sets Utilities.CLUB_NAME, which NotificationAlarm's request uses. It
		// marks fixtures, standings and players as not loaded and sets LOAD_FRAGMENT so the data
		// reloads. Finally it applies the alarm again according to the switch.
		if (key.equals(clubPreferenceKey)) {

			mPrefs.edit()
					.putString(clubPreferenceKey,
							listClubPreference.getValue()).commit();
			listClubPreference.setSummary(listClubPreference.getValue());
			Utilities.CLUB_NAME = listClubPreference.getValue();
			Utilities.LOAD_FRAGMENT = true;
			Utilities.isFixturesLoaded = false;
			Utilities.isStandingsLoaded = false;
			Utilities.isPlayersLoaded = false;

			if (notificationsPref.isChecked()) {
				// createScheduledNotification alone is enough here because it reuses the same
				// PendingIntent, so the alarm is replaced, not duplicated.
				Notifications.createScheduledNotification(getApplicationContext());
			} else {
				Notifications.cancelScheduledNotification(getApplicationContext());
			}

		} else if (key.equals(timezonePreferenceKey)) {

			mPrefs.edit()
					.putString(timezonePreferenceKey,
							listTimezonePreference.getValue()).commit();
			listTimezonePreference.setSummary(listTimezonePreference.getValue());
			Utilities.LOAD_FRAGMENT = true;

		} else if (key.equals(notificationsPreferenceKey)) {

			// The switch's own key is copied to "notifications", the key BootCompletedReciever
			// reads after a restart.
			mPrefs.edit()
					.putBoolean("notifications", notificationsPref.isChecked())
					.commit();

			if (notificationsPref.isChecked()) {
				Notifications.createScheduledNotification(getApplicationContext());
			} else {
				Notifications.cancelScheduledNotification(getApplicationContext());
			}

		} else if (key.equals(notificationsTimePreferenceKey)) {

			// The picked time is copied to "notifications_time", which Notifications and
			// NotificationAlarm read, with "8:00" as the fallback. The alarm is then cancelled and
			// created again at the new time.
			mPrefs.edit()
					.putString(
							"notifications_time",
							sharedPreferences.getString(
									notificationsTimePreferenceKey, "8:00"))
					.commit();
			notificationsTimePref.setSummary(mPrefs.getString(
					"notifications_time", "8:00"));

			Notifications.cancelScheduledNotification(getApplicationContext());
			Notifications.createScheduledNotification(getApplicationContext());

		}

	}

	@Override
	public boolean onPreferenceClick(Preference preference) {

		if (preference == feedbackPref) {

			Utilities.sendFeedback(
					PreferenceListActivity.this,
					Utilities.MAIL_TO,
					getResources().getString(R.string.feedback_about) + " "
							+ Utilities.getApplicationName(this));

		}

		return true;
	}

}
