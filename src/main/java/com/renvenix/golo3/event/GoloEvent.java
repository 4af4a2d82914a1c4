package com.renvenix.golo3.event;

/**
 * The app's general event channel (EventBus.getInstance(GoloEvent.class)).
 */
public final class GoloEvent {
	private GoloEvent() {
	}
}
