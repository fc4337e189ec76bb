/*
 * Schedules and cancels the repeating daily alarm that broadcasts to NotificationAlarm. Both
 * methods build the same PendingIntent (request code 0, same target class), so cancel finds the
 * alarm that create set, and a second create replaces the first rather than adding another.
 * Callers cancel and then create when the time or the club changes.
 */
package com.zenrira.softs.fc;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zenrira.softs.fc.utils.DateTimeUtils;

import java.util.Date;

public class Notifications {

	private static SharedPreferences mPrefs = null;
	private static Date date;
	private static String systemDate = "";
	private static String notificationsTime = "";

	/**
	 * The first trigger is today at the configured time, repeating every day. If that time has
	 * already passed today, the alarm fires at once.
	 */
	public static void createScheduledNotification(Context context) {

		mPrefs = PreferenceManager.getDefaultSharedPreferences(context);

		systemDate = DateTimeUtils.getSystemDate();
		notificationsTime = mPrefs.getString("notifications_time", "8:00");

		// Built from today's date plus the notifications_time preference, which is "8:00" when
		// nothing is stored.
		date = new Date(systemDate + " " + notificationsTime);

		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(context, NotificationAlarm.class);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		// RTC_WAKEUP uses wall-clock time and wakes the device if it is asleep.
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, date.getTime(),
				AlarmManager.INTERVAL_DAY, pendingIntent);

	}

	public static void cancelScheduledNotification(Context context) {

		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);

		Intent intent = new Intent(context, NotificationAlarm.class);

		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);

		alarmManager.cancel(pendingIntent);

	}

}
