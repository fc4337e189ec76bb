package com.zenrira.softs.fc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.gms.ads.AdView;
import com.zenrira.softs.fc.fragments.FixturesFragment;
import com.zenrira.softs.fc.utils.Utilities;

/**
 * The home screen. Every screen of the app is a fragment in R.id.fragment_container, starting with
 * FixturesFragment. The options menu opens the settings and shares the app; when the settings set
 * Utilities.LOAD_FRAGMENT, the home fragment is loaded again on return.
 */
public class HomeActivity extends ActionBarActivity {

	private ActionBar mActionBar = null;

	private AdView mAdView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_home);

		mActionBar = getSupportActionBar();
		mActionBar.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.ac_bg));

		mAdView = (AdView) findViewById(R.id.adView);
		Utilities.loadAds(mAdView);

		// After a configuration change the retained fragment is already in the container.
		if (savedInstanceState == null) {
			loadHomeFragment();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Set by PreferenceListActivity when the club or the time zone changes.
		if (Utilities.LOAD_FRAGMENT) {
			Utilities.LOAD_FRAGMENT = false;
			loadHomeFragment();
		}
	}

	/**
	 * Clears the back stack and shows a new FixturesFragment, which fetches the data again.
	 */
	private void loadHomeFragment() {
		FragmentManager fm = getSupportFragmentManager();
		fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		fm.beginTransaction()
				.replace(R.id.fragment_container, FixturesFragment.newInstance())
				.commit();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_settings, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_settings:
			startActivity(new Intent(this, PreferenceListActivity.class));
			return true;
		case R.id.menu_share:
			Utilities.shareApp(this, Utilities.getApplicationName(this),
					Utilities.APP_WEB_LINK);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
