package com.zenrira.softs.fc.fragments;

import android.support.v4.app.Fragment;

import com.zenrira.softs.fc.network.IDataDownload;

/**
 * A fragment that can be DataDownload's delegate. The callbacks do nothing unless a screen
 * overrides the ones it requests.
 */
public class BaseFragment extends Fragment implements IDataDownload {

	@Override
	public void onFixturesDownload(String json) {
	}

	@Override
	public void onStandingsDownload(String json) {
	}

	@Override
	public void onPlayersDownload(String json) {
	}
}
