/*
 * Hands a network state to each non-null listener in its list by posting a task on that listener's
 * handler, with the task chosen by the state.
 */
package com.renvenix.framework.network.connectivity;

import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 广播派遣者
 */
public final class ConnectivityDispatcher {
    private List<ConnectivityListener> listeners = new ArrayList<ConnectivityListener>();

    public final void dispatch(NetworkInfo state) {
        for (ConnectivityListener listener : listeners) {
            if (listener != null) {
                // A connected and available state posts a ConnectedNotifier directly. A null,
                // disconnected or unavailable state goes through notifyNetworkChanged, which posts
                // a StateChangeNotifier.
                if (state != null && state.isConnected()
                        && state.isAvailable()) {
                    listener.handler.post(new ConnectedNotifier(listener,
                            state));
                } else {
                    listener.notifyNetworkChanged(state);
                }
            }
        }
    }
}
