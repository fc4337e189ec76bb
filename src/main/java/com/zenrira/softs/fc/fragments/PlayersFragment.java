/*
 * Shows the current club's squad as an animated list and opens a detail screen for a tapped
 * player. When the view is created, it does one of two things. If the shared loaded flag is not
 * set, it sends a players request for the club saved in preferences through DataDownload, which
 * calls back onPlayersDownload. Otherwise it parses the cached JSON. Both paths end in
 * parsePlayers, which builds and sorts the player list and then hands it to loadPlayers to bind
 * the ListView. The player list, the loaded flag and the static club name are shared across these
 * steps, so the list must be parsed before a click can index it.
 */
package com.zenrira.softs.fc.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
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
import com.zenrira.softs.fc.adapters.PlayersAdapter;
import com.zenrira.softs.fc.listanimations.ScaleInAnimationAdapter;
import com.zenrira.softs.fc.model.PlayersData;
import com.zenrira.softs.fc.network.DataDownload;
import com.zenrira.softs.fc.utils.DataUtils;
import com.zenrira.softs.fc.utils.Utilities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayersFragment extends BaseFragment {

	private Context mContext = null;
	private ActionBar mActionBar = null;
	private PlayersData mPlayersData = null;
	/**
	 * Sorted player models that both build the adapter and are indexed by click position, so the
	 * rows and the click handler see the same order.
	 */
	private List<PlayersData> mPlayersDataList = null;
	private PlayersAdapter mPlayersAdapter = null;
	private ListView listViewData;
	private JSONArray jsonArrayPlayers = null;
	private SharedPreferences mPrefs = null;
	/**
	 * The download started by onCreateView, kept so a menu selection can cancel it; null before
	 * one starts or after cancelling.
	 */
	private DataDownload mPlayersDataDownload = null;
	
	
	public static Fragment newInstance() {
		return new PlayersFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mContext = getActivity();
		// The instance is retained, so fields such as the parsed player list survive while the
		// view is rebuilt.
		setRetainInstance(true);
		setHasOptionsMenu(true);
		mActionBar = ((ActionBarActivity) getActivity()).getSupportActionBar();
		mActionBar.setTitle(mContext.getResources().getString(R.string.players));
		
		mPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
		// Stored in a static that generateJsonRequestFormat reads; falls back to "Real Madrid"
		// when the preference key is absent.
		Utilities.CLUB_NAME = mPrefs.getString("clubKey", "Real Madrid");
		
	}

	@Override
	public void onResume() {
		// Runs after onCreate, so this upper-case title replaces the one set there. It also
		// restores the title after the detail screen, which sets its own.
		mActionBar.setTitle(mContext.getResources().getString(R.string.players).toUpperCase());
		super.onResume();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// After a rotation the retained instance gets a new activity but no new onCreate.
		mContext = getActivity();
		mActionBar = ((ActionBarActivity) getActivity()).getSupportActionBar();
		View view = inflater.inflate(R.layout.layout_players, container, false);

		listViewData = (ListView)view.findViewById(R.id.listPlayers);

		// Only parsePlayers sets this flag, and only once a success reply is read in full. A
		// failed or unparsable response therefore leads to another download the next time the
		// view is created.
		if(!Utilities.isPlayersLoaded){
			mPlayersDataDownload = new DataDownload((ActionBarActivity)getActivity());
			mPlayersDataDownload.delegate = PlayersFragment.this;
			// The reply arrives later through onPlayersDownload; the third argument is passed to
			// DataDownload as it stands.
			mPlayersDataDownload.execute(Utilities.SERVER_ADDRESS + "/Server/GameServlet", generateJsonRequestFormat(), "3");
		}else{
			String lJson = DataUtils.readJsonFromCache(mContext, "/players.srl");
			parsePlayers(lJson);
			((ActionBarActivity)getActivity()).setSupportProgressBarIndeterminateVisibility(false);
		}
		
		return view;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_home, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Any menu selection, not only home, first cancels a download still held in this field and
		// clears the field.
		if(mPlayersDataDownload != null){
			mPlayersDataDownload.cancel(true);
			mPlayersDataDownload = null;
		}
		switch (item.getItemId()) {

		case(R.id.menu_home):{
			FragmentManager fm = getActivity().getSupportFragmentManager();
			// Pops back to and including the first back-stack entry, which empties the stack; at
			// least one entry must exist.
			FragmentManager.BackStackEntry backStackEntry = fm.getBackStackEntryAt(0);
			fm.popBackStack(backStackEntry.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
		}
		break;
		}	
		return super.onOptionsItemSelected(item);
	}
	
	private void loadPlayers() {
		
		// With no parsed list, an adapter from an earlier call is reused. With neither, the list
		// view gets no adapter but still gets the click listener.
		if(mPlayersDataList != null){
			mPlayersAdapter = new PlayersAdapter(getActivity(), mPlayersDataList);
		}
		
		if (mPlayersAdapter != null) {

			// The player adapter is wrapped in a scale-in animation adapter and that in a second
			// one. Only the outer one gets the 300 ms start delay and the list view to animate.
			ScaleInAnimationAdapter lScaleInAnimationAdapter = new ScaleInAnimationAdapter(
					new ScaleInAnimationAdapter(mPlayersAdapter));
			lScaleInAnimationAdapter.setInitialDelayMillis(300);
			lScaleInAnimationAdapter.setAbsListView(listViewData);
			listViewData.setAdapter(lScaleInAnimationAdapter);
		}

		listViewData.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
				Bundle bundle = new Bundle();
				// The row position indexes mPlayersDataList directly, matching the adapter because
				// the adapter was built from this same sorted list.
				bundle.putSerializable("playersData", mPlayersDataList.get(position));
				Fragment playersInfoFragment  = new PlayersInfoFragment();
				playersInfoFragment.setArguments(bundle);
				fragmentTransaction.replace(R.id.fragment_container, playersInfoFragment);
				fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
				// Added to the back stack so Back returns to this list and the home action in
				// either fragment has an entry to pop.
				fragmentTransaction.addToBackStack(null);
				fragmentTransaction.commit();		
			}
		});	
	}
	
	/**
	 * Builds the request body with option=GetDetails, club=the static club name and type=players;
	 * on any exception it returns the empty string.
	 */
	private String generateJsonRequestFormat(){
		
		String json = "";
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject();	
			jsonObject.put("option", "GetDetails");
			jsonObject.put("club", Utilities.CLUB_NAME);
			jsonObject.put("type", "players");

			json=jsonObject.toString().trim();
		}catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		return json;
	}
	
	/**
	 * DataDownload delivers the raw reply text here, and all handling happens in parsePlayers.
	 */
	@Override
	public void onPlayersDownload(String response) {
		parsePlayers(response);
	}
	
	/**
	 * Expects status.statusCode and gameDetails.details.players in the reply. Null input or a
	 * status code other than "010" ends with nothing done. Any missing key or bad value is caught
	 * and printed, and the list view is not rebound.
	 */
	private void parsePlayers(String jsonStr){
		
		try {
			if (jsonStr != null ){
				final JSONObject jsonObj = new JSONObject(jsonStr);
				if(jsonObj.getJSONObject("status")
						.getString("statusCode").equals("010")){
	
					// Written only for a reply with the "010" status code; this class never reads
					// the preference.
					mPrefs.edit().putBoolean("players_data_download", false).commit();
					
					jsonArrayPlayers = jsonObj.getJSONObject("gameDetails")
							.getJSONObject("details")
							.getJSONArray("players");
					
					mPlayersDataList = new ArrayList<PlayersData>();
					
					// Every entry must carry all the keys read below; one missing key or a
					// non-numeric id throws and abandons the rest of the parse.
					for (int i = 0; i < jsonArrayPlayers.length(); i++) {
						
						mPlayersData = new PlayersData();

						// The id is trimmed before parsing, so " 7 " becomes 7; every other field
						// is kept as a string.
						mPlayersData.setPlayerId(Integer.parseInt(jsonArrayPlayers.getJSONObject(i).getString("id").trim()));
						mPlayersData.setPlayerName(jsonArrayPlayers.getJSONObject(i).getString("name"));
						mPlayersData.setPlayerNationality(jsonArrayPlayers.getJSONObject(i).getString("country"));
						mPlayersData.setPlayerPosition(jsonArrayPlayers.getJSONObject(i).getString("position"));
						mPlayersData.setPlayerAge(jsonArrayPlayers.getJSONObject(i).getString("age"));
						mPlayersData.setPlayerHeight(jsonArrayPlayers.getJSONObject(i).getString("height"));
						mPlayersData.setPlayerNo(jsonArrayPlayers.getJSONObject(i).getString("no"));
						mPlayersData.setPlayerLeagueGoals(jsonArrayPlayers.getJSONObject(i).getString("league_goals"));
						mPlayersData.setPlayerUclGoals(jsonArrayPlayers.getJSONObject(i).getString("ucl_goals"));
						mPlayersData.setPlayerOtherGoals(jsonArrayPlayers.getJSONObject(i).getString("other_goals"));
						
						mPlayersData.setPlayerLeagueYellows(jsonArrayPlayers.getJSONObject(i).getString("league_yellows"));
						mPlayersData.setPlayerUclYellows(jsonArrayPlayers.getJSONObject(i).getString("ucl_yellows"));
						mPlayersData.setPlayerOtherYellows(jsonArrayPlayers.getJSONObject(i).getString("other_yellows"));
						
						mPlayersData.setPlayerLeagueReds(jsonArrayPlayers.getJSONObject(i).getString("league_reds"));
						mPlayersData.setPlayerUclReds(jsonArrayPlayers.getJSONObject(i).getString("ucl_reds"));
						mPlayersData.setPlayerOtherReds(jsonArrayPlayers.getJSONObject(i).getString("other_reds"));

						mPlayersDataList.add(mPlayersData);

						mPlayersData = null;
					}
					// Sorts by the natural order of PlayersData, which sets both the on-screen
					// order and the click positions.
					Collections.sort(mPlayersDataList);
					Utilities.isPlayersLoaded = true;
					loadPlayers();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
