/*
 * Holds a listener and the network info it was built with, as a task that ConnectivityDispatcher
 * posts to that listener's handler; run does nothing.
 */
package com.renvenix.framework.network.connectivity;

import android.net.NetworkInfo;

final class ConnectedNotifier implements Runnable {

    final ConnectivityListener listener;

    final NetworkInfo networkInfo;

    ConnectedNotifier(ConnectivityListener listener, NetworkInfo networkInfo) {
        this.listener = listener;
        this.networkInfo = networkInfo;
    }

    @Override
    public final void run() {
    }
}
