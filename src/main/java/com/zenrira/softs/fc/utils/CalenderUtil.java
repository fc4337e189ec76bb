/*
 * Writes football fixtures into the device calendar through the calendar content provider and
 * keeps them in step. Start and end strings are parsed by DateTimeUtils.getDateForm, turned into
 * epoch milliseconds through android.text.format.Time, and stored as DTSTART and DTEND, with an
 * alert reminder row added for each inserted event. Fixture events are found again by their "home
 * vs away" title and match-type description. insertUpdateEvent uses that match to choose between
 * updateEvent on every hit and insertEvent when there is none, and deleteEvent uses it to remove
 * the first hit.
 */
package com.zenrira.softs.fc.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.text.format.Time;

import com.zenrira.softs.fc.model.FixturesData;

import java.util.Date;
import java.util.TimeZone;

public class CalenderUtil {

    /**
     * Each field holds whatever its getter last parsed. calendarURI is written by both getURI and
     * getCalendarURI, so its value depends on which of them ran last.
     */
    private static Uri calendarURI = null;
    private static Uri eventURI = null;

    /** Get the uri depends on SDK version **/
    private static Uri getURI() {
        // API levels up to ECLAIR_MR1 use the older "calendar" authority and later ones use
        // "com.android.calendar". The trailing slash lets insertEvent append "reminders" directly.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ECLAIR_MR1) { // Android 2.1 and previous, uri is content://calendar/...
            calendarURI = Uri.parse("content://calendar/");
        } else { // Android 2.2 and newer
            calendarURI = Uri.parse("content://com.android.calendar/");
        }

