/*
 * Builds a ViewPager with one page for each month key, each page a FixturesViewFragment given that
 * month's fixture list. onCreate reads the keys, the map from key to fixtures and the current
 * month from the arguments, so the arguments must be set before the fragment is added.
 * onCreateView then attaches the adapter and moves to the current month's page if its key is in
 * the list; otherwise the pager stays on page 0.
 */
package com.zenrira.softs.fc.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenrira.softs.fc.R;
import com.zenrira.softs.fc.model.FixturesData;
import com.zenrira.softs.fc.utils.Utilities;
import com.zenrira.softs.fc.viewpager.IconPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The fixtures month by month: one page a key of "keys", each a FixturesViewFragment with that
 * month's fixtures from "mapsData". It opens at "currentMonth" when that month has fixtures.
 */
public class FixturesViewPager extends Fragment {

	private ArrayList<String> mKeys = null;

	private HashMap<String, ArrayList<FixturesData>> mMapsData = null;

	private String mCurrentMonth = null;

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mKeys = getArguments().getStringArrayList("keys");
		mMapsData = (HashMap<String, ArrayList<FixturesData>>) getArguments()
				.getSerializable("mapsData");
		mCurrentMonth = getArguments().getString("currentMonth");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewPager pager = (ViewPager) inflater.inflate(
				R.layout.layout_fixtures_pager, container, false);
		// The child fragment manager is used because the pages live inside this fragment.
		pager.setAdapter(new MonthsPagerAdapter(getChildFragmentManager()));
		// indexOf gives -1 when the current month has no key. For example, keys "20152" and
		// "20153" with current month "20153" open page 1, while a month not in the list leaves
		// page 0.
		int currentPage = mKeys.indexOf(mCurrentMonth);
		if (currentPage >= 0) {
			pager.setCurrentItem(currentPage);
		}
		return pager;
	}

	private class MonthsPagerAdapter extends FragmentStatePagerAdapter
			implements IconPagerAdapter {

		MonthsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			Bundle bundle = new Bundle();
			// Keys are looked up in the map by the same strings, so the page at a position gets
			// the list of the key at that position.
			bundle.putSerializable("fixturesList",
					mMapsData.get(mKeys.get(position)));
			Fragment fragment = new FixturesViewFragment();
			fragment.setArguments(bundle);
			return fragment;
		}

		@Override
		public int getCount() {
			return mKeys.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The key is parsed as an int for Utilities.getKeys, so a key that is not a number
			// throws NumberFormatException here.
			return Utilities.getKeys(getActivity(),
					Integer.parseInt(mKeys.get(position)));
		}
	}
}
