/*
 * Drives the fixtures screens under Robolectric against the data server that AppHost starts. It
 * covers the home list, its cache and offline paths, the time zone setting, the match events
 * screen, the calendar reminder dialog, the month pager and the dialog buttons. Most tests open
 * HomeActivity through home(), which idles the main looper until both download replies are in, and
 * then build rows straight from the adapter with row(). Each test starts from the shared state
 * that AppHost resets.
 */
package com.zenrira.softs.fc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;
import com.zenrira.softs.fc.adapters.FixturesAdapter;
import com.zenrira.softs.fc.fragments.FixturesViewFragment;
import com.zenrira.softs.fc.fragments.FixturesViewPager;
import com.zenrira.softs.fc.fragments.MatchEventsFragment;
import com.zenrira.softs.fc.model.FixturesData;
import com.zenrira.softs.fc.model.StandingsData;
import com.zenrira.softs.fc.utils.DateTimeUtils;
import com.zenrira.softs.fc.utils.Utilities;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class FixturesTest extends AppHost {

    @Test
    public void homeListsLatestResultNextMatchAndStandings() {
        ListView list = home();
        ListAdapter adapter = list.getAdapter();
        // Four rows: the latest result, the next match and one row for each standings entry, so
        // this reply has two standings rows.
        assertEquals(4, adapter.getCount());
        // The latest finished match is the last one before the first match still to come.
        View latest = row(list, 0);
        assertEquals("Latest result", text(latest, R.id.txtScoresTitle));
        assertEquals("Granada", text(latest, R.id.txtAwayTeam));
        assertEquals("3-1", text(latest, R.id.txtMatchResult));
        View next = row(list, 1);
        assertEquals("Next match", text(next, R.id.txtSchedulesTitle));
        assertEquals("SEVILLA", text(next, R.id.txtMatchOpponant));
        // The kick-off is shown in the default zone, since no time zone has been chosen here.
        assertEquals("03 Apr 2030 08:45 AM", text(next, R.id.txtMatchDate));
        // Points are 3 a win and 1 a draw; the goal difference is always signed.
        View league = row(list, 2);
        assertEquals("LIGA BBVA - 1", text(league, R.id.txtTitleHeader));
        assertEquals("67", text(league, R.id.txtClubPoints));
        assertEquals("+59", text(league, R.id.txtClubGoalDiff));
        assertEquals("-2", text(row(list, 3), R.id.txtClubGoalDiff));
        // Exactly two requests, one for each download the home screen makes. A third would mean
        // something was fetched twice.
        assertEquals(2, server.requests());
    }

    @Test
    public void matchTimesFollowTheChosenTimeZone() {
        prefs.edit().putString("timezoneKey", "GMT").commit();
        // The default zone shows this kick-off at 08:45. GMT shows it at 03:15, five and a half
        // hours earlier.
        assertEquals("03 Apr 2030 03:15 AM", text(row(home(), 1), R.id.txtMatchDate));
    }

    @Test
    public void aClubTheServerDoesNotKnowShowsNothing() {
        prefs.edit().putString("clubKey", "Arsenal").commit();
        // An unknown club leaves the list without an adapter and keeps isFixturesLoaded false.
        assertNull(home().getAdapter());
        assertFalse(Utilities.isFixturesLoaded);
    }

    @Test
    public void withOnlyFinishedMatchesHomeShowsTheLastOne() {
        prefs.edit().putString("clubKey", "Chelsea").commit();
        ListView list = home();
        // With no match still to come, there are only two rows, and the first is the last finished
        // match.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Arsenal", text(row(list, 0), R.id.txtAwayTeam));
    }

    @Test
    public void secondVisitFailedDownloadAndNoNetworkShowTheCachedReplies() throws Exception {
        home();
        // A second visit reads the cache without asking the server.
        assertEquals(4, home().getAdapter().getCount());
        assertEquals(2, server.requests());

        // A download that gets a server's error page hands on the cached replies and keeps them.
        Utilities.isFixturesLoaded = false;
        Utilities.isStandingsLoaded = false;
        // A loopback server on a free port (port 0) that answers every path with status 502 and an
        // HTML page. DataUtils.writeJsonToCache rejects that page because it is not a JSON object.
        HttpServer failing = HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        failing.createContext("/", exchange -> {
            byte[] page = "<html>502 Bad Gateway</html>".getBytes("UTF-8");
            exchange.sendResponseHeaders(502, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        failing.start();
        // Saved so that the offline part below goes back to the working server.
        String address = Utilities.SERVER_ADDRESS;
        Utilities.SERVER_ADDRESS = "http://127.0.0.1:" + failing.getAddress().getPort();
        assertEquals(4, home().getAdapter().getCount());
        failing.stop(0);
        Utilities.SERVER_ADDRESS = address;

        // With no network the download hands on the cached replies.
        Utilities.isFixturesLoaded = false;
        Utilities.isStandingsLoaded = false;
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment
                .getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes NetworkConnection report offline, so no request is sent at
        // all.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ListView offline = home();
        assertEquals(4, offline.getAdapter().getCount());
        assertEquals("3-1", text(row(offline, 0), R.id.txtMatchResult));
        // Still two, because the failing server got the earlier requests and the offline visit
        // sent none.
        assertEquals(2, server.requests());
    }

    @Test
    public void rowsFollowTheFixturesWhateverTheirNumber() {
        ListView list = home();
        ArrayList<StandingsData> standings = new ArrayList<>();
        // Row 2 of the home adapter is the first standings entry.
        standings.add((StandingsData) list.getAdapter().getItem(2));
        // With an empty fixture list, row 0 must already be the standings header.
        View onlyStandings = new FixturesAdapter(list.getContext(), new ArrayList<FixturesData>(),
                standings, "Real Madrid").getView(0, null, list);
        assertEquals("LIGA BBVA - 1", text(onlyStandings, R.id.txtTitleHeader));

        FixturesData latest = (FixturesData) list.getAdapter().getItem(0);
        FixturesData next = (FixturesData) list.getAdapter().getItem(1);
        // With three fixtures, the third is the next match at row 2 and the standings start at row
        // 3. The rows follow the list's size rather than a fixed two.
        FixturesAdapter three = new FixturesAdapter(list.getContext(),
                new ArrayList<>(Arrays.asList(latest, latest, next)), standings, "Real Madrid");
        assertEquals("SEVILLA", text(three.getView(2, null, list), R.id.txtMatchOpponant));
        assertEquals("LIGA BBVA - 1", text(three.getView(3, null, list), R.id.txtTitleHeader));
    }

    @Test
    public void aDialogWithAcceptAndRejectClosesOnEither() {
        HomeActivity activity = (HomeActivity) home().getContext();
        // Each button gets a fresh dialog, since the first click closes the one before.
        for (int button : new int[] {R.id.btnAccept, R.id.btnReject}) {
            ZenriraDialog dialog = new ZenriraDialog(activity, 0, R.layout.layout_eula,
                    "Terms", "Fair play", 3, activity.getSupportFragmentManager());
            dialog.show();
            dialog.findViewById(button).performClick();
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void todayIsFoundWhateverTheDeviceLanguage() {
        Locale device = Locale.getDefault();
        // The device default is switched to Japanese, yet a date formatted in US English must
        // still count as today.
        Locale.setDefault(Locale.JAPAN);
        try {
            assertTrue(DateTimeUtils.isDateEqual(
                    new SimpleDateFormat("dd MMM yyyy", Locale.US).format(new Date())));
        } finally {
            Locale.setDefault(device);
        }
    }

    @Test
    public void tappingTheLatestResultOpensItsEvents() {
        // GMT is chosen so the expected kick-off carries no default offset.
        prefs.edit().putString("timezoneKey", "GMT").commit();
        ListView list = home();
        // Position 0 is the latest result, a finished match, so the click puts its events screen
        // in the container.
        list.performItemClick(null, 0, 0);
        // The fragment transaction runs on the main looper, so the looper is idled before the
        // container is read.
        idle();
        HomeActivity activity = (HomeActivity) list.getContext();
        Fragment events = activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        assertTrue(events instanceof MatchEventsFragment);
        ListView eventList = (ListView) events.getView().findViewById(R.id.listEvents);
        assertEquals(4, eventList.getAdapter().getCount());
        // The first event line is in the fragment's format: minute, team, event and player.
        assertEquals("12'  Real Madrid  Goal  Diego Serrano", eventList.getAdapter().getItem(0));
        // The kick-off is shown in the chosen zone, as on the row it was opened from.
        assertEquals("05 Apr 2015 02:30 AM", text(events.getView(), R.id.txtMatchDate));
    }

    @Test
    public void tappingTheNextMatchAddsAReminderOnceOnly() {
        ListView list = home();
        // Position 1 is the next match, and tapping it offers the reminder dialog.
        list.performItemClick(null, 1, 1);
        Dialog offer = ShadowDialog.getLatestDialog();
        offer.findViewById(R.id.btnAdd).performClick();
        assertFalse(offer.isShowing());

        // The add button wrote exactly one event into the registered calendar provider, titled
        // home team "vs" away team, with the venue as its location.
        Cursor events = calendar(CalendarContract.Events.CONTENT_URI);
        assertEquals(1, events.getCount());
        events.moveToFirst();
        assertEquals("Real Madrid vs Sevilla",
                events.getString(events.getColumnIndexOrThrow("title")));
        assertEquals("Santiago Bernabeu",
                events.getString(events.getColumnIndexOrThrow("eventLocation")));
        Cursor reminders = calendar(CalendarContract.Reminders.CONTENT_URI);
        reminders.moveToFirst();
        // The reminder fires 30 minutes before the event.
        assertEquals(30, reminders.getInt(reminders.getColumnIndexOrThrow("minutes")));

        // A second tap finds the event already present, so it gets a new dialog that has no add
        // button and shows the message instead.
        list.performItemClick(null, 1, 1);
        Dialog present = ShadowDialog.getLatestDialog();
        assertTrue(present != offer);
        assertNull(present.findViewById(R.id.btnAdd));
        assertEquals("This match is already in your calendar.", text(present.findViewById(
                android.R.id.content), R.id.textMessage));
    }

    @Test
    public void moreOpensTheFixturesMonthByMonth() {
        ListView list = home();
        HomeActivity activity = (HomeActivity) list.getContext();
        // The more item replaces the home fragment with FixturesViewPager. Idling lets that
        // transaction and the first page run.
        shadowOf(activity).clickMenuItem(R.id.menu_more);
        idle();
        ViewPager pager = (ViewPager) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container).getView();
        // Mar 2015, Apr 2015, Apr 2030 and May 2030; this month has no fixtures, so page 0 shows.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        assertEquals("March", pager.getAdapter().getPageTitle(0));

        // Page 2 is the first 2030 month. Setting it and idling lets the pager create that page's
        // fragment.
        pager.setCurrentItem(2);
        idle();
        FixturesViewFragment april2030 = null;
        for (Fragment page : activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container).getChildFragmentManager().getFragments()) {
            // Only the page the pager shows has its user-visible hint set, which picks it out from
            // neighbouring pages kept by the child manager.
            if (page != null && page.getUserVisibleHint()) {
                april2030 = (FixturesViewFragment) page;
            }
        }
        ListView month = (ListView) april2030.getView().findViewById(R.id.listScoresAndSchedules);
        // That month has two fixtures, and row 1 is an upcoming match.
        assertEquals(2, month.getAdapter().getCount());
        assertEquals("JUVENTUS", text(row(month, 1), R.id.txtMatchOpponant));

        // An upcoming match offers the reminder in the themed dialog.
        month.performItemClick(null, 1, 1);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btnAdd) != null);
    }

    @Test
    public void thePagerOpensAtTheCurrentMonthWhenItHasFixtures() {
        HomeActivity activity = (HomeActivity) home().getContext();
        // The keys are in the same form the pager reads, and the current month "20153" sits at
        // index 1.
        ArrayList<String> keys = new ArrayList<>(Arrays.asList("20152", "20153"));
        HashMap<String, ArrayList<FixturesData>> months = new HashMap<>();
        months.put("20152", new ArrayList<FixturesData>());
        months.put("20153", new ArrayList<FixturesData>());
        Bundle arguments = new Bundle();
        arguments.putStringArrayList("keys", keys);
        arguments.putSerializable("mapsData", months);
        arguments.putString("currentMonth", "20153");
        Fragment pager = new FixturesViewPager();
        pager.setArguments(arguments);
        // commitNow runs the transaction at once, so the view exists for the asserts below.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, pager).commitNow();
        assertEquals(1, ((ViewPager) pager.getView()).getCurrentItem());
        assertEquals("April", ((ViewPager) pager.getView()).getAdapter().getPageTitle(1));
    }

    @Test
    public void aFinishedMatchOfTheMonthOpensItsEvents() {
        ListView list = home();
        HomeActivity activity = (HomeActivity) list.getContext();
        shadowOf(activity).clickMenuItem(R.id.menu_more);
        idle();
        Fragment pagerFragment = activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        // Index 0 of the child fragments is the March page, the one the pager shows first.
        FixturesViewFragment march = (FixturesViewFragment) pagerFragment
                .getChildFragmentManager().getFragments().get(0);
        ListView month = (ListView) march.getView().findViewById(R.id.listScoresAndSchedules);
        // Row 1 of March is a finished match, so its click opens the events screen rather than the
        // reminder.
        assertEquals("2-1", text(row(month, 1), R.id.txtMatchResult));
        month.performItemClick(null, 1, 1);
        idle();
        MatchEventsFragment events = (MatchEventsFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        assertEquals("Barcelona", text(events.getView(), R.id.txtHomeTeam));
    }

    /** Opens the home screen and returns its list once both downloads are in. */
    private ListView home() {
        // setup runs create, start and resume. idle then delivers the download replies that are
        // posted to the main looper.
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        return (ListView) activity.findViewById(R.id.listScoresAndSchedules);
    }

    private static View row(ListView list, int position) {
        // No convert view is passed, so each call inflates and binds a fresh row.
        return list.getAdapter().getView(position, null, list);
    }


    private static Cursor calendar(android.net.Uri uri) {
        // Queries every row under the URI through the app's content resolver, where the calendar
        // provider is registered.
        return RuntimeEnvironment.getApplication().getContentResolver()
                .query(uri, null, null, null, null);
    }
}
