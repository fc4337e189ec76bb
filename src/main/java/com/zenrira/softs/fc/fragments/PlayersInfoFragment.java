/*
 * Shows one player's profile and match statistics, taken from the PlayersData the list screen
 * passes in the arguments under "playersData". onCreate reads that model and titles the action bar
 * with the upper-case name, and onResume sets the same title again. onCreateView binds every
 * label, fills the profile and per-competition counts, derives goal, yellow and red totals, and
 * applies one typeface to them all. A position of "Manager" in any letter case gets no shirt
 * number, zero totals and a hidden header layout.
 */
package com.zenrira.softs.fc.fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrira.softs.fc.R;
import com.zenrira.softs.fc.model.PlayersData;
import com.zenrira.softs.fc.utils.DateTimeUtils;
import com.zenrira.softs.fc.utils.Utilities;

public class PlayersInfoFragment extends BaseFragment {

	private Context mContext = null;
	private ActionBar mActionBar = null;
	private TextView lNo = null;
	private LinearLayout lHeader = null;
	private TextView lName = null;
	private TextView lPosition = null;
	private TextView txtGoalsHeader = null;
	private TextView txtYellowsHeader = null;
	private TextView txtRedsHeader = null;
	private TextView lAgeHeader = null;
	private TextView lCountryHeader = null;
	private TextView lHieghtHeader = null;
	private TextView lLeagueGoalsHeader = null;
	private TextView lUclGoalsHeader = null;
	private TextView lOtherGoalsHeader = null;
	private TextView lLeagueYellowsHeader = null;
	private TextView lUclYellowsHeader = null;
	private TextView lOtherYellowsHeader = null;
	private TextView lLeagueRedsHeader = null;
	private TextView lUclRedsHeader = null;
	private TextView lOtherRedsHeader = null;
	private TextView lAge = null;
	private TextView lCountry = null;
	private TextView lHieght = null;
	private TextView lLeagueGoals = null;
	private TextView lUclGoals = null;
	private TextView lOtherGoals = null;
	private TextView lLeagueYellow = null;
	private TextView lUclYellow = null;
	private TextView lOtherYellow = null;
	private TextView lLeagueRed = null;
	private TextView lUclRed = null;
	private TextView lOtherRed = null;
	private TextView lTotalGoals = null;
	private TextView lTotalYellows = null;
	private TextView lTotalReds = null;
	/**
	 * Read once in onCreate and kept by the retained instance; each new view in onCreateView reads
	 * it again.
	 */
	private PlayersData mPlayersData = null;
	private Typeface typeface = null;
	/**
	 * Sums of the league, Ucl and other counts set in onCreateView; they stay 0 for a manager
	 * because that branch skips the sums.
	 */
	private int totalGoals = 0;
	private int totalYellows = 0;
	private int totalReds = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mContext = getActivity();

		setRetainInstance(true);
		setHasOptionsMenu(true);

		// The arguments must hold a PlayersData under "playersData", as the list screen's click
		// handler supplies; with no arguments this call fails on null.
		mPlayersData = (PlayersData) getArguments().getSerializable("playersData");
		
