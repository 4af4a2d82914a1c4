package com.renvenix.golo3.common;

import com.renvenix.golo3.event.EventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A logic object that fires numbered events to the listeners registered for each number.
 */
public class BaseLogic {
	private final Map<Integer, List<EventListener>> listeners = new HashMap<>();
	private final Map<Integer, EventListener> loadCallbacks = new HashMap<>();

	/**
	 * Registers the listener for one event code; registering it twice for the same code has no
	 * further effect.
	 */
	public void addListener(EventListener listener, int code) {
		synchronized (listeners) {
			List<EventListener> list = listeners.get(code);
			if (list == null) {
				list = new ArrayList<>();
				listeners.put(code, list);
			}
			if (!list.contains(listener)) {
				list.add(listener);
			}
		}
	}

	/** Removes the listener registered for the event code. */
	public void removeListener(EventListener listener, int code) {
		synchronized (listeners) {
			List<EventListener> list = listeners.get(code);
			if (list != null) {
				list.remove(listener);
			}
		}
	}

	/**
	 * Sets the one callback of a load that reports under the event code, replacing the callback
	 * set earlier for that code.
	 */
	public void setLoadCallback(EventListener callback, int code) {
		synchronized (listeners) {
			loadCallbacks.put(code, callback);
		}
	}

	/**
	 * Hands the event to the load callback and the listeners registered for its code.
	 */
	public void fireEvent(int code, Object[] args) {
		List<EventListener> targets = new ArrayList<>();
		synchronized (listeners) {
			EventListener callback = loadCallbacks.get(code);
			if (callback != null) {
				targets.add(callback);
			}
			List<EventListener> list = listeners.get(code);
			if (list != null) {
				for (EventListener listener : list) {
					if (!targets.contains(listener)) {
						targets.add(listener);
					}
				}
			}
		}
		for (EventListener listener : targets) {
			listener.onEvent(this, code, args);
		}
	}
}
