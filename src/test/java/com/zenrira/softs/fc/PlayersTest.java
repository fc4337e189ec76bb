/*
 * Drives the players screen of HomeActivity under Robolectric against the squad data set up by
 * AppHost. squad() builds the activity on its first call only, then taps the players menu item and
 * returns the list in the fragment container. open() taps a row and returns the view of the
 * PlayersInfoFragment that takes the container. Every helper works on the shared activity field,
 * and turn() must replace it after each recreation so that later lookups reach the live instance.
 */
package com.zenrira.softs.fc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.zenrira.softs.fc.fragments.FixturesFragment;
import com.zenrira.softs.fc.fragments.PlayersInfoFragment;
import com.zenrira.softs.fc.model.PlayersData;
import com.zenrira.softs.fc.utils.Utilities;

import java.time.LocalDate;
import java.time.Period;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class PlayersTest extends AppHost {

    /**
     * Null until squad() builds it or a test sets it from its own controller; turn() swaps in the
     * recreated instance.
     */
    private HomeActivity activity;

    @Test
    public void playersMenuListsTheSquadByIdAndOpensAPlayer() {
        ListView list = squad();
        // The squad holds four entries, ordered by player id.
        assertEquals(4, list.getAdapter().getCount());
        int[] ids = new int[4];
        for (int i = 0; i < 4; i++) {
            ids[i] = ((PlayersData) list.getAdapter().getItem(i)).getPlayerId();
        }
        // The ids sort as numbers, so 100 comes after 9; text order would put "100" before "7".
        assertEquals("[1, 7, 9, 100]", java.util.Arrays.toString(ids));
        // A null convertView makes the adapter inflate a fresh row for position 1, the player with
        // id 7.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Carlos Vega", text(row, R.id.txtPlayerName));
        // The drawable's source resource id is compared, so the row must use the club icon and not
        // a per-player picture.
        assertEquals(Utilities.CLUB_ICON, shadowOf(((android.widget.ImageView) row
                .findViewById(R.id.imgPlayer)).getDrawable()).getCreatedFromResId());

        // Row 1 opens the same player, id 7, whose details are checked below.
        View info = open(list, 1);
        assertEquals("7", text(info, R.id.txtNo));
        assertEquals("Forward", text(info, R.id.txtPosition));
        assertEquals("185 cm", text(info, R.id.txtHeight));
        // The expected age is computed the same way the screen is expected to compute it, as whole
        // years from the birth date to today, so it holds on any run date: born 22 June 1990 and
        // checked on 21 June 2025 gives 34.
        assertEquals(Period.between(LocalDate.of(1990, 6, 22), LocalDate.now()).getYears()
                + " years", text(info, R.id.txtAge));
        assertEquals("15", text(info, R.id.txtTotalGoals));
        assertEquals("5", text(info, R.id.txtTotalYellows));
        assertEquals("1", text(info, R.id.txtTotalReds));
        assertEquals(View.VISIBLE, info.findViewById(R.id.layoutHeader).getVisibility());
    }

    @Test
    public void aManagerHasNoNumberTotalsOrHeader() {
        // Position 3 is id 100, the last in id order, which is the manager.
        View info = open(squad(), 3);
        assertEquals("Luis Ortega", text(info, R.id.txtName));
        assertEquals("", text(info, R.id.txtNo));
        assertEquals("0", text(info, R.id.txtTotalGoals));
        assertEquals(View.GONE, info.findViewById(R.id.layoutHeader).getVisibility());
    }

    @Test
    public void aHeightWithItsUnitIsShownAsItIs() {
        // Row 0, id 1, whose height already carries its unit, keeps it as given with no " cm"
        // added, unlike the "185 cm" above.
        assertEquals("182cm", text(open(squad(), 0), R.id.txtHeight));
    }

    @Test
    public void homeItemGoesBackHomeAndASecondVisitUsesTheCache() {
        // Opening a player first shows that the home item works from a detail screen and not only
        // from the list.
        open(squad(), 0);
        shadowOf(activity).clickMenuItem(R.id.menu_home);
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                instanceof FixturesFragment);
        // Snapshot of the server's request count; the second visit must not raise it.
        int requests = server.requests();
        assertEquals(4, squad().getAdapter().getCount());
        assertEquals(requests, server.requests());
    }

    @Test
    public void eachScreenKeepsItsTitleWhenTheDeviceTurns() {
        // The test keeps its own controller because turn() recreates through it; once activity is
        // set, squad() reuses it instead of building another.
        ActivityController<HomeActivity> home =
                Robolectric.buildActivity(HomeActivity.class).setup();
        idle();
        activity = home.get();
        // Home's title is the club name in upper case.
        assertEquals("REAL MADRID", turn(home));
        squad();
        assertEquals("PLAYERS", turn(home));
        // After the turn the list is read straight from the recreated activity, since the players
        // screen was kept and no menu tap is made.
        open((ListView) activity.findViewById(R.id.listPlayers), 1);
        assertEquals("CARLOS VEGA", turn(home));
    }

    /** Turns the device: the activity is made again, its retained screens kept. */
    private String turn(ActivityController<HomeActivity> home) {
        // recreate() destroys the activity and builds a new one, so get() afterwards returns a
        // different object from the old field.
        home.recreate();
        idle();
        activity = home.get();
        return activity.getSupportActionBar().getTitle().toString();
    }

    /** Opens the home screen, then the squad through the players menu item. */
    private ListView squad() {
        // The activity is built once per test, so a later call revisits the players screen in the
        // same activity; the cache test depends on this.
        if (activity == null) {
            activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
            idle();
        }
        // The menu item is tapped on every call, even when the players screen is already showing.
        shadowOf(activity).clickMenuItem(R.id.menu_players);
        idle();
        return (ListView) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container).getView().findViewById(R.id.listPlayers);
    }

    private View open(ListView list, int position) {
        // The row's position is also passed as its id; no row view is needed to fire the click
        // listener.
        list.performItemClick(null, position, position);
        idle();
        // The cast assumes the click replaced the container's fragment with the player details.
        PlayersInfoFragment info = (PlayersInfoFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        return info.getView();
    }
}
