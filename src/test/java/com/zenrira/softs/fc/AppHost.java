package com.zenrira.softs.fc;

import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.zenrira.softs.fc.utils.Utilities;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubs.CalendarProvider;
import stubs.DataServer;

/**
 * What the device gives the app in every test: the data server stand-in that the server setting
 * points at, the calendar stand-in, downloads that run as they start, and the app's shared state
 * as on a fresh start.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {

    protected DataServer server;
    protected SharedPreferences prefs;

    @Before
    public void startHost() throws Exception {
        server = new DataServer();
        Utilities.SERVER_ADDRESS = server.address();
        Robolectric.setupContentProvider(CalendarProvider.class, "com.android.calendar");
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Utilities.CLUB_NAME = "Real Madrid";
        Utilities.LOAD_FRAGMENT = false;
        Utilities.isFixturesLoaded = false;
        Utilities.isStandingsLoaded = false;
        Utilities.isPlayersLoaded = false;
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopHost() {
        server.stop();
    }

    /** Runs what the main thread has queued, download replies included. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the TextView with that id under view. */
    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
