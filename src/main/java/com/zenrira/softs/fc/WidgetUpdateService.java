/*
 * Background service that fetches fixture data and refreshes the app's two home-screen widgets
 * with it. Each start command loads preferences, builds a JSON request and hands it to
 * NotificationDataDownload with this service as delegate. onFixturesNotificationDownload then
 * parses the reply, splits fixtures into a previous and a next match, converts their times to the
 * chosen timezone and pushes RemoteViews to both widget providers before stopping the service. The
 * match fields are state shared between the parse loop and the view-building code that follows it.
 */
package com.zenrira.softs.fc;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.RemoteViews;

import com.zenrira.softs.fc.network.INotificationDataDownload;
import com.zenrira.softs.fc.network.NotificationDataDownload;
import com.zenrira.softs.fc.utils.DateTimeUtils;
import com.zenrira.softs.fc.utils.Utilities;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WidgetUpdateService extends Service implements
        INotificationDataDownload {

    private NotificationDataDownload mNotificationDataDownload = null;

    private JSONArray jsonArrayFixtures = null;

    /**
     * Filled by the parse loop and read when the views are built; a null or empty date is what
     * makes a panel show the no-data text.
     */
    private String nextMatchHomeTeam, nextMatchAwayTeam, nextMatchDate,
            previousMatchHomeTeam, previousMatchAwayTeam, previousMatchDate,
            previousMatchResult;

    private SharedPreferences mPrefs;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Set before buildUpdate because the download callback reads the timezone preference from
        // it.
        mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        buildUpdate();
        return (super.onStartCommand(intent, flags, startId));
    }

    private void buildUpdate() {
        mNotificationDataDownload = new NotificationDataDownload(this);
        // The delegate is set before execute so that the result can reach this service's
        // callbacks.
        mNotificationDataDownload.delegate = this;
        mNotificationDataDownload.execute(
                Utilities.SERVER_ADDRESS + "/service/GameServlet",
                generateJsonRequestFormat(), "1");

    }

    public IBinder onBind(Intent intent) {
        return (null);
    }

    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Called with the downloaded fixture data; updates the widgets.
     */
    public void onFixturesNotificationDownload(String fixturesJsonString) {
        // A null reply skips parsing, but the widgets are still rebuilt below from whatever the
        // match fields hold.
        if (fixturesJsonString != null) {
            try {
                // The expected shape is gameDetails.details.fixtures; any missing key throws into
                // the catch and leaves the match fields as they were.
                JSONObject jObj = new JSONObject(fixturesJsonString);
                JSONObject jobjectGame = jObj.getJSONObject("gameDetails");
                JSONObject jObjectDetails = jobjectGame
                        .getJSONObject("details");
                jsonArrayFixtures = jObjectDetails
                        .getJSONArray("fixtures");

                // Fixtures are walked in array order. Each expired one overwrites the
                // previous-match fields, and the first one not yet expired becomes the next match
                // and ends the loop. For example, with [A expired, B expired, C upcoming, D
                // upcoming], previous is B and next is C. If no fixture is expired the previous
                // fields stay unset; if all are expired the next fields stay unset.
                for (int i = 0; i < jsonArrayFixtures.length(); i++) {
                    JSONObject obj = jsonArrayFixtures.getJSONObject(i);
                    boolean isMatchExpired = DateTimeUtils
                            .checkMatchTime(DateTimeUtils.convertDateFormat(
                                    obj.getString("match_time")));
                    // To decide whether it is previous match or next match
                    if (!isMatchExpired) {
                        nextMatchHomeTeam = obj
                                .getString("home_team");
                        nextMatchAwayTeam = obj
                                .getString("away_team");
                        nextMatchDate = obj.getString("match_time");
                        break;
                    } else {
                        previousMatchHomeTeam = obj
                                .getString("home_team");
                        previousMatchAwayTeam = obj
                                .getString("away_team");
                        previousMatchDate = obj.getString("match_time");
                        // optString returns an empty string instead of throwing when match_result
                        // is absent.
                        previousMatchResult = obj
                                .optString("match_result");
                    }
                }

            } catch (final JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.e("ServerHandler", "Couldn't get any data from the url");
        }

        // Uses the timezone saved by TimezoneActivity and falls back to GMT+5:30 when none has
        // been chosen.
        String selectedTimeZone = mPrefs.getString("timezoneKey",
                "GMT+5:30");
        String TZNextTime = DateTimeUtils.changeTimezone(nextMatchDate,
                selectedTimeZone);
        String TZPreviousTime = DateTimeUtils.changeTimezone(previousMatchDate,
                selectedTimeZone);

        // The big widget shows two panels: the last result and the next fixture.
        RemoteViews viewsBig = new RemoteViews(this.getPackageName(),
                R.layout.widget_layout_big);
        // A null or empty date means no previous match was found, so the panel shows the no_data
        // string and blanks the other three texts.
        if (previousMatchDate != null && !previousMatchDate.equals("")) {
            viewsBig.setTextViewText(R.id.textViewResultsDateType,
                    DateTimeUtils.formatDateTime(TZPreviousTime));
            viewsBig.setTextViewText(R.id.textViewResultsHomeTeam,
                    previousMatchHomeTeam);
            viewsBig.setTextViewText(R.id.textViewResults, previousMatchResult);
            viewsBig.setTextViewText(R.id.textViewResultsAwayTeam,
                    previousMatchAwayTeam);
        } else {
            viewsBig.setTextViewText(R.id.textViewResultsDateType,
                    getResources().getString(R.string.no_data));
            viewsBig.setTextViewText(R.id.textViewResultsHomeTeam, "");
            viewsBig.setTextViewText(R.id.textViewResults, "");
            viewsBig.setTextViewText(R.id.textViewResultsAwayTeam, "");
        }
        if (nextMatchDate != null && !nextMatchDate.equals("")) {
            viewsBig.setTextViewText(R.id.textViewFixturesDateType,
                    DateTimeUtils.formatDateTime(TZNextTime));
            viewsBig.setTextViewText(R.id.textViewFixturesHomeTeam,
                    nextMatchHomeTeam);
            // An upcoming match has no score, so the middle text is the literal "vs".
            viewsBig.setTextViewText(R.id.textViewFixtures, "vs");
            viewsBig.setTextViewText(R.id.textViewFixturesAwayTeam,
                    nextMatchAwayTeam);
        } else {
            viewsBig.setTextViewText(R.id.textViewFixturesDateType,
                    getResources().getString(R.string.no_data));
            viewsBig.setTextViewText(R.id.textViewFixturesHomeTeam, "");
            viewsBig.setTextViewText(R.id.textViewFixtures, "");
            viewsBig.setTextViewText(R.id.textViewFixturesAwayTeam, "");
        }
        ComponentName widgetBig = new ComponentName(this,
                WidgetProviderBig.class);

        AppWidgetManager managerBig = AppWidgetManager.getInstance(this);
        // updateAppWidget with a ComponentName applies these views to every instance of that
        // provider.
        managerBig.updateAppWidget(widgetBig, viewsBig);

        // The small widget carries only the next-fixture panel, built by the same rules as the big
        // one.
        RemoteViews viewsSmall = new RemoteViews(this.getPackageName(),
                R.layout.widget_layout_small);
        if (nextMatchDate != null && !nextMatchDate.equals("")) {
            viewsSmall.setTextViewText(R.id.textViewFixturesDateType,
                    DateTimeUtils.formatDateTime(TZNextTime));
            viewsSmall.setTextViewText(R.id.textViewFixturesHomeTeam,
                    nextMatchHomeTeam);
            viewsSmall.setTextViewText(R.id.textViewFixtures, "vs");
            viewsSmall.setTextViewText(R.id.textViewFixturesAwayTeam,
                    nextMatchAwayTeam);
        } else {
            viewsSmall.setTextViewText(R.id.textViewFixturesDateType,
                    getResources().getString(R.string.no_data));
            viewsSmall.setTextViewText(R.id.textViewFixturesHomeTeam, "");
            viewsSmall.setTextViewText(R.id.textViewFixtures, "");
            viewsSmall.setTextViewText(R.id.textViewFixturesAwayTeam, "");
        }
        ComponentName widgetSmall = new ComponentName(this,
                WidgetProviderSmall.class);

        AppWidgetManager managerSmall = AppWidgetManager.getInstance(this);
        managerSmall.updateAppWidget(widgetSmall, viewsSmall);
        // Stops once both widgets are updated, so each refresh is one start, one download and one
        // stop.
        stopSelf();

    }

    /**
     * Once Players notification downloaded.
     */
    public void onPlayersNotificationDownload(String pPlayersJsonString) {
    }

    /**
     * Builds the JSON request for the fixtures data.
     */
    private String generateJsonRequestFormat() {
        // Starts empty, so a JSON failure yields an empty request body instead of null.
        String jsonStr = "";
        try {
            JSONObject jObj = new JSONObject();
            // Produces a compact object of the form
            // {"option":"GetDetails","club":CLUB_NAME,"type":"fixtures"}.
            jObj.put("option", "GetDetails");
            jObj.put("club", Utilities.CLUB_NAME);
            jObj.put("type", "fixtures");
            jsonStr = jObj.toString().trim();

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonStr;

    }

}
