package com.renvenix.golo3.event;

/**
 * The app's general event channel (EventBus.getInstance(GoloEvent.class)) and its event codes.
 */
public final class GoloEvent {
	/** A new app message arrived; its id and title are in the settings. */
	public static final int NEW_APP_MESSAGE = 39319;

	private GoloEvent() {
	}
}
