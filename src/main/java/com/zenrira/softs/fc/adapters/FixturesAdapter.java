/*
 * Backs a list view whose first rows are matches built from a fixtures list and whose remaining
 * rows are league-table entries built from a standings list. getCount and getItem treat the two
 * lists as one sequence, fixtures first, and getView splits each position the same way. Fixture
 * positions go to getFixturesView, and the rest, shifted down by the fixture count, go to
 * getStandingsView. A fixture row picks a played-match layout or an upcoming-match layout by
 * asking DateTimeUtils whether the match time has passed. Every filled field gets one shared
 * typeface, and match dates are shown in the time zone stored under the "timezoneKey" preference.
 */
package com.zenrira.softs.fc.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenrira.softs.fc.R;
import com.zenrira.softs.fc.model.FixturesData;
import com.zenrira.softs.fc.model.StandingsData;
import com.zenrira.softs.fc.utils.DateTimeUtils;
import com.zenrira.softs.fc.utils.Utilities;

import java.util.ArrayList;

import org.apache.commons.lang.WordUtils;

@SuppressLint({ "DefaultLocale", "ViewHolder" })
public class FixturesAdapter extends BaseAdapter {

	private Context mContext = null;
	private ArrayList<FixturesData> mFixturesDataList = null;
	// Fixture count read once in the constructor; getView splits positions with this stored value,
	// while getCount and getItem read the lists' current sizes.
	private int mFixturesDataListSize = 0;
	// Fetched once from Utilities; every text field the adapter fills uses this same object,
	// including the column headers of standings rows.
	private Typeface typeface = null;
	// Caller-supplied name; an upcoming match is treated as the app club's home game only when
	// this string contains the whole capitalized home team name.
	private String appName;
	// Default shared preferences, read on each fixture row for the display time zone.
	private SharedPreferences mPrefs;
	private ArrayList<StandingsData> mStandingsDataList = null;

	// Both lists are kept by reference, not copied, and must be non-null: the size call below and
	// getCount dereference them straight away.
	public FixturesAdapter(Context pContext,
			ArrayList<FixturesData> pArrayList,
			ArrayList<StandingsData> pStandingsArrayList, String appName) {
		this.mContext = pContext;
		this.mFixturesDataList = pArrayList;
		this.mStandingsDataList = pStandingsArrayList;
		this.appName = appName;
		this.mFixturesDataListSize = mFixturesDataList.size();
		typeface = Utilities.getTypeface(pContext);
		mPrefs = PreferenceManager.getDefaultSharedPreferences(pContext);
	}

	@Override
	public int getCount() {
		// Total rows are fixtures plus standings; for example, 2 fixtures and 20 table entries
		// give 22 rows.
		return (mFixturesDataList.size() + mStandingsDataList.size());
	}

	@Override
	public Object getItem(int position) {
		// With 2 fixtures, position 3 maps to standings index 1.
		Object retObject = null;
		if (position < mFixturesDataList.size()) {
			retObject = mFixturesDataList.get(position);
		} else {
			// standings rows follow the fixtures rows
			retObject = mStandingsDataList.get(position
					- mFixturesDataList.size());
		}
		return retObject;
	}

