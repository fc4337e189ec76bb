/*
 * Checks home-screen widgets, push messages and calendar reminders. WidgetUpdateService fills both
 * widget layouts, and the custom shadow makes a provider-wide update land on each widget of that
 * provider so that getViewFor can read it. Pushes go from GcmBroadcastReceiver to
 * GcmIntentService, which either notifies or restarts the widget service, depending on the JSON
 * type. ReminderService and CalenderUtil are checked against the calendar provider to confirm that
 * one event is kept per fixture and that only its own rows are touched.
 */
package com.zenrira.softs.fc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.RemoteViews;

import com.zenrira.softs.fc.model.FixturesData;
import com.zenrira.softs.fc.utils.CalenderUtil;
import com.zenrira.softs.fc.utils.Utilities;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * Registers the shadow for every test of this class.
 */
@Config(shadows = WidgetsTest.ProviderWidgetManager.class)
public class WidgetsTest extends AppHost {

    /** Shows what a provider-wide update sends on each widget of that provider, as a launcher does. */
    @Implements(AppWidgetManager.class)
    public static class ProviderWidgetManager extends ShadowAppWidgetManager {
        /**
         * Looks up every widget id of the provider and sends the views to the per-id update, which
         * records them for getViewFor.
         */
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }

    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void anUpdateShowsThePreviousResultAndTheNextMatch() {
        // One widget of each size is created, each with its provider and layout; the returned ids
        // are used to read the views.
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
        int big = widgets.createWidget(WidgetProviderBig.class, R.layout.widget_layout_big);
        int small = widgets.createWidget(WidgetProviderSmall.class, R.layout.widget_layout_small);

        // The small provider's update only starts WidgetUpdateService; the service is then run by
        // hand with the intent that was started.
        new WidgetProviderSmall().onUpdate(context, AppWidgetManager.getInstance(context), new int[] {small});
        Intent start = shadowOf(context).getNextStartedService();
        assertEquals(WidgetUpdateService.class.getName(), start.getComponent().getClassName());
        // startCommand(0, 1) passes no flags and start id 1.
        Robolectric.buildService(WidgetUpdateService.class, start).create().startCommand(0, 1);
        idle();

        // Both widgets are filled although only the small provider was asked, since the service
        // updates by provider.
        View bigView = widgets.getViewFor(big);
        assertEquals("Real Madrid", text(bigView, R.id.textViewResultsHomeTeam));
        assertEquals("3-1", text(bigView, R.id.textViewResults));
        // Dates show day, short month, year and 12-hour time.
        assertEquals("05 Apr 2015 08:00 AM", text(bigView, R.id.textViewResultsDateType));
        assertEquals("Sevilla", text(bigView, R.id.textViewFixturesAwayTeam));
        assertEquals("03 Apr 2030 08:45 AM", text(widgets.getViewFor(small), R.id.textViewFixturesDateType));
    }

