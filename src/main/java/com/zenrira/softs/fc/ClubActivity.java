/*
 * Shows the clubs string array as an animated list and records the user's pick. Tapping a row
 * stores the club name under "clubKey" and sets the "club" flag, which SplashScreenActivity and
 * EulaActivity check to skip this screen. It then opens TimezoneActivity and finishes itself.
 */
package com.zenrira.softs.fc;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenrira.softs.fc.adapters.TimezoneAdapter;
import com.zenrira.softs.fc.listanimations.ScaleInAnimationAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ClubActivity extends ActionBarActivity {

	private ActionBar mActionBar = null;

	private List<String> mClubDataList = null;
	private TimezoneAdapter mClubAdapter = null;

	private ListView listViewData;
	private SharedPreferences mPrefs = null;
	private String clubArray[] = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_timezone);

		mActionBar = getSupportActionBar();
		mActionBar.setDisplayHomeAsUpEnabled(false);
		mActionBar.setHomeButtonEnabled(false);
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setTitle(getResources().getString(R.string.select_club));
		mActionBar.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.ac_bg));

		mPrefs = PreferenceManager.getDefaultSharedPreferences(this);

		listViewData = (ListView) findViewById(R.id.listPlayers);
		clubArray = getResources().getStringArray(R.array.clubs);
		// Copied into a resizable ArrayList in resource order, which the click handler relies on
		// to map a tapped position back to a club name.
		mClubDataList = new ArrayList<String>(Arrays.asList(clubArray));
		loadClub();

	}

	private void loadClub() {

		if (mClubDataList != null) {
			mClubAdapter = new TimezoneAdapter(ClubActivity.this, mClubDataList);
		}

		if (mClubAdapter != null) {
			ScaleInAnimationAdapter lScaleInAnimationAdapter = new ScaleInAnimationAdapter(
					new ScaleInAnimationAdapter(mClubAdapter));
			lScaleInAnimationAdapter.setInitialDelayMillis(300);
			lScaleInAnimationAdapter.setAbsListView(listViewData);
			listViewData.setAdapter(lScaleInAnimationAdapter);

		}

		listViewData.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The tapped position indexes mClubDataList directly because the list holds the
				// clubs array in its original order.
				mPrefs.edit()
						.putString("clubKey", mClubDataList.get(position)).commit();
				// Two separate synchronous commits write the club name before the flag, so any
				// reader that sees "club" true also finds "clubKey" already set.
				mPrefs.edit().putBoolean("club", true).commit();
				
				startActivity(new Intent(ClubActivity.this, TimezoneActivity.class));
				// Finishing removes this screen from the back stack, so Back from TimezoneActivity
				// does not reopen club selection.
				finish();

			}
		});
	}
}
