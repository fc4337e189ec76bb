package com.zenrira.softs.fc.network;

/**
 * Callback interface for the results of a {@link DataDownload} task.
 */
public interface IDataDownload {

    /**
     * Callback method to be invoked when an asynchronous task fetched the fixtures response.
     *
     * @param json the fixtures response
     */
    void onFixturesDownload(String json);

    /**
     * Callback method to be invoked when an asynchronous task fetched the standings response.
     *
     * @param json the standings response
     */
    void onStandingsDownload(String json);

    /**
     * Callback method to be invoked when an asynchronous task fetched the players response.
     *
     * @param json the players response
     */
    void onPlayersDownload(String json);
}
