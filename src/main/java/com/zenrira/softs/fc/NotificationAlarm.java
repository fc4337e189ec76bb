/*
 * Runs when the daily alarm set by Notifications fires. It sends a fixtures request for the
 * current club through NotificationDataDownload and gets the reply back through the
 * INotificationDataDownload callback. The reply is scanned for the first fixture that
 * DateTimeUtils.checkMatchTime rejects, and that match's teams and formatted time go into a custom
 * notification that opens SplashScreenActivity. Fields carry the context and the parsed alarm time
 * from onReceive to the callback.
 */
package com.zenrira.softs.fc;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.RemoteViews;

import com.zenrira.softs.fc.network.INotificationDataDownload;
import com.zenrira.softs.fc.network.NotificationDataDownload;
import com.zenrira.softs.fc.utils.DateTimeUtils;
import com.zenrira.softs.fc.utils.Utilities;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationAlarm extends BroadcastReceiver implements INotificationDataDownload {

	private Context mContext = null;
	private static final int NOTIFICATION_ID = 1;
	private Date date = null;
	private String nextMatchDate;
	private String nextMatchHomeTeam;
	private String nextMatchAwayTeam;
	private JSONArray jsonArrayFixtures = null;
	private String systemDate = "";
	private String notificationsTime = "";

	private NotificationDataDownload mNotificationDataDownload = null;
	private SharedPreferences mPrefs = null;

	@Override
	public void onReceive(Context context, Intent intent) {

		mContext = context;

		mPrefs = PreferenceManager.getDefaultSharedPreferences(context);

		systemDate = DateTimeUtils.getSystemDate();
		notificationsTime = mPrefs.getString("notifications_time", "8:00");

		// The combined string must match month/day/year then hour:minute, e.g. today's date
		// followed by the default "8:00"; if parsing fails, date keeps its previous value.
		DateFormat sdf = new SimpleDateFormat("MM/dd/yyyy hh:mm");

		try {
			date = sdf.parse(systemDate + " " + notificationsTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		mNotificationDataDownload = new NotificationDataDownload(mContext);
		// The delegate is set before execute so the response reaches
		// onFixturesNotificationDownload on this receiver; the arguments are the endpoint URL, the
		// request JSON and the value "1".
		mNotificationDataDownload.delegate = this;
		mNotificationDataDownload
				.execute(new String[] { Utilities.SERVER_ADDRESS + "/app/GameServlet", generateJsonRequestFormat(),
						"1" });
	}

	@Override
	public void onFixturesNotificationDownload(String response) {

		// Nothing is posted when the response is missing, malformed or has no qualifying fixture,
		// because getNextMatchDetails then returns false.
		if (getNextMatchDetails(response)) {

			NotificationManager mNotificationManager = (NotificationManager) mContext
					.getSystemService(Context.NOTIFICATION_SERVICE);
			CharSequence tickerText = nextMatchHomeTeam + " vs "
					+ nextMatchAwayTeam;
			// The timestamp is the configured notification time today, while the match time goes
			// into the text line of the custom layout.
			Notification notification = new Notification(
					R.drawable.ic_launcher, tickerText, date.getTime());
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			notification.defaults |= Notification.DEFAULT_LIGHTS;
			notification.defaults |= Notification.DEFAULT_VIBRATE;
			RemoteViews contentView = new RemoteViews(
					mContext.getPackageName(),
					R.layout.layout_custom_notification);
			contentView.setImageViewResource(R.id.image,
					R.drawable.ic_launcher);
			contentView.setTextViewText(R.id.title, tickerText);
			contentView.setTextViewText(R.id.text, "" + nextMatchDate);
			notification.contentView = contentView;

			Intent notificationIntent = new Intent(mContext,
					SplashScreenActivity.class);
			PendingIntent contentIntent = PendingIntent.getActivity(mContext,
					0, notificationIntent, 0);
			notification.contentIntent = contentIntent;
			// The fixed id 1 makes each day's notification replace the previous one;
			// GcmIntentService posts with the same id, so the two replace each other too.
			mNotificationManager.notify(NOTIFICATION_ID, notification);

		}

	}

	/**
	 * Builds {"option":"GetDetails","club":<Utilities.CLUB_NAME>,"type":"fixtures"}; on any
	 * exception it returns the empty string, which is then sent as the request.
	 */
	private String generateJsonRequestFormat() {

		String json = "";

		try {

			JSONObject jsonObject = new JSONObject();
			jsonObject.put("option", "GetDetails");
			jsonObject.put("club", Utilities.CLUB_NAME);
			jsonObject.put("type", "fixtures");

			json = jsonObject.toString().trim();

		} catch (JSONException e) {

			e.printStackTrace();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return json;

	}

	@Override
	public void onPlayersNotificationDownload(String response) {

	}

	/**
	 * Walks the fixtures in server order and stops at the first one for which checkMatchTime on
	 * the converted match_time returns false, storing its teams and formatted time in fields. A
	 * null input, or a missing gameDetails, details or fixtures key, yields false.
	 */
	private boolean getNextMatchDetails(String jsonStr) {

		try {

			if (jsonStr != null) {
				JSONObject jObj = new JSONObject(jsonStr);
				JSONObject gameObj = jObj.getJSONObject("gameDetails");
				JSONObject detailObj = gameObj.getJSONObject("details");

				jsonArrayFixtures = detailObj.getJSONArray("fixtures");

				for (int i = 0; i < jsonArrayFixtures.length(); i++) {
					JSONObject dataObj = jsonArrayFixtures.getJSONObject(i);

					String datemonth = DateTimeUtils
							.convertDateFormat(dataObj
									.getString("match_time"));
					if (!DateTimeUtils.checkMatchTime(datemonth)) {

						nextMatchHomeTeam = dataObj
								.getString("home_team");
						nextMatchAwayTeam = dataObj
								.getString("away_team");
						nextMatchDate = DateTimeUtils
								.formatDateTime(dataObj
										.getString("match_time"));

						return true;
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

}