		mActionBar = ((ActionBarActivity) getActivity()).getSupportActionBar();		
		mActionBar.setTitle(mPlayersData.getPlayerName().toUpperCase());
	}

	@Override
	public void onResume() {
		// Set again on each resume so the title shows this player's name on return from another
		// screen.
		mActionBar.setTitle(mPlayersData.getPlayerName().toUpperCase());
		super.onResume();
	        
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// After a rotation the retained instance gets a new activity but no new onCreate.
		mContext = getActivity();
		mActionBar = ((ActionBarActivity) getActivity()).getSupportActionBar();
		View view = inflater.inflate(R.layout.layout_players_info, container, false);
		
		// Loaded once per view and applied near the end of this method to every value and header
		// label.
		typeface = Utilities.getTypeface(mContext);
		lHeader = (LinearLayout) view.findViewById(R.id.layoutHeader);
		lNo = (TextView)view.findViewById(R.id.txtNo);
		lName = (TextView)view.findViewById(R.id.txtName);
		lPosition = (TextView) view.findViewById(R.id.txtPosition);
		lAge = (TextView)view.findViewById(R.id.txtAge);
		lCountry = (TextView)view.findViewById(R.id.txtCountry);
		lHieght = (TextView)view.findViewById(R.id.txtHeight);
		lLeagueGoals = (TextView)view.findViewById(R.id.txtLeagueGoals);
		lUclGoals = (TextView)view.findViewById(R.id.txtUclGoals);
		lOtherGoals = (TextView)view.findViewById(R.id.txtOtherGoals);
		lLeagueYellow = (TextView)view.findViewById(R.id.txtLeagueYellows);
		lUclYellow = (TextView)view.findViewById(R.id.txtUclYellows);
		lOtherYellow = (TextView)view.findViewById(R.id.txtOtherYellows);
		lLeagueRed = (TextView)view.findViewById(R.id.txtLeagueReds);
		lUclRed = (TextView)view.findViewById(R.id.txtUclReds);
		lOtherRed = (TextView)view.findViewById(R.id.txtOtherReds);
		lTotalGoals = (TextView)view.findViewById(R.id.txtTotalGoals);
		lTotalYellows = (TextView)view.findViewById(R.id.txtTotalYellows);
		lTotalReds = (TextView)view.findViewById(R.id.txtTotalReds);
		txtGoalsHeader = (TextView)view.findViewById(R.id.txtGoalsHeader);
		txtYellowsHeader = (TextView)view.findViewById(R.id.txtYellowsHeader);
		txtRedsHeader = (TextView)view.findViewById(R.id.txtRedsHeader);
		lAgeHeader = (TextView)view.findViewById(R.id.txtAgeHeader);
		lCountryHeader = (TextView)view.findViewById(R.id.txtCountryHeader);
		lHieghtHeader = (TextView)view.findViewById(R.id.txtHeightHeader);
		lLeagueGoalsHeader = (TextView)view.findViewById(R.id.txtLeagueGoalsHeader);
		lUclGoalsHeader = (TextView)view.findViewById(R.id.txtUclGoalsHeader);
		lOtherGoalsHeader = (TextView)view.findViewById(R.id.txtOtherGoalsHeader);
		lLeagueYellowsHeader = (TextView)view.findViewById(R.id.txtLeagueYellowsHeader);
		lUclYellowsHeader = (TextView)view.findViewById(R.id.txtUclYellowsHeader);
		lOtherYellowsHeader = (TextView)view.findViewById(R.id.txtOtherYellowsHeader);
		lLeagueRedsHeader = (TextView)view.findViewById(R.id.txtLeagueRedsHeader);
		lUclRedsHeader = (TextView)view.findViewById(R.id.txtUclRedsHeader);
		lOtherRedsHeader = (TextView)view.findViewById(R.id.txtOtherRedsHeader);
		
		// The raw age string goes through DateTimeUtils.getAge, and the result is shown with "
		// years" only when it is neither null nor empty.
		String playerAge = DateTimeUtils.getAge(mPlayersData.getPlayerAge()); 

		if(mPlayersData != null){

			// The match ignores case, so "manager" also counts. For a manager the number is
			// cleared and no counts are parsed or summed.
			if (mPlayersData.getPlayerPosition().equalsIgnoreCase("Manager")){
				lNo.setText("");
			}else{
				lNo.setText(mPlayersData.getPlayerNo());
				// Each count must be a decimal integer string, or parseInt throws out of
				// onCreateView. For example, league "12", Ucl "5" and other "3" give totalGoals
				// 20, shown as "20".
				totalGoals = Integer.parseInt(mPlayersData.getPlayerLeagueGoals()) +
						Integer.parseInt(mPlayersData.getPlayerUclGoals()) +
						Integer.parseInt(mPlayersData.getPlayerOtherGoals());
				
				totalYellows = Integer.parseInt(mPlayersData.getPlayerLeagueYellows()) +
						Integer.parseInt(mPlayersData.getPlayerUclYellows()) +
						Integer.parseInt(mPlayersData.getPlayerOtherYellows());
				
				totalReds = Integer.parseInt(mPlayersData.getPlayerLeagueReds()) +
						Integer.parseInt(mPlayersData.getPlayerUclReds()) +
						Integer.parseInt(mPlayersData.getPlayerOtherReds());
			}
			lName.setText(mPlayersData.getPlayerName());
			lPosition.setText(mPlayersData.getPlayerPosition());
			if(playerAge != null && !playerAge.equals(""))
				lAge.setText(playerAge+" years");	
			else
				lAge.setText("");
			lCountry.setText(mPlayersData.getPlayerNationality());
			
			// Adds the unit only when the text lacks "cm": "185" becomes "185 cm", while "185cm"
			// is shown as it stands.
			if (mPlayersData.getPlayerHeight().contains("cm")) {
				lHieght.setText(mPlayersData.getPlayerHeight());
			}else{
				lHieght.setText(mPlayersData.getPlayerHeight()+" cm");	
			}
			
			// The per-competition counts are shown as their raw strings, so they still appear for
			// a manager whose totals stay 0.
			lLeagueGoals.setText(mPlayersData.getPlayerLeagueGoals());
			lUclGoals.setText(mPlayersData.getPlayerUclGoals());
			lOtherGoals.setText(mPlayersData.getPlayerOtherGoals());
			
			lLeagueYellow.setText(mPlayersData.getPlayerLeagueYellows());
			lUclYellow.setText(mPlayersData.getPlayerUclYellows());
			lOtherYellow.setText(mPlayersData.getPlayerOtherYellows());

			lLeagueRed.setText(mPlayersData.getPlayerLeagueReds());
			lUclRed.setText(mPlayersData.getPlayerUclReds());
			lOtherRed.setText(mPlayersData.getPlayerOtherReds());
			
			// Appending the empty string turns each int total into text for setText.
			lTotalGoals.setText(totalGoals+"");
			lTotalYellows.setText(totalYellows+"");
			lTotalReds.setText(totalReds+"");
			
		}
		
		lName.setTypeface(typeface);
		lPosition.setTypeface(typeface);
		lAge.setTypeface(typeface);
		lCountry.setTypeface(typeface);
		lHieght.setTypeface(typeface);
		
		lLeagueGoals.setTypeface(typeface);
		lUclGoals.setTypeface(typeface);
		lOtherGoals.setTypeface(typeface);
		
		lLeagueYellow.setTypeface(typeface);
		lUclYellow.setTypeface(typeface);
		lOtherYellow.setTypeface(typeface);

		lLeagueRed.setTypeface(typeface);
		lUclRed.setTypeface(typeface);
		lOtherRed.setTypeface(typeface);
		lTotalGoals.setTypeface(typeface);
		lTotalYellows.setTypeface(typeface);
		lTotalReds.setTypeface(typeface);
		
		txtGoalsHeader.setTypeface(typeface);
		txtYellowsHeader.setTypeface(typeface);
		txtRedsHeader.setTypeface(typeface);
		
		lAgeHeader.setTypeface(typeface);
		lCountryHeader.setTypeface(typeface);
		lHieghtHeader.setTypeface(typeface);
		lLeagueGoalsHeader.setTypeface(typeface);
		lUclGoalsHeader.setTypeface(typeface);
		lOtherGoalsHeader.setTypeface(typeface);
		
		lLeagueYellowsHeader.setTypeface(typeface);
		lUclYellowsHeader.setTypeface(typeface);
		lOtherYellowsHeader.setTypeface(typeface);

		lLeagueRedsHeader.setTypeface(typeface);
		lUclRedsHeader.setTypeface(typeface);
		lOtherRedsHeader.setTypeface(typeface);
		
		// For a manager the layoutHeader view is removed from the layout after everything else has
		// been filled in.
		if(mPlayersData.getPlayerPosition().equalsIgnoreCase("Manager"))
			lHeader.setVisibility(View.GONE);
		
		return view;
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_home, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

		case(R.id.menu_home):{
			FragmentManager fm = getActivity().getSupportFragmentManager();
			FragmentManager.BackStackEntry backStackEntry = fm.getBackStackEntryAt(0);
			// Pops to and including the first back-stack entry. An entry exists when this screen
			// was opened from the list, which added that transaction to the back stack.
			fm.popBackStack(backStackEntry.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
		}
		break;	
	    }

		// Returns the superclass result even after handling the home item.
		return super.onOptionsItemSelected(item);
	}

}
