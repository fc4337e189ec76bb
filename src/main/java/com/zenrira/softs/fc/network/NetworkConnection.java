/*
 * Asks the ConnectivityManager for the active network and reports whether one exists and is
 * connected.
 */
package com.zenrira.softs.fc.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network.
 */
public class NetworkConnection {

    private Context mContext = null;

    public NetworkConnection(Context pContext) {
        this.mContext = pContext;
    }

    public boolean isInternetAvailable() {
        ConnectivityManager lConnectivityManager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo lNetworkInfo = lConnectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when no network is active, and that counts as offline
        // instead of throwing.
        return lNetworkInfo != null && lNetworkInfo.isConnected();
    }
}
