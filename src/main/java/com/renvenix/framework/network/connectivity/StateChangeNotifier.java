/*
 * Task pairing a listener with the network info it reported, posted by notifyNetworkChanged on the
 * listener's handler; run does nothing.
 */
package com.renvenix.framework.network.connectivity;

import android.net.NetworkInfo;

final class StateChangeNotifier implements Runnable {

	final ConnectivityListener listener;
	final NetworkInfo networkInfo;

	StateChangeNotifier(ConnectivityListener listener, NetworkInfo networkInfo) {
		this.listener = listener;
		this.networkInfo = networkInfo;
	}

	@Override
	public final void run() {
	}
}
