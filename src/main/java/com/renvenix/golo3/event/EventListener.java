package com.renvenix.golo3.event;

/**
 * Hears the events a logic object fires: the source, the event code and the event's values.
 */
public interface EventListener {
	void onEvent(Object source, int code, Object... args);
}
