/*
 * Shows one finished match read from the "fixturesData" argument. Its type also becomes the action
 * bar title in upper case. The header fields come straight from the fixture, the kick-off is
 * converted to the time zone chosen in the settings, and each event becomes one line of a plain
 * ListView.
 */
package com.zenrira.softs.fc.fragments;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrira.softs.fc.R;
import com.zenrira.softs.fc.model.FixturesData;
import com.zenrira.softs.fc.model.MatchEventsData;
import com.zenrira.softs.fc.utils.DateTimeUtils;

import java.util.ArrayList;

/**
 * Shows a finished match, passed in under "fixturesData", with its events in order: minute, team,
 * event and player name.
 */
public class MatchEventsFragment extends Fragment {

	private FixturesData mFixturesData = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read in onCreate so the title is set before the view exists. The argument must hold a
		// FixturesData, or the cast fails.
		mFixturesData = (FixturesData) getArguments().getSerializable(
				"fixturesData");
		((ActionBarActivity) getActivity()).getSupportActionBar().setTitle(
				mFixturesData.getMatchType().toUpperCase());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without attaching it, because the fragment manager adds the returned view to
		// the container.
		View view = inflater.inflate(R.layout.layout_match_events, container,
				false);

		((TextView) view.findViewById(R.id.txtMatchType)).setText(mFixturesData
				.getMatchType());
		((TextView) view.findViewById(R.id.txtHomeTeam)).setText(mFixturesData
				.getMatchHomeTeam());
		((TextView) view.findViewById(R.id.txtMatchResult))
				.setText(mFixturesData.getMatchResult());
		((TextView) view.findViewById(R.id.txtAwayTeam)).setText(mFixturesData
				.getMatchAwayTeam());
		// Shown in the chosen zone, as the rows this screen is opened from show it.
		String selectedTimeZone = PreferenceManager.getDefaultSharedPreferences(
				getActivity()).getString("timezoneKey", "GMT+5:30");
		((TextView) view.findViewById(R.id.txtMatchDate)).setText(DateTimeUtils
				.formatDateTime(DateTimeUtils.changeTimezone(
						mFixturesData.getMatchTime(), selectedTimeZone)));
		((TextView) view.findViewById(R.id.txtMatchVenue))
				.setText(mFixturesData.getMatchPlace());

		// Each event becomes one line: minute, an apostrophe, then team, event and player, each
		// separated by two spaces, in the fixture's event order. For example, minute "12" and
		// event "Goal" start the line as "12'  " and put "Goal" third. The list is rebuilt on
		// every onCreateView.
		ArrayList<String> events = new ArrayList<>();
		for (MatchEventsData event : mFixturesData.getMatchEvents()) {
			events.add(event.getMinute() + "'  " + event.getTeam() + "  "
					+ event.getEvent() + "  " + event.getName());
		}
		((ListView) view.findViewById(R.id.listEvents))
				.setAdapter(new ArrayAdapter<>(getActivity(),
						android.R.layout.simple_list_item_1, events));
		return view;
	}
}
