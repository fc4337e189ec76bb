/*
 * Receives a list of FixturesData in the serializable "fixtures" extra and passes each one, in
 * list order, to CalenderUtil.insertUpdateEvent on the IntentService worker thread.
 */
package com.zenrira.softs.fc;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.zenrira.softs.fc.model.FixturesData;
import com.zenrira.softs.fc.utils.CalenderUtil;

import java.util.List;

public class ReminderService extends IntentService {

	private List<FixturesData> mFixturesList = null;

	public ReminderService() {
		super("ReminderService");
		Log.e("fcdebug", "ReminderService()");
	}

	@Override
	protected void onHandleIntent(Intent intent) {

		// The cast is unchecked, so the sender must put a List of FixturesData under "fixtures".
		mFixturesList = (List<FixturesData>) intent
				.getSerializableExtra("fixtures");
		Log.e("fcdebug", "mFixturesList: " + mFixturesList.size());

		for (int i = 0; i < mFixturesList.size(); i++) {

			FixturesData fixturesData = mFixturesList.get(i);
			CalenderUtil.insertUpdateEvent(ReminderService.this, fixturesData);

		}

	}

}
