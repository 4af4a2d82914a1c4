package com.renvenix.golo3.util;

import com.renvenix.golo3.event.EventListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Event channels, one for each event class (such as GoloEvent): the listeners added to a channel
 * hear every event code fired on it, on the firing thread.
 */
public final class EventBus {
	private static final Map<Class<?>, EventBus> CHANNELS = new HashMap<>();
	private final List<EventListener> listeners = new CopyOnWriteArrayList<>();

	private EventBus() {
	}

	public static synchronized EventBus getInstance(Class<?> eventClass) {
		EventBus channel = CHANNELS.get(eventClass);
		if (channel == null) {
			channel = new EventBus();
			CHANNELS.put(eventClass, channel);
		}
		return channel;
	}

	public void addListener(EventListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeListener(EventListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Tells every listener of the channel the event code and its values.
	 */
	public void fireEvent(int code, Object... args) {
		for (EventListener listener : listeners) {
			listener.onEvent(this, code, args);
		}
	}
}
