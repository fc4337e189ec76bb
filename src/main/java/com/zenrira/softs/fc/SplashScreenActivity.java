package com.zenrira.softs.fc;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBarActivity;
import android.widget.TextView;

import com.zenrira.softs.fc.utils.Utilities;

public class SplashScreenActivity extends ActionBarActivity {

	private TextView tLogo;
	private TextView tCopyright;
	private SharedPreferences mPrefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_splash_screen);

		mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
	
        
		tLogo = (TextView) findViewById(R.id.txtLogo);
		tLogo.setText(Utilities.getApplicationName(this));
		tLogo.setTypeface(Utilities.getSplashTitleTypeface(this));

		tCopyright = (TextView) findViewById(R.id.txtCopyright);
		tCopyright.setTypeface(Utilities.getTypeface(this));

		new WelcomeScreen().start();

	}

	private void goHomeScreen() {

		// Left with Back, or replaced by a rotated instance that runs its own timer.
		if (isFinishing() || isChangingConfigurations()) {
			return;
		}

		boolean isShown = mPrefs.getBoolean("eula", false);
		if (!isShown) {
			startActivity(new Intent(this, EulaActivity.class));
			finish();
		} else {
			if (mPrefs.getBoolean("club", false)) {
				startActivity(new Intent(this, HomeActivity.class));
				finish();
			} else {
				startActivity(new Intent(this, ClubActivity.class));
				finish();
			}
		}

	}

	private class WelcomeScreen extends Thread {

		@Override
		public void run() {
			try {
				// An interruption only ends the wait early; navigation still happens.
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// Runs on the worker thread; it only starts an activity and finishes, with no view
			// work.
			goHomeScreen();
		}

	}

}
