package com.zenrira.softs.fc.network;

/**
 * Callback interface for downloaded notification data.
 */
public interface INotificationDataDownload {

    /**
     * Callback method to be invoked when an asynchronous task fetched the fixtures response.
     *
     * @param json the fixtures response
     */
    void onFixturesNotificationDownload(String json);

    /**
     * Callback method to be invoked when an asynchronous task fetched the players response.
     *
     * @param json the players response
     */
    void onPlayersNotificationDownload(String json);
}
