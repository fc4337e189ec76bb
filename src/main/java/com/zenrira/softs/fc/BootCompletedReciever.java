/*
 * Re-arms the daily match alarm when this broadcast arrives, but only if the "notifications"
 * preference is on; cancelling first lets the re-created alarm replace any earlier one for
 * NotificationAlarm.
 */
package com.zenrira.softs.fc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class BootCompletedReciever extends BroadcastReceiver {

	private SharedPreferences mPrefs = null;

	public void onReceive(Context context, Intent intent) {

		mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		boolean isNotification = mPrefs.getBoolean("notifications", false);

		if (isNotification) {
			Notifications.cancelScheduledNotification(context);
			Notifications.createScheduledNotification(context);
		}

	}
}
