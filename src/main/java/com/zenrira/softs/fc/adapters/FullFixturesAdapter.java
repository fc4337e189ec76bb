/*
 * Backs a list view with one row per fixture, each built from scratch in getView. The match time,
 * checked through DateTimeUtils, chooses between two layouts. One is a completed-match layout
 * showing both teams and the score; the other is an upcoming-match layout showing only the
 * opponent. Dates are converted for display into the time zone saved under the "timezoneKey"
 * preference, defaulting to "GMT+5:30", and every filled field gets the typeface from Utilities.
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
import com.zenrira.softs.fc.utils.DateTimeUtils;
import com.zenrira.softs.fc.utils.Utilities;

import java.util.ArrayList;

import org.apache.commons.lang.WordUtils;

@SuppressLint({ "DefaultLocale", "ViewHolder" })
public class FullFixturesAdapter extends BaseAdapter {

	private Context mContext = null;
	// Kept by reference and read directly by getCount, getItem and getView, so it must be
	// non-null.
	private ArrayList<FixturesData> mFixturesDataArray = null;
	private Typeface typeface = null;
	// Checked against the capitalized home team to decide which side an upcoming match shows as
	// the opponent.
	private String appName;
	private SharedPreferences mPrefs;

	public FullFixturesAdapter(Context pContext,
			ArrayList<FixturesData> pArrayList, String appName) {
		this.mContext = pContext;
		this.mFixturesDataArray = pArrayList;
		this.appName = appName;
		typeface = Utilities.getTypeface(pContext);
		mPrefs = PreferenceManager.getDefaultSharedPreferences(pContext);
	}

	@Override
	public int getCount() {
		return mFixturesDataArray.size();
	}

	@Override
	public Object getItem(int position) {
		return mFixturesDataArray.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids equal positions, not anything in the fixture data.
		return position;
	}

	@SuppressLint("DefaultLocale")
	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View pConvertView, ViewGroup parent) {

		String homeTeam = mFixturesDataArray.get(position).getMatchHomeTeam();
		String awayTeam = mFixturesDataArray.get(position).getMatchAwayTeam();
		String matchTime = mFixturesDataArray.get(position).getMatchTime();
		String matchType = mFixturesDataArray.get(position).getMatchType();
		String matchPlace = mFixturesDataArray.get(position).getMatchPlace();
		String matchResult = mFixturesDataArray.get(position).getMatchResult();

		// Full capitalization turns "RIVER TOWN" into "River Town", the casing the contains checks
		// below see.
		homeTeam = WordUtils.capitalizeFully(homeTeam);
		awayTeam = WordUtils.capitalizeFully(awayTeam);

		String selectedTimeZone = mPrefs.getString("timezoneKey", "GMT+5:30");
		// The converted time only feeds the displayed date; the played-or-not check uses the raw
		// matchTime.
		String TZtime = DateTimeUtils.changeTimezone(matchTime,
				selectedTimeZone);

		String convertedTime = DateTimeUtils.convertDateFormat(matchTime);
		// True chooses the completed layout with the score; false chooses the opponent-only
		// layout.
		boolean isMatchOver = DateTimeUtils.checkMatchTime(convertedTime);

		LayoutInflater lInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View view = null;
		if (isMatchOver) {
			view = lInflater.inflate(R.layout.layout_complete_results_item,
					parent, false);

			ScoresViewHolder scoresViewHolder = new ScoresViewHolder();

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

			scoresViewHolder.lMatchType.setText(matchType);
			scoresViewHolder.lMatchHomeTeam.setText(homeTeam);
			scoresViewHolder.lMatchAwayTeam.setText(awayTeam);
			scoresViewHolder.lMatchDate.setText(DateTimeUtils
					.formatDateTime(TZtime));
			// The stored result text is shown exactly as given.
			scoresViewHolder.lMatchResult.setText(matchResult);
			scoresViewHolder.lMatchVenue.setText(matchPlace);

			scoresViewHolder.lMatchType.setTypeface(typeface);
			scoresViewHolder.lMatchHomeTeam.setTypeface(typeface);
			scoresViewHolder.lMatchAwayTeam.setTypeface(typeface);
			scoresViewHolder.lMatchResult.setTypeface(typeface);
			scoresViewHolder.lMatchDate.setTypeface(typeface);
			scoresViewHolder.lMatchVenue.setTypeface(typeface);

			view.setTag(scoresViewHolder);
		} else {
			view = lInflater.inflate(R.layout.layout_complete_fixtures_item,
					parent, false);

			SchedulesViewHolder schedulesViewHolder = new SchedulesViewHolder();

			// when the app's own club plays at home, the opponent is the away team
			String opponant = "";
			// All seven branches pick the away team and differ only in the club name the home team
			// must contain. The app name must also contain the full capitalized home name, and any
			// other case shows the home team.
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
				opponant = homeTeam;
			}

			opponant = WordUtils.capitalizeFully(opponant);

			schedulesViewHolder.lMatchType = (TextView) view
					.findViewById(R.id.txtMatchType);
			schedulesViewHolder.lMatchOpponant = (TextView) view
					.findViewById(R.id.txtMatchOpponant);
			schedulesViewHolder.lMatchDate = (TextView) view
					.findViewById(R.id.txtMatchDate);
			schedulesViewHolder.lMatchVenue = (TextView) view
					.findViewById(R.id.txtMatchVenue);

			// Type and venue are read from the list again; they hold the same values as matchType
			// and matchPlace above.
			schedulesViewHolder.lMatchType.setText(mFixturesDataArray.get(
					position).getMatchType());
			schedulesViewHolder.lMatchOpponant.setText(opponant.toUpperCase());
			schedulesViewHolder.lMatchDate.setText(DateTimeUtils
					.formatDateTime(TZtime));
			schedulesViewHolder.lMatchVenue.setText(mFixturesDataArray.get(
					position).getMatchPlace());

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

	// Fields of a completed-match row, stored as its tag.
	private static class ScoresViewHolder {
		private TextView lMatchType = null;
		private TextView lMatchHomeTeam = null;
		private TextView lMatchAwayTeam = null;
		private TextView lMatchDate = null;
		private TextView lMatchVenue = null;
		private TextView lMatchResult = null;
	}

	// Fields of an upcoming-match row, stored as its tag.
	private static class SchedulesViewHolder {
		private TextView lMatchType = null;
		private TextView lMatchOpponant = null;
		private TextView lMatchDate = null;
		private TextView lMatchVenue = null;
	}
}
