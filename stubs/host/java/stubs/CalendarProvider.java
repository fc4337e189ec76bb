/*
 * Stand-in for the device's calendar provider (authority com.android.calendar), which only a
 * device has. It keeps the rows of calendars, events, reminders and attendees in an in-memory
 * SQLite database, so the app's inserts, selections, updates and deletes really happen. TABLE
 * addresses the whole table, TABLE/# the row with that _id. Tests and the start register it with
 * Robolectric.setupContentProvider(CalendarProvider.class, "com.android.calendar").
 */
package stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Keeps calendar, event, reminder and attendee rows in an in-memory SQLite database created in
 * onCreate, so queries, inserts, updates and deletes act on real rows. Each table gets two matcher
 * codes, 2i for the whole table and 2i+1 for TABLE/#. Halving the code picks the table, and an odd
 * code adds "_id = ?" with the row id placed first in the arguments. Unknown addresses throw
 * IllegalArgumentException.
 */
public class CalendarProvider extends ContentProvider {

    private static final String[] TABLES = {"calendars", "events", "reminders", "attendees"};
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        for (int i = 0; i < TABLES.length; i++) {
            MATCHER.addURI("com.android.calendar", TABLES[i], 2 * i);
            MATCHER.addURI("com.android.calendar", TABLES[i] + "/#", 2 * i + 1);
        }
    }

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT)");
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT, calendar_id INTEGER,"
                + " title TEXT, description TEXT, eventLocation TEXT, dtstart INTEGER, dtend INTEGER,"
                + " eventTimezone TEXT, hasAlarm INTEGER)");
        db.execSQL("CREATE TABLE reminders (_id INTEGER PRIMARY KEY AUTOINCREMENT, event_id INTEGER,"
                + " method INTEGER, minutes INTEGER)");
        db.execSQL("CREATE TABLE attendees (_id INTEGER PRIMARY KEY AUTOINCREMENT, event_id INTEGER,"
                + " attendeeName TEXT)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        return db.query(table(uri), projection, where(uri, selection), args(uri, selectionArgs),
                null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = db.insert(table(uri), null, values);
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update(table(uri), values, where(uri, selection), args(uri, selectionArgs));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete(table(uri), where(uri, selection), args(uri, selectionArgs));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    private static int match(Uri uri) {
        int match = MATCHER.match(uri);
        if (match < 0) {
            throw new IllegalArgumentException("Unknown calendar address " + uri);
        }
        return match;
    }

    private static String table(Uri uri) {
        return TABLES[match(uri) / 2];
    }

    private static boolean isRow(Uri uri) {
        return match(uri) % 2 == 1;
    }

    private static String where(Uri uri, String selection) {
        if (!isRow(uri)) {
            return selection;
        }
        return selection == null ? "_id = ?" : "_id = ? AND (" + selection + ")";
    }

    private static String[] args(Uri uri, String[] selectionArgs) {
        if (!isRow(uri)) {
            return selectionArgs;
        }
        int extra = selectionArgs == null ? 0 : selectionArgs.length;
        String[] args = new String[extra + 1];
        args[0] = uri.getLastPathSegment();
        for (int i = 0; i < extra; i++) {
            args[i + 1] = selectionArgs[i];
        }
        return args;
    }
}
