package com.talnotor.iss_free.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import unnamed.NetworkHelper;
import unnamed.Toggleable;

/**
 * Told of connectivity changes (android.net.conn.CONNECTIVITY_CHANGE); passes "connected" to the
 * screen that registered itself as listener (the video stream fragment, while resumed).
 */
public class ConnectivityReceiver extends BroadcastReceiver {
    public static Toggleable listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        Toggleable current = listener;
        if (current != null) {
            current.setEnabled(NetworkHelper.isConnected(context));
        }
    }
}
