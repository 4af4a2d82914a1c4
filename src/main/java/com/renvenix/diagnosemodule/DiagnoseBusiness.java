package com.renvenix.diagnosemodule;

import android.content.Context;

/**
 * The diagnosis engine's side of a remote diagnosis: the remote party's status, screens and
 * answers are handed to the engine. The engine is not part of this build, so they reach no
 * engine.
 */
public final class DiagnoseBusiness {
	private static DiagnoseBusiness instance;

	private DiagnoseBusiness() {
	}

	public static synchronized DiagnoseBusiness getInstance(Context context) {
		if (instance == null) {
			instance = new DiagnoseBusiness();
		}
		return instance;
	}

	/**
	 * The remote diagnosis status changed; no engine takes it.
	 */
	public void sendRemoteDiagStatus(int status) {
	}

	/**
	 * A screen the remote engine sent; no engine takes it.
	 */
	public void sendUIDataRemote(String data) {
	}

	/**
	 * The remote user's answer to a screen; no engine takes it.
	 */
	public void feekbackDataRemote(String data) {
	}
}
