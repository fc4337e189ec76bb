package com.zenrira.softs.fc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppHost {

    @Test
    public void launchRoutesByEulaAndClub() throws Exception {
        assertEquals(EulaActivity.class.getName(), launchAndWait());
        prefs.edit().putBoolean("eula", true).commit();
        assertEquals(ClubActivity.class.getName(), launchAndWait());
        prefs.edit().putBoolean("club", true).commit();
        assertEquals(HomeActivity.class.getName(), launchAndWait());
    }

    /** Starts the splash, waits out its delay and returns the screen it opened. */
    private String launchAndWait() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getSimpleName().equals("WelComeScreen")) {
                thread.join();
            }
        }
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        return next.getComponent().getClassName();
    }
}