    @Test
    public void widgetsSayNoDataWhenTheDownloadFails() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
        int big = widgets.createWidget(WidgetProviderBig.class, R.layout.widget_layout_big);
        // Points the service at another local address so that its download fails.
        Utilities.SERVER_ADDRESS = "http://127.0.0.1:9";
        Robolectric.buildService(WidgetUpdateService.class).create().startCommand(0, 1);
        idle();
        // On failure both date fields of the big widget say "No data".
        assertEquals("No data", text(widgets.getViewFor(big), R.id.textViewResultsDateType));
        assertEquals("No data", text(widgets.getViewFor(big), R.id.textViewFixturesDateType));
    }

    @Test
    public void aMatchEventsPushIsNotified() {
        new GcmBroadcastReceiver().onReceive(context, push("match_events", "Goal! 1-0"));
        // The receiver hands the push on by starting GcmIntentService, whose intent is reused
        // below.
        Intent wakeful = shadowOf(context).getNextStartedService();
        assertEquals(GcmIntentService.class.getName(), wakeful.getComponent().getClassName());

        GcmIntentService service = Robolectric.buildService(GcmIntentService.class, wakeful).create().get();
        // onHandleIntent is called directly on the created service with that same intent.
        service.onHandleIntent(wakeful);
        Notification notification = shadowOf(notifications()).getNotification(1);
        // A match-events push posts notification 1, with the pushed text as its content.
        assertEquals("Goal! 1-0", shadowOf(notification).getContentText().toString());
    }

    @Test
    public void aFixturesPushRefreshesTheWidgets() {
        Intent push = push("fixtures", "updated");
        // A fixtures push restarts the widget service and posts no notification.
        Robolectric.buildService(GcmIntentService.class).create().get().onHandleIntent(push);
        assertEquals(WidgetUpdateService.class.getName(),
                shadowOf(context).getNextStartedService().getComponent().getClassName());
        assertEquals(0, shadowOf(notifications()).size());
    }

    @Test
    public void otherMessageTypesAreIgnored() {
        // A message_type of "deleted" makes the same push do nothing: no notification and no
        // service.
        Intent deleted = push("match_events", "Goal! 1-0").putExtra("message_type", "deleted");
        Robolectric.buildService(GcmIntentService.class).create().get().onHandleIntent(deleted);
        assertEquals(0, shadowOf(notifications()).size());
        assertNull(shadowOf(context).getNextStartedService());
    }

    @Test
    public void aFixturesReminderIsAddedOnceMovedLaterAndDeletedWithItsOwnRowsOnly() {
        // Another event's reminder holds the first reminder id.
        ContentValues other = new ContentValues();
        other.put("event_id", 99);
        // The reminder goes through the content resolver, so the calendar provider assigns its id
        // before the fixture's.
        context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, other);
        FixturesData fixture = new FixturesData();
        fixture.setMatchHomeTeam("Real Madrid");
        fixture.setMatchAwayTeam("Sevilla");
        fixture.setMatchType("Liga BBVA");
        // The date is read as month/day/year here, which the one-day move below confirms.
        fixture.setMatchTime("04/03/2030 20:45");
        remind(fixture);
        long inserted = startOfOnlyEvent();

        // A second reminder for an unchanged fixture must neither add an event nor move it, since
        // startOfOnlyEvent asserts there is one event.
        remind(fixture);
        assertEquals(inserted, startOfOnlyEvent());

        fixture.setMatchTime("04/04/2030 20:45");
        remind(fixture);
        // Moving from 04/03 to 04/04 shifts dtstart by 24 × 60 × 60 × 1000 = 86,400,000 ms, and
        // the other event's reminder survives the move.
        assertEquals(inserted + 24 * 60 * 60 * 1000L, startOfOnlyEvent());
        assertEquals(1, reminders("event_id = 99"));

        // Deleting twice must not fail; afterwards no event is left and the only reminder left is
        // the other event's.
        CalenderUtil.deleteEvent(context, fixture);
        CalenderUtil.deleteEvent(context, fixture);
        assertEquals(0, context.getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                null, null, null, null).getCount());
        assertEquals(1, reminders("event_id = 99"));
        assertEquals(1, reminders(null));
    }

    private int reminders(String selection) {
        // A null selection counts every reminder row.
        return context.getContentResolver().query(CalendarContract.Reminders.CONTENT_URI, null,
                selection, null, null).getCount();
    }

    private void remind(FixturesData fixture) {
        // The fixture travels as a serializable list under the "fixtures" extra, which the service
        // is then handed directly.
        ArrayList<FixturesData> fixtures = new ArrayList<>();
        fixtures.add(fixture);
        Intent intent = new Intent(context, ReminderService.class).putExtra("fixtures", fixtures);
        Robolectric.buildService(ReminderService.class, intent).create().get().onHandleIntent(intent);
    }

    private long startOfOnlyEvent() {
        // Asserts there is exactly one event and returns its start time in milliseconds.
        Cursor events = context.getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                null, null, null, null);
        assertEquals(1, events.getCount());
        events.moveToFirst();
        return events.getLong(events.getColumnIndexOrThrow("dtstart"));
    }

    private static Intent push(String type, String message) {
        // The JSON is built by concatenation without escaping, so a type or message must not hold
        // quotes or backslashes.
        return new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message",
                "{\"type\":\"" + type + "\",\"message\":\"" + message + "\"}");
    }

    private NotificationManager notifications() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
