package com.zenrira.softs.fc.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zenrira.softs.fc.utils.Utilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.CalendarProvider;
import stubs.DataServer;

/**
 * Starts the app the way its host does, shortly: the data server stand-in on 127.0.0.1 with the
 * server setting pointed at it, the calendar stand-in registered, and Robolectric launching the
 * manifest's launcher activity. Prints the screen it shows and the screen it goes to next.
 * Run: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        DataServer server = new DataServer();
        Utilities.SERVER_ADDRESS = server.address();
        Robolectric.setupContentProvider(CalendarProvider.class, "com.android.calendar");
        System.out.println("Data server at " + server.address());

        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("Showing " + launcher.getSimpleName() + " (" + screen.getTitle() + ")");

        Intent next = null;
        for (int waited = 0; next == null && waited < 100; waited++) {
            Thread.sleep(50);
            next = shadowOf(screen).getNextStartedActivity();
        }
        System.out.println("Next: " + (next == null ? "nothing" : next.getComponent().getClassName()));
        server.stop();
    }
}
