/*
 * Shows the chosen club's latest finished fixture, its next upcoming one and its standings, and
 * sends taps and menu actions to other screens. onCreateView starts a fixtures download or reads
 * the cache. parseFixtures builds and trims the fixture list, then downloads or reads standings,
 * and parseStandings calls loadFixtures to fill the list. The static flags
 * Utilities.isFixturesLoaded and Utilities.isStandingsLoaded choose between network and cache for
 * every instance, and standings are parsed only after fixtures. The club name is held in the
 * static Utilities.CLUB_NAME, which onCreate sets from preferences.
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
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenrira.softs.fc.R;
import com.zenrira.softs.fc.ZenriraDialog;
import com.zenrira.softs.fc.adapters.FixturesAdapter;
import com.zenrira.softs.fc.listanimations.ScaleInAnimationAdapter;
import com.zenrira.softs.fc.model.FixturesData;
import com.zenrira.softs.fc.model.MatchEventsData;
import com.zenrira.softs.fc.model.StandingsData;
import com.zenrira.softs.fc.network.DataDownload;
import com.zenrira.softs.fc.utils.CalenderUtil;
import com.zenrira.softs.fc.utils.DataUtils;
import com.zenrira.softs.fc.utils.DateTimeUtils;
import com.zenrira.softs.fc.utils.Utilities;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FixturesFragment extends BaseFragment {

	private ActionBarActivity mActionBarActivity;

	private Context mContext = null;

	private ActionBar mActionBar = null;

	/**
	 * Home-screen subset built by getScoresAndSchedules: at most two fixtures, the latest finished
	 * match and then the next unfinished one; its size decides what a tap on each row does.
	 */
	private ArrayList<FixturesData> mHomeFixturesDataList = null;

	/**
	 * Every fixture parsed from the last accepted reply, in reply order; loadData groups it by
	 * month.
	 */
	private ArrayList<FixturesData> mFixturesDataList = null;

	/**
	 * This field, mFixturesData, mMatchEventsData and mStandingsData are scratch holders for
	 * parsing: each is filled for one JSON element, added to its list and reset to null.
	 */
	private ArrayList<MatchEventsData> mMatchEventsDataList = null;

	private FixturesData mFixturesData = null;

	private MatchEventsData mMatchEventsData = null;

	/**
	 * Standings rows from the last accepted standings reply, handed to the adapter together with
	 * the home fixtures.
	 */
	private ArrayList<StandingsData> mStandingsDataList = null;

	private StandingsData mStandingsData = null;

	private ListView listViewData;

	private FixturesAdapter mFixturesAdapter = null;

	private SharedPreferences mPrefs = null;

	/**
	 * Requests started by this screen, kept so onOptionsItemSelected can cancel them; null when
	 * none was started or after cancelling.
	 */
	private DataDownload mFixturesDataDownload = null;

	private DataDownload mStandingsDataDownload = null;

	/**
	 * Called while creating the FixturesFragment
	 * 
	 * @return FixturesFragment object
	 */
	public static FixturesFragment newInstance() {
		return new FixturesFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		// Retaining the instance keeps the parsed lists across configuration changes, which is why
		// onCreateView fetches the activity references again.
		setRetainInstance(true);
		setHasOptionsMenu(true);
		mActionBarActivity = (ActionBarActivity) getActivity();
		mPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
		// Falls back to a built-in club when none has been chosen; both request builders and the
		// adapter read this static value.
		Utilities.CLUB_NAME = mPrefs.getString("clubKey", "Real Madrid");
		mActionBar = ((ActionBarActivity) getActivity()).getSupportActionBar();
		mActionBar.setTitle(Utilities.CLUB_NAME.toUpperCase());
	}

	@Override
	public void onResume() {
		// The action bar is shared with other screens that set their own titles, so the club title
		// is set again each time this fragment resumes.
		mActionBar.setTitle(Utilities.CLUB_NAME.toUpperCase());
		mPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
		super.onResume();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// After a rotation the retained instance gets a new activity but no new onCreate.
		mContext = getActivity();
		mActionBarActivity = (ActionBarActivity) getActivity();
		mActionBar = mActionBarActivity.getSupportActionBar();
		View view = inflater.inflate(R.layout.layout_fixtures_results,
				container, false);

		listViewData = (ListView) view
				.findViewById(R.id.listScoresAndSchedules);
		// The static flag outlives this fragment, so after a successful parse later instances read
		// the fixtures cache instead of downloading; replies reach this fragment through the
		// delegate callbacks further down.
		if (!Utilities.isFixturesLoaded) {
			mFixturesDataDownload = new DataDownload(mActionBarActivity);
			mFixturesDataDownload.delegate = this;
			// The array carries the servlet address, the JSON request body and a third value that
			// differs between this fixtures request and the standings request made in
			// parseFixtures.
			mFixturesDataDownload.execute(new String[] {
					Utilities.SERVER_ADDRESS + "/ZenriraSofts/GameServlet",
					generateJsonRequestFormat(), "1" });
		} else {
			String lJson = DataUtils.readJsonFromCache(mContext,
					"/fixtures.srl");
			// Cached data goes through the same chain as a downloaded reply, so the list is filled
			// once standings are parsed as well; the progress indicator is switched off here since
			// no request is running.
			parseFixtures(lJson);
			((ActionBarActivity) getActivity())
					.setSupportProgressBarIndeterminateVisibility(false);
		}
		return view;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.main_menu, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Any running request is cancelled before the item is handled, so none is left running
		// when another screen replaces this one; clearing the fields prevents a second cancel.
		if (mFixturesDataDownload != null) {
			mFixturesDataDownload.cancel(true);
			mFixturesDataDownload = null;
		}
		if (mStandingsDataDownload != null) {
			mStandingsDataDownload.cancel(true);
			mStandingsDataDownload = null;
		}

		switch (item.getItemId()) {
		case R.id.menu_players:
			FragmentTransaction fragmentTransaction = getActivity()
					.getSupportFragmentManager().beginTransaction();
			Fragment fragment = PlayersFragment.newInstance();
			fragmentTransaction.replace(R.id.fragment_container, fragment);
			fragmentTransaction
					.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			fragmentTransaction.addToBackStack(null);
			fragmentTransaction.commit();
			break;
		case R.id.menu_more:
			// loadData reads mFixturesDataList, which only parseFixtures sets.
			loadData();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Method which loads all games and results
	 */
	private void loadFixtures() {

		// An adapter is built when either list exists; when neither does, any earlier adapter is
		// reused, and if there is none the list view gets no adapter.
		if (mHomeFixturesDataList != null || mStandingsDataList != null) {
			mFixturesAdapter = new FixturesAdapter(mContext,
					mHomeFixturesDataList, mStandingsDataList,
					Utilities.CLUB_NAME);
		}
		if (mFixturesAdapter != null) {
			// The outer animation wrapper is the one given the 300 ms initial delay and the list
			// view, and is the one attached.
			ScaleInAnimationAdapter lScaleInAnimationAdapter = new ScaleInAnimationAdapter(
					new ScaleInAnimationAdapter(mFixturesAdapter));
			lScaleInAnimationAdapter.setInitialDelayMillis(300);
			lScaleInAnimationAdapter.setAbsListView(listViewData);
			listViewData.setAdapter(lScaleInAnimationAdapter);
		}
		listViewData.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Row meaning follows getScoresAndSchedules: with two entries row 0 is the
				// finished match, which opens its events, and row 1 is the upcoming one, which
				// offers a reminder.
				if (mHomeFixturesDataList.size() == 2) {
					if (position == 0) {
						FragmentTransaction fragmentTransaction = getActivity()
								.getSupportFragmentManager()
								.beginTransaction();
						Bundle bundle = new Bundle();
						bundle.putSerializable("fixturesData",
								mHomeFixturesDataList.get(position));
						Fragment fragment = new MatchEventsFragment();
						fragment.setArguments(bundle);
						fragmentTransaction.replace(R.id.fragment_container,
								fragment);
						fragmentTransaction
								.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
						fragmentTransaction.addToBackStack(null);
						fragmentTransaction.commit();
					} else if (position == 1) {
						addReminder(mContext, view, position, Utilities.CLUB_NAME);
					}
				} else if (mHomeFixturesDataList.size() == 1) {
					// With one entry the row may be either kind, so its match time decides: a
					// finished match opens its events, an unfinished one offers a reminder.
					if (position == 0) {
						boolean isMatchOver = DateTimeUtils
								.checkMatchTime(DateTimeUtils
										.convertDateFormat(mHomeFixturesDataList
												.get(position).getMatchTime()));
						if (isMatchOver) {
							FragmentTransaction fragmentTransaction = getActivity()
									.getSupportFragmentManager()
									.beginTransaction();
							Bundle bundle = new Bundle();
							bundle.putSerializable("fixturesData",
									mHomeFixturesDataList.get(position));
							Fragment fragment = new MatchEventsFragment();
							fragment.setArguments(bundle);
							fragmentTransaction.replace(
									R.id.fragment_container, fragment);
							fragmentTransaction
									.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
							fragmentTransaction.addToBackStack(null);
							fragmentTransaction.commit();
						} else {
							addReminder(mContext, view, position,
									Utilities.CLUB_NAME);
						}
					}
				}

			}
		});
	}

	/*
	 * This method is used to extract the fixtures before or on particular date
	 * and put in new array list.
	 */
	private void getScoresAndSchedules() {
		// Walks fixtures in list order: while checkMatchTime reports a match as over, only the
		// latest such match is kept, and the first match not yet over is appended and ends the
		// walk. Example: A and B over, C and D upcoming; i=0 adds A, i=1 removes A and adds B, i=2
		// adds C and stops, giving [B, C]. If the first fixture is upcoming the result is just
		// that one, if all are over it is the last one, and an empty list gives an empty result.
		mHomeFixturesDataList = new ArrayList<>();
		for (int i = 0; i < mFixturesDataList.size(); i++) {
			if (!DateTimeUtils.checkMatchTime(DateTimeUtils
					.convertDateFormat(mFixturesDataList.get(i).getMatchTime()))) {
				mHomeFixturesDataList.add(mFixturesDataList.get(i));
				break;
			} else {
				// Keep only the latest finished match.
				if (i != 0) {
					// The previous iteration always added one element, so index 0 exists whenever
					// i is not 0.
					mHomeFixturesDataList.remove(0);
				}
				mHomeFixturesDataList.add(mFixturesDataList.get(i));
			}
		}
	}

	/*
	 * Load data in ViewPager.
	 */
	private void loadData() {
		try {
			// Groups fixtures by month for the pager. The key is the year followed by the
			// zero-based Calendar month with no padding, so a match in the third month of year Y
			// gets key Y followed by 2, and one in the last month gets Y followed by 11. keys
			// keeps first-seen order, and a new values list starts only when a key is first seen,
			// so consecutive fixtures of the same month share one list.
			HashMap<String, ArrayList<FixturesData>> lists = new HashMap<>();
			ArrayList<String> keys = new ArrayList<>();
			ArrayList<FixturesData> values = new ArrayList<>();
			for (int i = 0; i < mFixturesDataList.size(); i++) {
				Calendar cal = Calendar.getInstance();
				String matchDate = mFixturesDataList.get(i).getMatchTime();
				SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy hh:mm");
				// A time that does not fit the pattern throws here; the catch below prints the
				// trace and no screen is opened.
				Date date = sdf.parse(matchDate);
				cal.setTime(date);
				int month = cal.get(Calendar.MONTH);
				int year = cal.get(Calendar.YEAR);

				String key = year + "" + month;
				if (!keys.contains(key)) {
					keys.add(key);
					values = new ArrayList<>();
				}
				values.add(mFixturesDataList.get(i));
				lists.put(key, values);
			}
			// The pager gets the current month index, the ordered keys and the map as its
			// arguments.
			String currentMonthIndex = DateTimeUtils.getCurrentMonthIndex();
			Bundle bundles = new Bundle();
			bundles.putString("currentMonth", currentMonthIndex);
			bundles.putStringArrayList("keys", keys);
			bundles.putSerializable("mapsData", lists);
			FragmentTransaction fragmentTransaction = getActivity()
					.getSupportFragmentManager().beginTransaction();
			Fragment fragment = new FixturesViewPager();
			fragment.setArguments(bundles);
			fragmentTransaction.replace(R.id.fragment_container, fragment);
			fragmentTransaction
					.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			fragmentTransaction.addToBackStack(null);
			fragmentTransaction.commit();
		} catch (Exception ex1) {
			ex1.printStackTrace();
		}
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

		// The reminder is built from the tapped home fixture: the match time is moved into the
		// zone chosen in preferences, with a built-in default, and the end time is derived from
		// that start.
		String alertTitle = mHomeFixturesDataList.get(position)
				.getMatchHomeTeam()
				+ " vs "
				+ mHomeFixturesDataList.get(position).getMatchAwayTeam();
		String matchPlace = mHomeFixturesDataList.get(position).getMatchPlace();
		String matchType = mHomeFixturesDataList.get(position).getMatchType();
		String date = mHomeFixturesDataList.get(position).getMatchTime();
		String selectedTimeZone = mPrefs.getString("timezoneKey", "GMT+5:30");
		String tempStartdate = DateTimeUtils.changeTimezone(date,
				selectedTimeZone);
		String tempEndDate = DateTimeUtils.calculateEndtime(tempStartdate);
		// A matching calendar entry leads to a one-button notice; otherwise the two-button dialog
		// receives the title, message, place, type, start, end and zone.
		if (!CalenderUtil.checkCalendarReminderDuplication(pContext,
				alertTitle, matchType, matchPlace, tempStartdate, tempEndDate)) {
			String displayDate = DateTimeUtils.formatDateTime(tempStartdate);
			String alertMessage = alertTitle + "\n" + matchType + "\n"
					+ displayDate + "\n" + matchPlace;

			ZenriraDialog dialog = new ZenriraDialog(pContext,
					R.layout.layout_dialog_two_button,
					Utilities.getApplicationName(getActivity()), alertTitle,
					alertMessage, matchPlace, matchType, tempStartdate,
					tempEndDate, selectedTimeZone);
			dialog.show();
		} else {
			ZenriraDialog dialog = new ZenriraDialog(pContext,
					R.layout.layout_dialog_one_button,
					Utilities.getApplicationName(getActivity()), pContext
							.getResources().getString(R.string.reminder_present));
			dialog.show();
		}

	}

	/**
	 * Builds the body with option, club and type "fixtures"; on any exception the trace is printed
	 * and an empty string is returned, which the caller passes on unchanged.
	 */
	private String generateJsonRequestFormat() {
		JSONObject jsonObject = null;
		String json = "";
		try {
			jsonObject = new JSONObject();
			jsonObject.put("option", "GetDetails");
			jsonObject.put("club", Utilities.CLUB_NAME);
			jsonObject.put("type", "fixtures");
			json = jsonObject.toString().trim();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * Same body as generateJsonRequestFormat but with type "standings"; it too returns an empty
	 * string on failure.
	 */
	private String generateStandingsJsonRequestFormat() {
		JSONObject jsonObject = null;
		String json = "";
		try {
			jsonObject = new JSONObject();
			jsonObject.put("option", "GetDetails");
			jsonObject.put("club", Utilities.CLUB_NAME);
			jsonObject.put("type", "standings");
			json = jsonObject.toString().trim();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * Hands a fixtures reply to parseFixtures, which carries on to the standings step.
	 */
	@Override
	public void onFixturesDownload(String response) {

		parseFixtures(response);
	}

	@Override
	public void onStandingsDownload(String response) {

		parseStandings(response);
	}

	/**
	 * Players replies are not used by this screen.
	 */
	@Override
	public void onPlayersDownload(String response) {

	}

	private void parseFixtures(String jsonStr) {

		// A null reply is ignored. A reply is accepted only when status.statusCode equals "010". A
		// missing key throws inside the loop, before isFixturesLoaded is set, so the next view
		// creation downloads again.
		if (jsonStr != null) {
			try {
				JSONObject jsonObj = new JSONObject(jsonStr);
				if (jsonObj.getJSONObject("status").getString("statusCode")
						.equals("010")) {
					JSONArray jsonArrayFixtures = jsonObj
							.getJSONObject("gameDetails")
							.getJSONObject("details").getJSONArray("fixtures");
					// A fresh list replaces any earlier one, so parsing again does not append
					// duplicates.
					mFixturesDataList = new ArrayList<>();
					for (int i = 0; i < jsonArrayFixtures.length(); i++) {
						mFixturesData = new FixturesData();
						mFixturesData.setMatchHomeTeam(jsonArrayFixtures
								.getJSONObject(i).getString("home_team"));
						mFixturesData.setMatchAwayTeam(jsonArrayFixtures
								.getJSONObject(i).getString("away_team"));
						mFixturesData.setMatchTime(jsonArrayFixtures
								.getJSONObject(i).getString("match_time"));
						mFixturesData.setMatchPlace(jsonArrayFixtures
								.getJSONObject(i).getString("match_place"));
						mFixturesData.setMatchType(jsonArrayFixtures
								.getJSONObject(i).getString("match_type"));
						mFixturesData.setMatchResult(jsonArrayFixtures
								.getJSONObject(i).getString("match_result"));
						JSONArray jsonArrayMatchEvents = jsonArrayFixtures
								.getJSONObject(i).getJSONArray("match_events");
						// Each fixture gets its own events list, and every listed key is required
						// for every event.
						mMatchEventsDataList = new ArrayList<>();
						for (int j = 0; j < jsonArrayMatchEvents.length(); j++) {
							mMatchEventsData = new MatchEventsData();
							mMatchEventsData.setMinute(jsonArrayMatchEvents
									.getJSONObject(j).getString("minutes"));
							mMatchEventsData.setTeam(jsonArrayMatchEvents
									.getJSONObject(j).getString("team"));
							mMatchEventsData.setEvent(jsonArrayMatchEvents
									.getJSONObject(j).getString("event"));
							mMatchEventsData.setName(jsonArrayMatchEvents
									.getJSONObject(j).getString("name"));
							mMatchEventsDataList.add(mMatchEventsData);
							mMatchEventsData = null;
						}
						mFixturesData.setMatchEvents(mMatchEventsDataList);
						mMatchEventsDataList = null;
						mFixturesDataList.add(mFixturesData);
						mFixturesData = null;
					}
					// The home subset is derived before standings are requested, so it is ready
					// when parseStandings calls loadFixtures.
					getScoresAndSchedules();
					Utilities.isFixturesLoaded = true;
					// Standings follow the same network-or-cache choice that onCreateView makes
					// for fixtures.
					if (!Utilities.isStandingsLoaded) {
						mStandingsDataDownload = new DataDownload(
								mActionBarActivity);
						mStandingsDataDownload.delegate = this;
						mStandingsDataDownload
								.execute(new String[] {
										Utilities.SERVER_ADDRESS + "/ZenriraSofts/GameServlet",
										generateStandingsJsonRequestFormat(),
										"2" });
					} else {
						String lJson = DataUtils.readJsonFromCache(mContext,
								"/standings.srl");
						parseStandings(lJson);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void parseStandings(String jsonStr) {
		try {
			// A null reply, or one whose status code is not "010", is ignored, and the earlier
			// standings and list stay as they were.
			if (jsonStr != null) {
				JSONObject jsonObj = new JSONObject(jsonStr);
				if (jsonObj.getJSONObject("status").getString("statusCode")
						.equals("010")) {
					JSONArray jsonArrayLeagueStandings = jsonObj
							.getJSONObject("gameDetails")
							.getJSONObject("details")
							.getJSONArray("standings");
					// Every standing field, including position and goal counts, is stored as the
					// string from the reply.
					mStandingsDataList = new ArrayList<>();
					for (int i = 0; i < jsonArrayLeagueStandings.length(); i++) {
						mStandingsData = new StandingsData();
						mStandingsData.setStandingType(jsonArrayLeagueStandings
								.getJSONObject(i).getString("type"));
						mStandingsData.setPosition(jsonArrayLeagueStandings
								.getJSONObject(i).getString("position"));
						mStandingsData.setPlayed(jsonArrayLeagueStandings
								.getJSONObject(i).getString("played"));
						mStandingsData.setWon(jsonArrayLeagueStandings
								.getJSONObject(i).getString("won"));
						mStandingsData.setDrawn(jsonArrayLeagueStandings
								.getJSONObject(i).getString("drawn"));
						mStandingsData.setLost(jsonArrayLeagueStandings
								.getJSONObject(i).getString("lost"));
						mStandingsData.setGoalsFor(jsonArrayLeagueStandings
								.getJSONObject(i).getString("goals_for"));
						mStandingsData
								.setGoalsAgainst(jsonArrayLeagueStandings
										.getJSONObject(i).getString(
												"goals_against"));
						mStandingsDataList.add(mStandingsData);
						mStandingsData = null;
					}
					// Set only once every standing is read, so a bad reply is downloaded again.
					Utilities.isStandingsLoaded = true;
					// loadFixtures is called only here, so the list is filled only after both
					// fixtures and standings have been parsed.
					loadFixtures();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