        return calendarURI;
    }

    /**
     * Same version split as getURI, but pointing at the calendars table that getCalender queries
     * for an id.
     */
    private static Uri getCalendarURI() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ECLAIR_MR1) { // Android 2.1 and previous, uri is content://calendar/calendars
            calendarURI = Uri.parse("content://calendar/calendars");
        }
        else { // Android 2.2 and newer
            calendarURI = Uri.parse("content://com.android.calendar/calendars");
        }

        return calendarURI;
    }

    /**
     * Events table used by the string-based insertEvent and by checkCalendarReminderDuplication;
     * the fixture methods use Events.CONTENT_URI instead.
     */
    private static Uri getCalendarEventURI() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ECLAIR_MR1) { // Android 2.1 and previous, uri is content://calendar/events
            eventURI = Uri.parse("content://calendar/events");
        } else { // Android 2.2 and newer
            eventURI = Uri.parse("content://com.android.calendar/events");
        }

        return eventURI;
    }

    /**
     * Inserts one event into the calendar chosen by getCalender, then a reminder row for it. Both
     * time strings must be in "MM/dd/yyyy hh:mm a" form, read in the device zone, because
     * getDateForm returns null for anything else. The event is tagged with the device's current
     * zone.
     */
    public static void insertEvent(Context pContext, String pTitle, String pLocation, String pDescription, String pStartTime, String pEndTime, String pTimezone) {

        Date dStartdate = DateTimeUtils.getDateForm(pStartTime);
        Time dStart = new Time();
        dStart.set(dStartdate.getTime());
        long startDate = dStart.toMillis(true);

        Date dEnddate = DateTimeUtils.getDateForm(pEndTime);
        Time dEnd = new Time();
        dEnd.set(dEnddate.getTime());
        long endDate = dEnd.toMillis(true);

        ContentResolver lResolver = pContext.getContentResolver();
        ContentValues eventValues = new ContentValues();

        eventValues.put(Events.CALENDAR_ID, getCalender(pContext));
        eventValues.put(Events.TITLE, pTitle);
        // pLocation goes into the description column and pDescription into the location column.
        // checkCalendarReminderDuplication matches them in the same pairing, so the two methods
        // must change together.
        eventValues.put(Events.DESCRIPTION, pLocation);
        eventValues.put(Events.EVENT_LOCATION, pDescription);
        eventValues.put(Events.DTSTART, startDate);
        eventValues.put(Events.DTEND, endDate);
        eventValues.put(Events.EVENT_TIMEZONE, Time.getCurrentTimezone());
        eventValues.put(Events.HAS_ALARM, 1); // 0 for false, 1 for true


        Uri InsertUri = lResolver.insert(getCalendarEventURI(), eventValues);
        // The provider returns the new row's URI, and its last path segment is the event id that
        // the reminder row points to.
        long eventID = Long.parseLong(InsertUri.getLastPathSegment());
        // *** Add event end ***

        // *** Add reminder start ***

        {
            // Reminders table under the same authority as the event: an alert 30 minutes before
            // DTSTART.
            Uri REMINDERS_URI = Uri.parse(getURI() + "reminders");

            ContentValues reminderValues = new ContentValues();
            reminderValues.put("event_id", eventID);
            reminderValues.put("method", CalendarContract.Reminders.METHOD_ALERT);
            reminderValues.put("minutes", 30);

            lResolver.insert(REMINDERS_URI, reminderValues);
            reminderValues.clear();
        }
    }

    /** Returns the id of the first calendar, or 1 if no calendar is found **/
    private static int getCalender(Context pContext) {

        int[] calIds;
        String[] calNames;
        int cal_id = 1;
        // Only the _id column is read. Rows are copied into calIds in cursor order, and the first
        // one is returned.
        Cursor cursor = pContext.getContentResolver().query(getCalendarURI(), new String[]{"_id"},
				null, null, null);
        if ((cursor != null) && (cursor.moveToFirst())) {
            calNames = new String[cursor.getCount()];
            calIds = new int[cursor.getCount()];
            for (int i = 0; i < calNames.length; i++) {
                calIds[i] = cursor.getInt(0);
                cursor.moveToNext();
            }
            cursor.close();
            cal_id = calIds[0];
        } else {
            if (cursor != null) {
                cursor.close();
            }
            // With no cursor or no rows, calendar id 1 is used, which is the id
            // insertEvent(Context, FixturesData) always writes.
            cal_id = 1;
        }

        return cal_id;
    }

    /**
     * Returns true when at least one event already has this title, description, location and exact
     * start and end millis. Returns false when none does or when the query gives no cursor.
     */
    public static boolean checkCalendarReminderDuplication(Context pContext, String pTitle, String pLocation, String pDescription, String pStartTime, String pEndTime) {

        boolean notRepeat = false;

        Date dStartdate = DateTimeUtils.getDateForm(pStartTime);
        Time dStart = new Time();
        dStart.set(dStartdate.getTime());
        long startDate = dStart.toMillis(true);

        Date dEnddate = DateTimeUtils.getDateForm(pEndTime);
        Time dEnd = new Time();
        dEnd.set(dEnddate.getTime());
        long endDate = dEnd.toMillis(true);


        Uri EventUri = getCalendarEventURI();

        final String TITLE = "title";
        final String DESCRIPTION = "description";
        final String LOCATION = "eventLocation";
        final String START = "dtstart";
        final String END = "dtend";
        // Start and end are concatenated into the SQL as numbers, while the three text fields go
        // through ? arguments. String.valueOf turns a null argument into the text "null" rather
        // than SQL NULL.
        final String SELECTION = TITLE + "=? " + "AND " + DESCRIPTION + "=? " + "AND " + LOCATION + "=? " + "AND " + START + "=" + startDate + " AND " + END + "=" + endDate;
        final String[] SELECTION_ARGS = {String.valueOf(pTitle), String.valueOf(pLocation), String.valueOf(pDescription)};
        Cursor cursor = pContext.getContentResolver().query(EventUri, null, SELECTION, SELECTION_ARGS, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                notRepeat = true;
            } else {
                notRepeat = false;
            }
            cursor.close();
        }

        return notRepeat;
    }

    public static void insertEvent(Context context, FixturesData fixtureData) {
        ContentResolver cr = context.getContentResolver();
        ContentValues cvEvents = new ContentValues();
        // This title, together with the match type as description, is the key that deleteEvent and
        // insertUpdateEvent use to find the event later. Changing either format leaves existing
        // events unmatched.
        String title = fixtureData.getMatchHomeTeam().trim() + " vs " + fixtureData.getMatchAwayTeam().trim();
        String description = fixtureData.getMatchType();

        SharedPreferences mPrefs = PreferenceManager
                .getDefaultSharedPreferences(context);
        // The zone the user picked, defaulting to "GMT+5:30", which is also the zone
        // changeTimezone assumes the raw match time is in.
        String selectedTimeZone = mPrefs.getString("timezoneKey", "GMT+5:30");

        // Example: a match time ending "08:00" with the selected zone "GMT" comes back ending
        // "02:30 AM". getDateForm then reads that wall time in the device zone.
        String tempStartdate = DateTimeUtils.changeTimezone(fixtureData.getMatchTime(), selectedTimeZone);
        Date dStartdate = DateTimeUtils.getDateForm(tempStartdate);
        Time dStart = new Time();
        dStart.set(dStartdate.getTime());
        long startMillis = dStart.toMillis(true);

        // The end is the start plus two hours, so a start of "02:30 AM" gives an end of "04:30
        // AM".
        String pEndDate = DateTimeUtils.calculateEndtime(tempStartdate);
        Date dEnddate = DateTimeUtils.getDateForm(pEndDate);
        Time dEnd = new Time();
        dEnd.set(dEnddate.getTime());
        long endMillis = dEnd.toMillis(true);


        // Calendar id 1 is fixed here rather than taken from getCalender.
        cvEvents.put(CalendarContract.Events.CALENDAR_ID, 1);
        cvEvents.put(CalendarContract.Events.TITLE, title);
        cvEvents.put(CalendarContract.Events.DESCRIPTION, description);
        cvEvents.put(CalendarContract.Events.DTSTART, startMillis);
        cvEvents.put(CalendarContract.Events.DTEND, endMillis);
        cvEvents.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());

        Uri uriEventInsert = cr.insert(Events.CONTENT_URI, cvEvents);
        long eventId = Long.parseLong(uriEventInsert.getLastPathSegment());


        ContentValues cvReminders = new ContentValues();
        // One alert, 60 minutes before the start.
        cvReminders.put(CalendarContract.Reminders.MINUTES, 60);
        cvReminders.put(CalendarContract.Reminders.EVENT_ID, eventId);
        cvReminders.put(CalendarContract.Reminders.METHOD,
                CalendarContract.Reminders.METHOD_ALERT);

        cr.insert(
                CalendarContract.Reminders.CONTENT_URI, cvReminders);

    }

    /**
     * Moves an existing event to the fixture's time, two hours long, and rewrites its reminder to
     * 60 minutes. Like insertEvent(Context, FixturesData), it parses with the AM/PM pattern
     * through getDateForm and calculateEndtime.
     */
    public static void updateEvent(Context context, long eventId, FixturesData fixtureData) {

        SharedPreferences mPrefs = PreferenceManager
                .getDefaultSharedPreferences(context);
        String selectedTimeZone = mPrefs.getString("timezoneKey", "GMT+5:30");

        String tempStartdate = DateTimeUtils.changeTimezone(fixtureData.getMatchTime(), selectedTimeZone);
        Date dStartdate = DateTimeUtils.getDateForm(tempStartdate);
        Time dStart = new Time();
        dStart.set(dStartdate.getTime());
        long startMillis = dStart.toMillis(true);

        String pEndDate = DateTimeUtils.calculateEndtime(tempStartdate);
        Date dEnddate = DateTimeUtils.getDateForm(pEndDate);
        Time dEnd = new Time();
        dEnd.set(dEnddate.getTime());
        long endMillis = dEnd.toMillis(true);

        ContentResolver cr = context.getContentResolver();
        ContentValues cvEvents = new ContentValues();
        // Only the times change. Title and description stay as they are, so deleteEvent and
        // insertUpdateEvent still find the event.
        cvEvents.put(CalendarContract.Events.DTSTART, startMillis);
        cvEvents.put(CalendarContract.Events.DTEND, endMillis);

        Uri updateUri = ContentUris.withAppendedId(Events.CONTENT_URI, eventId);
        // The id appended to the URI limits the update to that single event.
        cr.update(updateUri, cvEvents, null, null);

        ContentValues cvReminders = new ContentValues();
        cvReminders.put(CalendarContract.Reminders.MINUTES, 60);
        cvReminders.put(CalendarContract.Reminders.EVENT_ID, eventId);
        cvReminders.put(CalendarContract.Reminders.METHOD,
                CalendarContract.Reminders.METHOD_ALERT);

        // Reminder rows have their own ids, so the event's reminders are picked by their event id.
        cr.update(CalendarContract.Reminders.CONTENT_URI, cvReminders,
                CalendarContract.Reminders.EVENT_ID + " = ?",
                new String[]{String.valueOf(eventId)});
    }

    /**
     * Deletes the first event whose title and description match the fixture, with its attendees
     * and reminders. With no match, nothing is deleted.
     */
    public static void deleteEvent(Context context, FixturesData fixtureData) {

        String title = fixtureData.getMatchHomeTeam().trim() + " vs " + fixtureData.getMatchAwayTeam().trim();
        String description = fixtureData.getMatchType();

        String selection = "((title = ?) AND (description = ?))";
        String[] selectionArgs = new String[]{title, description};

        ContentResolver cr = context.getContentResolver();
        Cursor cur = cr.query(Events.CONTENT_URI, null, selection, selectionArgs, null);
        if (!cur.moveToFirst()) {
            cur.close();
            return;
        }
        // Only the first matching row's id is used; other events with the same title and
        // description are left in place.
        long eventId = cur.getLong(cur.getColumnIndexOrThrow(Events._ID));
        cur.close();

        Uri deleteEventsUri = ContentUris.withAppendedId(Events.CONTENT_URI, eventId);
        cr.delete(deleteEventsUri, null, null);

        // Attendee and reminder rows have their own ids, so they are picked by their event id.
        String[] eventIdArgs = new String[]{String.valueOf(eventId)};
        cr.delete(CalendarContract.Attendees.CONTENT_URI,
                CalendarContract.Attendees.EVENT_ID + " = ?", eventIdArgs);

        cr.delete(CalendarContract.Reminders.CONTENT_URI,
                CalendarContract.Reminders.EVENT_ID + " = ?", eventIdArgs);
    }

    /**
     * Updates every event whose title and description match the fixture, or inserts one when none
     * match. The title and description are built the same way insertEvent builds them.
     */
    public static void insertUpdateEvent(Context context, FixturesData fixtureData) {
        String title = fixtureData.getMatchHomeTeam().trim() + " vs " + fixtureData.getMatchAwayTeam().trim();
        String description = fixtureData.getMatchType();

        String selection = "((title = ?) AND (description = ?))";
        String[] selectionArgs = new String[]{title, description};
        ContentResolver cr = context.getContentResolver();
        Cursor cur = cr.query(Events.CONTENT_URI, null, selection, selectionArgs, null);

        if (cur.getCount() != 0) {

            // The cursor starts before the first row, so moveToNext visits each match exactly
            // once, starting from the first.
            while (cur.moveToNext()) {
                long eventId = cur.getLong(cur.getColumnIndexOrThrow(Events._ID));
                updateEvent(context, eventId, fixtureData);
            }

        } else {
            insertEvent(context, fixtureData);
        }
        cur.close();
    }
}