	@Override
	public long getItemId(int position) {
		// Ids follow positions rather than the data, so a row's id changes whenever rows before it
		// are added or removed.
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View pConvertView, ViewGroup parent) {
		// A fixture count of 2 has its own branch; any other count, none included, goes through
		// the second one.
		LayoutInflater lInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// the first rows show fixtures, the remaining rows show standings
		if (mFixturesDataListSize == 2) {
			// Only positions 0 and 1 are fixtures here; position 2 becomes standings index 0,
			// which is the same split the general branch gives for a count of 2.
			if ((position != 0) && (position != 1)) {
				final int newPosition = position - mFixturesDataListSize;
				// Inflated without a parent; getStandingsView fills, tags and returns this same
				// view.
				pConvertView = lInflater.inflate(
						R.layout.layout_standings_item, null, false);
				pConvertView = getStandingsView(lInflater, parent,
						pConvertView, newPosition);
			} else {
				pConvertView = lInflater.inflate(R.layout.layout_results_item,
						null, false);
				pConvertView = getFixturesView(lInflater, parent, pConvertView,
						position);
			}
		} else {
			// With one fixture, only position 0 is a fixture, and position 1 becomes standings
			// index 0. With none, every row is a standings row.
			if (position < mFixturesDataListSize) {
				pConvertView = lInflater.inflate(R.layout.layout_results_item,
						null, false);
				pConvertView = getFixturesView(lInflater, parent, pConvertView,
						position);
			} else {
				final int newPosition = position - mFixturesDataListSize;
				// Same standings path as in the count-of-two branch: inflate a fresh layout, then
				// fill it at the shifted index.
				pConvertView = lInflater.inflate(
						R.layout.layout_standings_item, null, false);
				pConvertView = getStandingsView(lInflater, parent,
						pConvertView, newPosition);
			}
		}

		// The view returned is always newly inflated in this call; the list's pConvertView is
		// never reused.
		return pConvertView;
	}

