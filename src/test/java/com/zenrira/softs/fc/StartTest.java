/*
 * Follows the first-run path: the splash routes on the "eula" and "club" flags, EulaActivity
 * records acceptance, ClubActivity and TimezoneActivity store the picks, and HomeActivity shows
 * fixtures. It also checks that ScaleInAnimationAdapter keeps positions through nested wrapping
 * and animates each row once. HomeActivity's menu and its reload when Utilities.LOAD_FRAGMENT is
 * set are covered as well. nextScreen() takes the next started activity from the shadow, and
 * launchAndWait() waits for the splash's delay thread before reading it.
 */
package com.zenrira.softs.fc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.zenrira.softs.fc.adapters.TimezoneAdapter;
import com.zenrira.softs.fc.fragments.FixturesFragment;
import com.zenrira.softs.fc.listanimations.ScaleInAnimationAdapter;
import com.zenrira.softs.fc.utils.Utilities;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppHost {

    @Test
    public void launchRoutesByEulaAndClub() throws Exception {
        // With neither flag stored, the splash opens the EULA; each flag set moves the route one
        // step along, to club selection and then to home.
        assertEquals(EulaActivity.class.getName(), launchAndWait());
        prefs.edit().putBoolean("eula", true).commit();
        assertEquals(ClubActivity.class.getName(), launchAndWait());
        prefs.edit().putBoolean("club", true).commit();
        assertEquals(HomeActivity.class.getName(), launchAndWait());
    }

    @Test
    public void acceptingTheEulaStoresItAndOpensClubSelection() {
        EulaActivity eula = Robolectric.buildActivity(EulaActivity.class).setup().get();
        // Accepting writes eula=true and starts club selection.
        eula.findViewById(R.id.btnAccept).performClick();
        assertTrue(prefs.getBoolean("eula", false));
        assertEquals(ClubActivity.class.getName(), nextScreen(eula));
    }

    @Test
    public void rejectingTheEulaClosesTheAppAndStoresNothing() {
        EulaActivity eula = Robolectric.buildActivity(EulaActivity.class).setup().get();
        // Rejecting finishes the screen without writing the flag or starting any other screen.
        eula.findViewById(R.id.btnReject).performClick();
        assertTrue(eula.isFinishing());
        assertFalse(prefs.contains("eula"));
        assertEquals(null, shadowOf(eula).getNextStartedActivity());
    }

    @Test
    public void pickingAClubStoresItAndOpensTimeZones() {
        ClubActivity clubs = Robolectric.buildActivity(ClubActivity.class).setup().get();
        // The club list reuses the listPlayers id.
        ListView list = (ListView) clubs.findViewById(R.id.listPlayers);
        // The list's adapter is the row adapter wrapped twice; position 3 must still be the 4th club.
        assertEquals(7, list.getAdapter().getCount());
        // getItem passes through both wrappers to the fourth club name.
        assertEquals("Liverpool", list.getAdapter().getItem(3));
        // The tap stores the club name under clubKey and sets the "club" flag that the splash
        // routes on.
        list.performItemClick(null, 3, 3);
        assertEquals("Liverpool", prefs.getString("clubKey", null));
        assertTrue(prefs.getBoolean("club", false));
        assertEquals(TimezoneActivity.class.getName(), nextScreen(clubs));
    }

    @Test
    public void pickingATimeZoneStoresItAndOpensHome() {
        TimezoneActivity zones = Robolectric.buildActivity(TimezoneActivity.class).setup().get();
        ListView list = (ListView) zones.findViewById(R.id.listPlayers);
        // Position 8 of the time zone list is "GMT+5:30", which the tap stores under timezoneKey.
        assertEquals("GMT+5:30", list.getAdapter().getItem(8));
        list.performItemClick(null, 8, 8);
        assertEquals("GMT+5:30", prefs.getString("timezoneKey", null));
        assertEquals(HomeActivity.class.getName(), nextScreen(zones));
    }

    @Test
    public void wrappedRowsKeepTheirPositionsAndScaleInOnceAfterTheDelay() {
        ListView list = new ListView(RuntimeEnvironment.getApplication());
        // Two animation wrappers around the row adapter, with a 300 ms initial delay set on the
        // outer one.
        ScaleInAnimationAdapter adapter = new ScaleInAnimationAdapter(new ScaleInAnimationAdapter(
                new TimezoneAdapter(RuntimeEnvironment.getApplication(), Arrays.asList("A", "B"))));
        adapter.setInitialDelayMillis(300);
        // Attaches the list that the adapter animates its rows in.
        adapter.setAbsListView(list);
        assertEquals("B", adapter.getItem(1));
        View row = adapter.getView(1, null, list);
        assertEquals("B", text(row, R.id.txtTimezone));
        // The first view for position 1 starts scaled to 0.8 and waits 300 ms before growing.
        assertEquals(0.8f, row.getScaleX(), 0f);
        assertEquals(300, row.animate().getStartDelay());
        // A second request for the same position returns the row at full scale, so each position
        // animates only once.
        assertEquals(1f, adapter.getView(1, null, list).getScaleX(), 0f);
    }

    @Test
    public void homeShowsFixturesAndItsMenuOpensSettingsAndSharing() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                instanceof FixturesFragment);
        // Measured and laid out as a phone's window, the ad slot leaves the screens their room.
        View window = home.getWindow().getDecorView();
        // Exact specs of 480 by 800 stand in for a phone window, so the layout is checked at a
        // real size.
        window.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 480, 800);
        // The fragment container must keep a positive height beside the ad slot.
        assertTrue(home.findViewById(R.id.fragment_container).getHeight() > 0);

        shadowOf(home).clickMenuItem(R.id.menu_settings);
        assertEquals(PreferenceListActivity.class.getName(), nextScreen(home));

        // Share starts a chooser; the send intent sits inside it as EXTRA_INTENT and carries the
        // app's web link as text.
        shadowOf(home).clickMenuItem(R.id.menu_share);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Utilities.APP_WEB_LINK, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void homeLoadsItsFragmentAgainWhenSettingsAskForIt() {
        org.robolectric.android.controller.ActivityController<HomeActivity> controller =
                Robolectric.buildActivity(HomeActivity.class).setup();
        Object first = controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        // Without the flag, a pause and resume keep the same fragment instance, compared by
        // identity.
        controller.pause().resume();
        assertTrue(first == controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container));

        // With the flag raised, the resume replaces the fragment with a new FixturesFragment and
        // clears the flag.
        Utilities.LOAD_FRAGMENT = true;
        controller.pause().resume();
        idle();
        assertFalse(Utilities.LOAD_FRAGMENT);
        Object second = controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        assertTrue(second instanceof FixturesFragment && second != first);
    }

    private static String nextScreen(Activity activity) {
        // Takes the next started activity off the shadow's queue, so each call consumes one start.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** Starts the splash, waits out its delay and returns the screen it opened. */
    private String launchAndWait() throws Exception {
        // The splash routes from a separate thread after a delay, so the screen it opens is read
        // only after that thread ends.
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Threads are matched by their class's simple name; when none is found, the check runs
            // without waiting.
            if (thread.getClass().getSimpleName().equals("WelcomeScreen")) {
                thread.join();
            }
        }
        assertTrue(splash.isFinishing());
        return nextScreen(splash);
    }
}
