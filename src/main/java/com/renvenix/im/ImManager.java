package com.renvenix.im;

import android.content.Context;

import com.renvenix.im.event.ImEventListener;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the IM service's state events to the screens that listen for them.
 */
public final class ImManager {
	private static ImManager instance;

	private final CopyOnWriteArrayList<ImEventListener> listeners = new CopyOnWriteArrayList<ImEventListener>();

	private ImManager() {
	}

	public static synchronized ImManager getInstance(Context context) {
		if (instance == null) {
			instance = new ImManager();
		}
		return instance;
	}

	public void addListener(ImEventListener listener) {
		listeners.addIfAbsent(listener);
	}

	public void removeListener(ImEventListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Tells every listener the IM service's state (such as 40028, a message arrived).
	 */
	public void dispatch(int state) {
		for (ImEventListener listener : listeners) {
			listener.onImEvent(state);
		}
	}
}
