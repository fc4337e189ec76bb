/*
 * Checks PreferenceListActivity and the receivers it drives: the club and time zone lists, the
 * notifications switch and time picker that schedule a daily alarm, the feedback and version
 * entries, and NotificationAlarm and BootCompletedReciever. Each test reads and seeds the shared
 * preferences inherited as prefs. settings() builds a fresh settings activity on every call. at()
 * derives the expected alarm trigger time, and alarms() and notifications() shadow the
 * application's system services.
 */
package com.zenrira.softs.fc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.DialogPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TimePicker;

import com.zenrira.softs.fc.switchwidget.SwitchPreference;
import com.zenrira.softs.fc.utils.Utilities;

import java.lang.reflect.Method;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

public class SettingsTest extends AppHost {

    /**
     * The application whose alarm and notification services alarms() and notifications() inspect.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void changingTheClubReloadsHomeForIt() {
        // Home is built and paused first, so its resume after the club change shows whether it
        // reloads.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        idle();
        home.pause();
        PreferenceListActivity settings = settings();
        ListPreference club = (ListPreference) settings.findPreference("clubKey");
        // The default club appears as the summary before any change.
        assertEquals("Real Madrid", club.getSummary());
        // The test expects the new value stored under clubKey, shown as the summary, and
        // LOAD_FRAGMENT raised for home.
        club.setValue("Barcelona");
        assertEquals("Barcelona", club.getSummary());
        assertEquals("Barcelona", prefs.getString("clubKey", null));
        assertTrue(Utilities.LOAD_FRAGMENT);

        home.resume();
        idle();
        // After the resume, home's schedule list must hold the new club's matches; row 1 is the
        // next match, listed with the opponent in upper case.
        ListView list = (ListView) home.get().findViewById(R.id.listScoresAndSchedules);
        View next = list.getAdapter().getView(1, null, list);
        assertEquals("CELTA", text(next, R.id.txtMatchOpponant));
    }

    @Test
    public void changingTheTimeZoneShowsItAndAsksHomeToReload() {
        ListPreference zone = (ListPreference) settings().findPreference("timezoneKey");
        zone.setValue("GMT+2:00");
        assertEquals("GMT+2:00", zone.getSummary());
        assertEquals("GMT+2:00", prefs.getString("timezoneKey", null));
        assertTrue(Utilities.LOAD_FRAGMENT);
    }

    @Test
    public void theSwitchSchedulesAndCancelsTheDailyAlarm() {
        // The preference key is "notificationsKey", but the stored flag is read from the separate
        // "notifications" key.
        SwitchPreference notifications = (SwitchPreference) settings().findPreference("notificationsKey");
        notifications.setChecked(true);
        assertTrue(prefs.getBoolean("notifications", false));
        // Switching on schedules a repeating alarm for 08:00 today that repeats once a day.
        assertEquals(at(8, 0), alarms().peekNextScheduledAlarm().getTriggerAtMs());
        assertEquals(AlarmManager.INTERVAL_DAY, alarms().peekNextScheduledAlarm().getIntervalMs());

        // Switching off writes false and cancels the alarm, leaving nothing scheduled.
        notifications.setChecked(false);
        assertFalse(prefs.getBoolean("notifications", true));
        assertNull(alarms().peekNextScheduledAlarm());
    }

    @Test
    public void aPickedTimeIsStoredAndMovesTheAlarm() throws Exception {
        DialogPreference time = (DialogPreference) settings().findPreference("notificationsTimeKey");
        // DialogPreference.onClick is protected, so reflection calls it to open the dialog as a
        // tap would.
        Method click = DialogPreference.class.getDeclaredMethod("onClick");
        click.setAccessible(true);
        click.invoke(time);
        AlertDialog dialog = (AlertDialog) time.getDialog();
        // The picker is found by walking the dialog's view tree, since the code holds no reference
        // to it.
        TimePicker picker = timePicker(dialog.getWindow().getDecorView());
        picker.setCurrentHour(9);
        picker.setCurrentMinute(5);
        // Only the positive button stores the time; closing the dialog any other way would leave
        // the stored time unchanged.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // The hour is stored without a leading zero and the minute with two digits, so 9 and 5
        // become "9:05".
        assertEquals("9:05", prefs.getString("notificationsTimeKey", null));
        // The settings copy the time to the key that Notifications and NotificationAlarm read.
        assertEquals("9:05", prefs.getString("notifications_time", null));
        assertEquals("9:05", time.getSummary());
        // The alarm moves to 09:05 today.
        assertEquals(at(9, 5), alarms().peekNextScheduledAlarm().getTriggerAtMs());
    }

    @Test
    public void feedbackSendsAnEmailOrSaysThatNoAppCan() {
        PreferenceListActivity settings = settings();
        Preference feedback = settings.findPreference("feedbackKey");
        // The listener is called directly, as a tap on the entry would call it.
        feedback.getOnPreferenceClickListener().onPreferenceClick(feedback);
        Intent email = shadowOf(settings).getNextStartedActivity();
        // The message/rfc822 type limits the choice of handler to mail apps.
        assertEquals("message/rfc822", email.getType());
        assertEquals(Utilities.MAIL_TO[0], email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        // With checkActivities(true), Robolectric fails a start that no registered activity can
        // handle, so the second click must take the branch that shows an alert.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        feedback.getOnPreferenceClickListener().onPreferenceClick(feedback);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void versionShowsTheManifestsVersionName() {
        // The summary comes from the version name in the manifest.
        assertEquals("1.0", settings().findPreference("versionKey").getSummary());
    }

    @Test
    public void theDailyAlarmNotifiesTheNextMatch() {
        // An empty intent is enough, since the alarm carries no extras; idle() lets the match
        // lookup finish before the check.
        new NotificationAlarm().onReceive(context, new Intent());
        idle();
        // The notification is posted with id 1, and its ticker names the default club against its
        // next opponent.
        Notification notification = shadowOf(notifications()).getNotification(1);
        assertEquals("Real Madrid vs Sevilla", notification.tickerText.toString());
        // Tapping the notification starts the app from the splash screen.
        assertEquals(SplashScreenActivity.class.getName(), shadowOf(notification.contentIntent)
                .getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void noNotificationWhenNoMatchIsStillToCome() {
        // The static club name is changed directly, for a club that has no match still to come in
        // the test data.
        Utilities.CLUB_NAME = "Chelsea";
        new NotificationAlarm().onReceive(context, new Intent());
        idle();
        assertEquals(0, shadowOf(notifications()).size());
    }

    @Test
    public void afterARebootTheAlarmReturnsOnlyWhenNotificationsAreOn() {
        // With no "notifications" key stored, a reboot schedules nothing.
        new BootCompletedReciever().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertNull(alarms().peekNextScheduledAlarm());
        prefs.edit().putBoolean("notifications", true).commit();
        // Once the flag is true, the same reboot schedules the alarm for the default time, 08:00.
        new BootCompletedReciever().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(at(8, 0), alarms().peekNextScheduledAlarm().getTriggerAtMs());
    }

    private static PreferenceListActivity settings() {
        // A fresh, fully set-up activity on every call; preferences set through one are seen by
        // the next only through the shared store.
        return Robolectric.buildActivity(PreferenceListActivity.class).setup().get();
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }

    private NotificationManager notifications() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Today at that time, where the daily alarm first goes off. */
    private static long at(int hour, int minute) {
        // The date stays today even when the time has already passed, so at(8, 0) called at 15:30
        // still gives this morning at 08:00:00.000 in the default time zone.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Searches depth first in child order and returns the first TimePicker found, or null when the
     * tree holds none.
     */
    private static TimePicker timePicker(View view) {
        if (view instanceof TimePicker) {
            return (TimePicker) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TimePicker picker = timePicker(((ViewGroup) view).getChildAt(i));
                if (picker != null) {
                    return picker;
                }
            }
        }
        return null;
    }
}