	// Builds a new row for the fixture at the given index. pConvertView is not read, and the
	// layout is inflated against parent without being attached, so parent's layout params apply.
	private View getFixturesView(LayoutInflater lInflater, ViewGroup parent,
			View pConvertView, int position) {
		String homeTeam = mFixturesDataList.get(position).getMatchHomeTeam();
		String awayTeam = mFixturesDataList.get(position).getMatchAwayTeam();
		String matchTime = mFixturesDataList.get(position).getMatchTime();
		String matchType = mFixturesDataList.get(position).getMatchType();
		String matchPlace = mFixturesDataList.get(position).getMatchPlace();
		String matchResult = mFixturesDataList.get(position).getMatchResult();
		// capitalizeFully lowercases each word and then capitalizes its first letter, so "RIVER
		// TOWN" becomes "River Town"; the later contains checks see this casing.
		homeTeam = WordUtils.capitalizeFully(homeTeam);
		awayTeam = WordUtils.capitalizeFully(awayTeam);

		// A null or empty score is shown as "vs"; only the played-match layout displays it.
		if ((matchResult == null) || matchResult.equals("")) {
			matchResult = "vs";
		}

		// Falls back to "GMT+5:30" when nothing has been saved under "timezoneKey".
		String selectedTimeZone = mPrefs.getString("timezoneKey", "GMT+5:30");
		// TZtime only feeds the displayed date; the played-or-not test below works from the
		// unconverted matchTime.
		String TZtime = DateTimeUtils.changeTimezone(matchTime,
				selectedTimeZone);

		String convertedTime = DateTimeUtils.convertDateFormat(matchTime);
		// True selects the result layout with both teams and the score; false selects the
		// upcoming-match layout showing one opponent.
		boolean isMatchOver = DateTimeUtils.checkMatchTime(convertedTime);

		View view = null;
		if (isMatchOver) {
			view = lInflater.inflate(R.layout.layout_results_item, parent,
					false);

			ScoresViewHolder scoresViewHolder = new ScoresViewHolder();

			scoresViewHolder.lScoresTitle = (TextView) view
					.findViewById(R.id.txtScoresTitle);
			scoresViewHolder.lMatchType = (TextView) view
					.findViewById(R.id.txtMatchType);
			scoresViewHolder.lMatchHomeTeam = (TextView) view
					.findViewById(R.id.txtHomeTeam);
			scoresViewHolder.lMatchAwayTeam = (TextView) view
					.findViewById(R.id.txtAwayTeam);
			scoresViewHolder.lMatchDate = (TextView) view
					.findViewById(R.id.txtMatchDate);
			scoresViewHolder.lMatchResult = (TextView) view
					.findViewById(R.id.txtMatchResult);
			scoresViewHolder.lMatchVenue = (TextView) view
					.findViewById(R.id.txtMatchVenue);

			// The heading comes from the latest_result string resource.
			scoresViewHolder.lScoresTitle.setText(mContext.getResources()
					.getString(R.string.latest_result));
			scoresViewHolder.lMatchType.setText(matchType);
			scoresViewHolder.lMatchHomeTeam.setText(homeTeam);
			scoresViewHolder.lMatchAwayTeam.setText(awayTeam);
			scoresViewHolder.lMatchDate.setText(DateTimeUtils
					.formatDateTime(TZtime));
			scoresViewHolder.lMatchResult.setText(matchResult);
			scoresViewHolder.lMatchVenue.setText(matchPlace);

			scoresViewHolder.lScoresTitle.setTypeface(typeface);
			scoresViewHolder.lMatchType.setTypeface(typeface);
			scoresViewHolder.lMatchHomeTeam.setTypeface(typeface);
			scoresViewHolder.lMatchAwayTeam.setTypeface(typeface);
			scoresViewHolder.lMatchResult.setTypeface(typeface);
			scoresViewHolder.lMatchDate.setTypeface(typeface);
			scoresViewHolder.lMatchVenue.setTypeface(typeface);

			view.setTag(scoresViewHolder);
		} else {
			view = lInflater.inflate(R.layout.layout_fixtures_item, parent,
					false);

			SchedulesViewHolder schedulesViewHolder = new SchedulesViewHolder();
			// when the app's own club plays at home, the opponent is the away team
			String opponant = "";
			// Each of the seven branches needs the home name to contain one hard-coded club name
			// and the app name to contain the whole capitalized home name, and all seven pick the
			// away team. For example, a home team "X" in an app whose name contains "X", where X
			// is one of the listed clubs, shows the away side.
			if (homeTeam.contains("Real Madrid") && appName.contains(homeTeam)) {
				opponant = awayTeam;
			} else if (homeTeam.contains("Barcelona")
					&& appName.contains(homeTeam)) {
				opponant = awayTeam;
			} else if (homeTeam.contains("Arsenal")
					&& appName.contains(homeTeam)) {
				opponant = awayTeam;
			} else if (homeTeam.contains("Chelsea")
					&& appName.contains(homeTeam)) {
				opponant = awayTeam;
			} else if (homeTeam.contains("Liverpool")
					&& appName.contains(homeTeam)) {
				opponant = awayTeam;
			} else if (homeTeam.contains("Man City")
					&& appName.contains(homeTeam)) {
				opponant = awayTeam;
			} else if (homeTeam.contains("Man United")
					&& appName.contains(homeTeam)) {
				opponant = awayTeam;
			} else {
				// Any other pairing, including a listed club that is not named in appName, shows
				// the home team as the opponent.
				opponant = homeTeam;
			}
			opponant = WordUtils.capitalizeFully(opponant);

			schedulesViewHolder.lSchedulesTitle = (TextView) view
					.findViewById(R.id.txtSchedulesTitle);
			schedulesViewHolder.lMatchType = (TextView) view
					.findViewById(R.id.txtMatchType);
			schedulesViewHolder.lMatchOpponant = (TextView) view
					.findViewById(R.id.txtMatchOpponant);
			schedulesViewHolder.lMatchDate = (TextView) view
					.findViewById(R.id.txtMatchDate);
			schedulesViewHolder.lMatchVenue = (TextView) view
					.findViewById(R.id.txtMatchVenue);

			// The heading comes from the next_match string resource.
			schedulesViewHolder.lSchedulesTitle.setText(mContext
					.getResources().getString(R.string.next_match));
			schedulesViewHolder.lMatchType.setText(matchType);
			schedulesViewHolder.lMatchOpponant.setText(opponant.toUpperCase());
			schedulesViewHolder.lMatchDate.setText(DateTimeUtils
					.formatDateTime(TZtime));
			schedulesViewHolder.lMatchVenue.setText(matchPlace);

			schedulesViewHolder.lSchedulesTitle.setTypeface(typeface);
			schedulesViewHolder.lMatchType.setTypeface(typeface);
			schedulesViewHolder.lMatchOpponant.setTypeface(typeface);
			schedulesViewHolder.lMatchDate.setTypeface(typeface);
			schedulesViewHolder.lMatchVenue.setTypeface(typeface);
			// 28 is in scaled pixels, the default unit of setTextSize(float).
			schedulesViewHolder.lMatchOpponant.setTextSize(28);

			view.setTag(schedulesViewHolder);
		}
		return view;
	}

