/*
 * Lets the user pick a timezone from a string-array resource, saves the choice in the default
 * shared preferences and then opens HomeActivity. onCreate sets up the action bar and copies the
 * array into a list. loadTimezone binds that list to the ListView through an animated adapter and
 * installs the click handler that saves the entry and leaves.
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

/**
 * This is for letting the user select the TimeZone.
 * 
 */
public class TimezoneActivity extends ActionBarActivity {

    /**
     * Raw resource array, copied into mTimezoneDataList so that click positions index the same
     * entries the adapter shows.
     */
    private String[] timezoneArray;

    private ListView listViewData;

    // ActionBar
    private ActionBar mActionBar = null;

    private List<String> mTimezoneDataList = null;

    private TimezoneAdapter mTimezoneAdapter = null;

    private SharedPreferences mPrefs = null;

    /**
     * On creation of the activity create the layout then set up the actionbar
     * and all UI objects
     * 
     * @param savedInstanceState
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_timezone);

        mActionBar = getSupportActionBar();
        // Home and up are switched off, so the bar shows just the title on the ac_bg background.
        mActionBar.setDisplayHomeAsUpEnabled(false);
        mActionBar.setHomeButtonEnabled(false);
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setTitle(getResources().getString(R.string.select_timezone));
        mActionBar.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.ac_bg));
        mPrefs = PreferenceManager.getDefaultSharedPreferences(this);

        listViewData = (ListView) findViewById(R.id.listPlayers);

        timezoneArray = getResources().getStringArray(R.array.timeZone);

        // Arrays.asList gives a fixed-size view, so it is copied into a plain ArrayList before
        // being handed to the adapter.
        mTimezoneDataList = new ArrayList<String>(Arrays.asList(timezoneArray));

        // Must run after listViewData and mTimezoneDataList are set, because loadTimezone reads
        // both.
        loadTimezone();

    }

    /**
     * generate list the timezones
     */
    private void loadTimezone() {
        if (mTimezoneDataList != null) {
            mTimezoneAdapter = new TimezoneAdapter(this, mTimezoneDataList);
        }

        if (mTimezoneAdapter != null) {
            ScaleInAnimationAdapter lScaleInAnimationAdapter = new ScaleInAnimationAdapter(
                    new ScaleInAnimationAdapter(mTimezoneAdapter));
            // Passes a 300 ms initial delay to the animation adapter, along with the list it
            // animates.
            lScaleInAnimationAdapter.setInitialDelayMillis(300);
            lScaleInAnimationAdapter.setAbsListView(listViewData);
            listViewData.setAdapter(lScaleInAnimationAdapter);
        }
        listViewData.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // position indexes mTimezoneDataList directly, so the adapter order must match the
            // list; for example, tapping the third row stores element 2. Both preferences are
            // written before HomeActivity starts. finish() takes this screen off the back stack,
            // so Back from HomeActivity does not return here.
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // Save the selected timezone and continue to the HomeActivity.
                mPrefs.edit()
                        .putString("timezoneKey",
                                mTimezoneDataList.get(position)).commit();
                mPrefs.edit().putBoolean("timezone", true).commit();

                startActivity(new Intent(TimezoneActivity.this,
                        HomeActivity.class));
                finish();
            }
        });

    }

}
