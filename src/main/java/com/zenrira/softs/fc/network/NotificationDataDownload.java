package com.zenrira.softs.fc.network;

import android.content.Context;
import android.os.AsyncTask;

/**
 * The download of the alarm and the widgets: the same POST as DataDownload, with no screen and no
 * cache. params are {url, json body, task type}; type 1 hands the reply to
 * onFixturesNotificationDownload, any other to onPlayersNotificationDownload. The reply is null
 * with no network and "" when the request fails.
 */
public class NotificationDataDownload extends AsyncTask<String, String, String> {

    private int taskType;
    private Context mContext = null;

    /**
     * Must be assigned before execute().
     */
    public INotificationDataDownload delegate = null;

    public NotificationDataDownload(Context pContext) {
        this.mContext = pContext;
    }

    @Override
    protected String doInBackground(String... params) {
        taskType = Integer.parseInt(params[2]);
        if (!new NetworkConnection(mContext).isInternetAvailable()) {
            return null;
        }
        return DataDownload.postJson(params[0], params[1]);
    }

    @Override
    protected void onPostExecute(String response) {
        super.onPostExecute(response);
        if (taskType == 1) {
            delegate.onFixturesNotificationDownload(response);
        } else {
            delegate.onPlayersNotificationDownload(response);
        }
    }
}
