/*
 * Shows a full list of fixtures passed in through the "fixturesList" argument and turns each tap
 * into either the match's events screen or a calendar reminder. onCreate reads the argument and
 * sets the title, onCreateView builds the animated list and its click handler, and addReminder
 * builds the reminder dialog from the tapped fixture. Nothing is downloaded here: the creator of
 * the fragment must supply the list.
 */
package com.zenrira.softs.fc.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenrira.softs.fc.R;
import com.zenrira.softs.fc.ZenriraDialog;
import com.zenrira.softs.fc.adapters.FullFixturesAdapter;
import com.zenrira.softs.fc.listanimations.ScaleInAnimationAdapter;
import com.zenrira.softs.fc.model.FixturesData;
import com.zenrira.softs.fc.utils.CalenderUtil;
import com.zenrira.softs.fc.utils.DateTimeUtils;
import com.zenrira.softs.fc.utils.Utilities;

import java.util.ArrayList;

public class FixturesViewFragment extends Fragment {

	private Context mContext = null;

	private ActionBar mActionBar = null;

	/**
	 * Set only from the arguments in onCreate; the click handler and addReminder index it by row
	 * position.
	 */
	private ArrayList<FixturesData> mFixturesDataList = null;

	private ListView listViewData;

	private FullFixturesAdapter mFixturesAdapter = null;

	private SharedPreferences mPrefs = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		mContext = getActivity();
		mActionBar = ((ActionBarActivity) getActivity()).getSupportActionBar();
		mActionBar.setTitle(getResources()
				.getString(R.string.scores_schedules).toUpperCase());
		mPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
		// getArguments() must return a bundle, so the creator has to set one; a bundle without
		// this key leaves the list null and the screen empty.
		mFixturesDataList = (ArrayList<FixturesData>) getArguments()
				.getSerializable("fixturesList");
	}

	@Override
	public void onResume() {
		// The action bar title is shared with other screens, so it is set again each time this
		// screen resumes.
		mActionBar.setTitle(getResources()
				.getString(R.string.scores_schedules).toUpperCase());
		super.onResume();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating with a null parent means the root's layout parameters are not taken from the
		// container.
		View rootView = inflater.inflate(R.layout.layout_fixtures_results,
				null);

		listViewData = (ListView) rootView
				.findViewById(R.id.listScoresAndSchedules);

		// Without a list no adapter is built, and the list view is left without one.
		if (mFixturesDataList != null) {
			mFixturesAdapter = new FullFixturesAdapter(mContext,
					mFixturesDataList, Utilities.CLUB_NAME);
		}
		if (mFixturesAdapter != null) {
			ScaleInAnimationAdapter lScaleInAnimationAdapter = new ScaleInAnimationAdapter(
					new ScaleInAnimationAdapter(mFixturesAdapter));
			lScaleInAnimationAdapter.setInitialDelayMillis(300);
			lScaleInAnimationAdapter.setAbsListView(listViewData);
			lScaleInAnimationAdapter.notifyDataSetChanged();
			listViewData.setAdapter(lScaleInAnimationAdapter);
		}
		listViewData.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Unlike the home screen, every row is judged by its own match time: a finished
				// match opens its events, an unfinished one offers a reminder.
				boolean isMatchOver = DateTimeUtils
						.checkMatchTime(DateTimeUtils
								.convertDateFormat(mFixturesDataList.get(
										position).getMatchTime()));
				if (isMatchOver) {
					FragmentTransaction fragmentTransaction = getActivity()
							.getSupportFragmentManager().beginTransaction();
					Bundle bundle = new Bundle();
					bundle.putSerializable("fixturesData",
							mFixturesDataList.get(position));
					Fragment fragment = new MatchEventsFragment();
					fragment.setArguments(bundle);
					fragmentTransaction.replace(R.id.fragment_container,
							fragment);
					fragmentTransaction
							.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
					fragmentTransaction.addToBackStack(null);
					fragmentTransaction.commit();
				} else {
					addReminder(mContext, view, position, Utilities.CLUB_NAME);
				}
			}
		});
		return rootView;
	}

	/**
	 * Method which add the reminder to calendar
	 * 
	 * @param pContext
	 *            the context
	 * @param view
	 *            the tapped row
	 * @param position
	 *            the row's position
	 * @param pClub
	 *            the club name
	 */
	private void addReminder(Context pContext, View view, int position,
			String pClub) {

		// Same steps as the reminder on the home screen: the time is moved into the preferred zone
		// and an end time is derived, but both dialogs here also receive the themed dialog style.
		String alertTitle = mFixturesDataList.get(position).getMatchHomeTeam()
				+ " vs "
				+ mFixturesDataList.get(position).getMatchAwayTeam();
		String matchPlace = mFixturesDataList.get(position).getMatchPlace();
		String matchType = mFixturesDataList.get(position).getMatchType();
		String date = mFixturesDataList.get(position).getMatchTime();
		String selectedTimeZone = mPrefs.getString("timezoneKey", "GMT+5:30");
		String tempStartdate = DateTimeUtils.changeTimezone(date,
				selectedTimeZone);
		String tempEndDate = DateTimeUtils.calculateEndtime(tempStartdate);
		// When an identical calendar entry exists only a one-button notice appears; otherwise the
		// two-button dialog receives the title, message, place, type, start, end and zone.
		if (!CalenderUtil.checkCalendarReminderDuplication(pContext,
				alertTitle, matchType, matchPlace, tempStartdate, tempEndDate)) {
			String displayDate = DateTimeUtils.formatDateTime(tempStartdate);
			String alertMessage = alertTitle + "\n" + matchType + "\n"
					+ displayDate + "\n" + matchPlace;

			ZenriraDialog dialog = new ZenriraDialog(pContext,
					R.style.MyThemedDialog,
					R.layout.layout_dialog_two_button,
					Utilities.getApplicationName(getActivity()), alertTitle,
					alertMessage, matchPlace, matchType, tempStartdate,
					tempEndDate, selectedTimeZone);
			dialog.show();
		} else {
			ZenriraDialog dialog = new ZenriraDialog(pContext,
					R.style.MyThemedDialog,
					R.layout.layout_dialog_one_button,
					Utilities.getApplicationName(getActivity()), pContext
							.getResources().getString(R.string.reminder_present));
			dialog.show();
		}

	}
}
