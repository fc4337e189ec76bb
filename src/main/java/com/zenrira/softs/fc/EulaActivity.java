/*
 * Shows the licence text loaded from the eula.txt asset with Accept and Reject buttons. Accepting
 * stores the "eula" flag, which SplashScreenActivity reads to skip this screen later. It then
 * routes to HomeActivity when the "club" flag is already set, or to ClubActivity otherwise.
 * Rejecting closes the screen without storing anything, so the agreement appears again on the next
 * launch.
 */
package com.zenrira.softs.fc;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenrira.softs.fc.utils.DataUtils;
import com.zenrira.softs.fc.utils.Utilities;

public class EulaActivity extends ActionBarActivity implements View.OnClickListener {

	private Context mContext = null;
	private SharedPreferences mPrefs = null;
	private ActionBar mActionBar = null;
	private TextView txtMessage = null;
	private Button btnAccept = null;
	private Button btnReject = null;
	private Typeface typeface = null;
	private String mTitle = "";
	private String mEulaMessage = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_eula);

		mContext = this;
		mPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);

		mTitle = getString(R.string.eula);

		mEulaMessage = DataUtils.loadDataFromAssets(this, "eula.txt");

		mActionBar = getSupportActionBar();
		mActionBar.setDisplayHomeAsUpEnabled(false);
		mActionBar.setHomeButtonEnabled(false);
		mActionBar.setDisplayShowHomeEnabled(false);
		// The eula string is shown upper-cased, e.g. "Eula" appears as "EULA".
		mActionBar.setTitle(mTitle.toUpperCase());
		mActionBar.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.ac_bg));

		typeface = Utilities.getTypeface(mContext);

		txtMessage = (TextView) findViewById(R.id.textMessage);
		txtMessage.setText(mEulaMessage);
		txtMessage.setTypeface(typeface);

		btnAccept = (Button) findViewById(R.id.btnAccept);
		btnAccept.setText(R.string.accept);
		btnAccept.setTypeface(typeface);
		btnAccept.setOnClickListener(this);

		btnReject = (Button) findViewById(R.id.btnReject);
		btnReject.setText(R.string.reject);
		btnReject.setTypeface(typeface);
		btnReject.setOnClickListener(this);

	}

	@Override
	public void onClick(View view) {

		// Both buttons share this listener, so the click is dispatched on the view id.
		switch (view.getId()) {

		case R.id.btnAccept:

			// commit writes synchronously before the next screen starts, so the flag is on disk
			// even if the process ends right after.
			mPrefs.edit().putBoolean("eula", true).commit();
			if (mPrefs.getBoolean("club", false)) {
				startActivity(new Intent(this, HomeActivity.class));
				finish();
			} else {
				startActivity(new Intent(this, ClubActivity.class));
				finish();
			}
			break;

		case R.id.btnReject:
			finish();
			break;

		default:
			break;
		}

	}
}