	// Fills the already-inflated standings view passed in with the table entry at the given index
	// and returns that same view. Any exception is caught and its stack trace printed, and the
	// view is still returned with whatever fields were set before the failure. Such exceptions
	// include a non-numeric count in parseInt, an index past the list, or a missing view id.
	private View getStandingsView(LayoutInflater lInflater, ViewGroup parent,
			View pConvertView, int position) {
		try {
			ViewHolder viewHolder = new ViewHolder();

			viewHolder.lClubStandings = (TextView) pConvertView
					.findViewById(R.id.txtTitleHeader);
			viewHolder.lClubGoalDifference = (TextView) pConvertView
					.findViewById(R.id.txtClubGoalDiff);
			viewHolder.lClubPlayed = (TextView) pConvertView
					.findViewById(R.id.txtClubPlayed);
			viewHolder.lClubWon = (TextView) pConvertView
					.findViewById(R.id.txtClubWon);
			viewHolder.lClubDrawn = (TextView) pConvertView
					.findViewById(R.id.txtClubDrawn);
			viewHolder.lClubLost = (TextView) pConvertView
					.findViewById(R.id.txtClubLost);
			viewHolder.lClubGoalsFor = (TextView) pConvertView
					.findViewById(R.id.txtClubGoalsFor);
			viewHolder.lClubGoalsAgainst = (TextView) pConvertView
					.findViewById(R.id.txtClubGoalsAgainst);
			viewHolder.lClubPoints = (TextView) pConvertView
					.findViewById(R.id.txtClubPoints);

			viewHolder.lClubGoalDifferenceHeader = (TextView) pConvertView
					.findViewById(R.id.txtClubGoalDiffHeader);
			viewHolder.lClubPlayedHeader = (TextView) pConvertView
					.findViewById(R.id.txtClubPlayedHeader);
			viewHolder.lClubWonHeader = (TextView) pConvertView
					.findViewById(R.id.txtClubWonHeader);
			viewHolder.lClubDrawnHeader = (TextView) pConvertView
					.findViewById(R.id.txtClubDrawnHeader);
			viewHolder.lClubLostHeader = (TextView) pConvertView
					.findViewById(R.id.txtClubLostHeader);
			viewHolder.lClubGoalsForHeader = (TextView) pConvertView
					.findViewById(R.id.txtClubGoalsForHeader);
			viewHolder.lClubGoalsAgainstHeader = (TextView) pConvertView
					.findViewById(R.id.txtClubGoalsAgainstHeader);
			viewHolder.lClubPointsHeader = (TextView) pConvertView
					.findViewById(R.id.txtClubPointsHeader);

			String lPlayed = mStandingsDataList.get(position).getPlayed();
			String lWon = mStandingsDataList.get(position).getWon();
			String lDrawn = mStandingsDataList.get(position).getDrawn();
			String lLost = mStandingsDataList.get(position).getLost();
			String lGoalsFor = mStandingsDataList.get(position).getGoalsFor();
			String lGoalsAgainst = mStandingsDataList.get(position)
					.getGoalsAgainst();

			// Counts arrive as strings and must parse as decimal ints; the played count is
			// displayed but never parsed.
			final int iWon = Integer.parseInt(lWon);
			final int iDrawn = Integer.parseInt(lDrawn);
			final int iLost = Integer.parseInt(lLost);
			final int iGoalsFor = Integer.parseInt(lGoalsFor);
			final int iGoalsAgainst = Integer.parseInt(lGoalsAgainst);

			// Three points per win, one per draw and none per loss: 10 won, 4 drawn and 2 lost
			// give 34.
			final int points = ((iWon * 3) + (iDrawn * 1) + (iLost * 0));

			viewHolder.lClubPoints.setText(points + "");
			final int goalDiff = iGoalsFor - iGoalsAgainst;

			// Zero and positive differences get a leading plus. 30 for and 12 against shows "+18";
			// 8 for and 15 against gives -7, shown as "-7"; level goals show "+0".
			if (goalDiff >= 0) {
				viewHolder.lClubGoalDifference.setText("+" + goalDiff);
			} else {
				viewHolder.lClubGoalDifference.setText("-" + (-goalDiff));
			}

			// The header reads as the standing type in upper case, a dash, then the position
			// value; for example, type "league" with position 3 gives "LEAGUE - 3".
			viewHolder.lClubStandings.setText(mStandingsDataList
					.get(position).getStandingType().toUpperCase()
					+ " - "
					+ mStandingsDataList.get(position).getPosition());
			viewHolder.lClubPlayed.setText(lPlayed);
			viewHolder.lClubWon.setText(lWon);
			viewHolder.lClubDrawn.setText(lDrawn);
			viewHolder.lClubLost.setText(lLost);
			viewHolder.lClubGoalsFor.setText(lGoalsFor);
			viewHolder.lClubGoalsAgainst.setText(lGoalsAgainst);

			viewHolder.lClubStandings.setTypeface(typeface);
			viewHolder.lClubGoalDifference.setTypeface(typeface);
			viewHolder.lClubPlayed.setTypeface(typeface);
			viewHolder.lClubWon.setTypeface(typeface);
			viewHolder.lClubDrawn.setTypeface(typeface);
			viewHolder.lClubLost.setTypeface(typeface);
			viewHolder.lClubGoalsFor.setTypeface(typeface);
			viewHolder.lClubGoalsAgainst.setTypeface(typeface);
			viewHolder.lClubPoints.setTypeface(typeface);

			// The header labels keep their layout text; only their typeface is set here.
			viewHolder.lClubGoalDifferenceHeader.setTypeface(typeface);
			viewHolder.lClubPlayedHeader.setTypeface(typeface);
			viewHolder.lClubWonHeader.setTypeface(typeface);
			viewHolder.lClubDrawnHeader.setTypeface(typeface);
			viewHolder.lClubLostHeader.setTypeface(typeface);
			viewHolder.lClubGoalsForHeader.setTypeface(typeface);
			viewHolder.lClubGoalsAgainstHeader.setTypeface(typeface);
			viewHolder.lClubPointsHeader.setTypeface(typeface);

			pConvertView.setTag(viewHolder);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return pConvertView;
	}

	// Text fields of a played-match row, stored as that row's tag.
	private static class ScoresViewHolder {
		private TextView lScoresTitle = null;
		private TextView lMatchType = null;
		private TextView lMatchHomeTeam = null;
		private TextView lMatchAwayTeam = null;
		private TextView lMatchDate = null;
		private TextView lMatchVenue = null;
		private TextView lMatchResult = null;
	}

	// Text fields of an upcoming-match row, stored as that row's tag.
	private static class SchedulesViewHolder {
		private TextView lSchedulesTitle = null;
		private TextView lMatchType = null;
		private TextView lMatchOpponant = null;
		private TextView lMatchDate = null;
		private TextView lMatchVenue = null;
	}

	// Standings row fields: nine value fields followed by eight column headers.
	private static class ViewHolder {
		private TextView lClubPlayed = null;
		private TextView lClubStandings = null;
		private TextView lClubWon = null;
		private TextView lClubDrawn = null;
		private TextView lClubLost = null;
		private TextView lClubGoalsFor = null;
		private TextView lClubGoalsAgainst = null;
		private TextView lClubGoalDifference = null;
		private TextView lClubPoints = null;

		private TextView lClubPlayedHeader = null;
		private TextView lClubWonHeader = null;
		private TextView lClubDrawnHeader = null;
		private TextView lClubLostHeader = null;
		private TextView lClubGoalsForHeader = null;
		private TextView lClubGoalsAgainstHeader = null;
		private TextView lClubGoalDifferenceHeader = null;
		private TextView lClubPointsHeader = null;
	}
}
