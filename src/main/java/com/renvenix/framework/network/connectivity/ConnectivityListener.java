/*
 * Base for listeners that get network changes on their own handler, which must be set before
 * notifyNetworkChanged posts a StateChangeNotifier to it.
 */
package com.renvenix.framework.network.connectivity;

import android.net.NetworkInfo;
import android.os.Handler;

public abstract class ConnectivityListener {

    Handler handler;

    protected final void notifyNetworkChanged(NetworkInfo info) {
        handler.post(new StateChangeNotifier(this, info));
    }
}
