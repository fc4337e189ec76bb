/*
 * Runs one background fetch of JSON for fixtures, standings or players and hands the text to an
 * IDataDownload delegate on the UI thread. The caller passes three strings to execute: the URL,
 * the request body and the task type 1, 2 or 3. onPreExecute shows the activity's indeterminate
 * progress indicator; doInBackground posts the body when NetworkConnection reports internet,
 * otherwise reads the matching cache file through DataUtils; onPostExecute hides the indicator,
 * caches the result and calls the delegate.
 */
package com.zenrira.softs.fc.network;

import android.os.AsyncTask;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;

import com.zenrira.softs.fc.utils.DataUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class DataDownload extends AsyncTask<String, String, String> {

    /**
     * Parsed in doInBackground and read again in onPostExecute to choose the cache file and
     * callback; a value other than 1, 2 or 3 means the result is dropped and no callback fires.
     */
    private int taskType;
    private ActionBarActivity mActionBarActivity = null;

    public DataDownload(ActionBarActivity actionBarActivity) {
        this.mActionBarActivity = actionBarActivity;
    }

    /**
     * Must be assigned before the task completes, since onPostExecute calls it without a null
     * check.
     */
    public IDataDownload delegate = null;

    protected void onPreExecute() {
        super.onPreExecute();
        mActionBarActivity.setSupportProgressBarIndeterminateVisibility(true);
    }


    @Override
    protected String doInBackground(String... params) {
        // Starts empty, so an offline run with an unknown task type returns "".
        String response = "";
        String url = params[0];
        String json = params[1];
        // Parsed before the connectivity check so both paths know the type; a non-numeric value
        // throws NumberFormatException and fewer than three params throw
        // ArrayIndexOutOfBoundsException.
        taskType = Integer.parseInt(params[2]);
        if (new NetworkConnection(mActionBarActivity).isInternetAvailable()) {
            response = postJson(url, json);
        } else {
            // No connection: fall back to the cached response
            switch (taskType) {
                case 1:
                    response = DataUtils.readJsonFromCache(mActionBarActivity, "/fixtures.srl");
                    Log.e("devlog", "Fixtures:response: " + response.toString());
                    break;
                case 2:
                    response = DataUtils.readJsonFromCache(mActionBarActivity, "/standings.srl");
                    Log.e("devlog", "Fixtures:response: " + response.toString());
                    break;
                case 3:
                    response = DataUtils.readJsonFromCache(mActionBarActivity, "/players.srl");
                    Log.e("devlog", "Players:response: " + response.toString());
                    break;
            }
        }
        return response;
    }

    /**
     * Posts the JSON body to url and returns the reply, or "" when the request fails. Also used by
     * NotificationDataDownload.
     */
    static String postJson(String url, String json) {
        String response = "";
        try {
            DefaultHttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(url);
            StringEntity se = new StringEntity(json);
            // Replaces the entity's default text/plain type so the server sees a JSON body.
            se.setContentType("application/json");
            httpPost.setEntity(se);
            httpPost.addHeader("Accept", "application/json");
            HttpResponse httpResponse = httpClient.execute(httpPost);
            // The body is read whatever the HTTP status, so an error page comes back as if it were
            // a normal reply.
            response = EntityUtils.toString(httpResponse.getEntity());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response;
    }

    protected void onPostExecute(String response) {
        super.onPostExecute(response);
        mActionBarActivity.setSupportProgressBarIndeterminateVisibility(false);
        // Each reply that is a JSON object, including one just read from cache, is written back to
        // the cache before the delegate sees it; any other reply gets the cached one instead.
        switch (taskType) {
            case 1:
                try {
                    DataUtils.writeJsonToCache(mActionBarActivity, "/fixtures.srl", response);
                    delegate.onFixturesDownload(response);
                } catch (Exception e) {
                    String response_offline = DataUtils.readJsonFromCache(mActionBarActivity, "/fixtures.srl");
                    delegate.onFixturesDownload(response_offline);
                }
                break;
            case 2:
                try{
                    DataUtils.writeJsonToCache(mActionBarActivity, "/standings.srl", response);
                    delegate.onStandingsDownload(response);
                } catch (Exception e) {
                    String response_offline = DataUtils.readJsonFromCache(mActionBarActivity, "/standings.srl");
                    delegate.onStandingsDownload(response_offline);
                }
                break;
            case 3:
                try {
                    DataUtils.writeJsonToCache(mActionBarActivity, "/players.srl", response);
                    delegate.onPlayersDownload(response);
                } catch (Exception e) {
                    String response_offline = DataUtils.readJsonFromCache(mActionBarActivity, "/players.srl");
                    delegate.onPlayersDownload(response_offline);
                }
                break;
        }
    }
}
