/*
 * On every broadcast it receives, reads the active network from ConnectivityManager and passes
 * whether it is connected to each added listener, in the order they were added. The receiver does
 * not register itself for broadcasts.
 */
package ru.pelraro.logic.folders;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells its listeners whether a network is connected each time connectivity changes.
 */
public class ActiveNetworkStateReceiver extends BroadcastReceiver {
    private final ConnectivityManager connectivity;
    private final List<Listener> listeners = new ArrayList<>();

    public ActiveNetworkStateReceiver(Context context) {
        connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * With notifyNow, the new listener gets the current state at once instead of waiting for the
     * next broadcast; adding the same listener twice makes it be called twice.
     */
    public void addListener(Listener listener, boolean notifyNow) {
        listeners.add(listener);
        if (notifyNow) {
            listener.onNetworkStateChanged(isConnected());
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean connected = isConnected();
        for (Listener listener : listeners) {
            listener.onNetworkStateChanged(connected);
        }
    }

    private boolean isConnected() {
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // No active network gives null, which counts as not connected.
        return info != null && info.isConnected();
    }

    public interface Listener {
        void onNetworkStateChanged(boolean connected);
    }
}
