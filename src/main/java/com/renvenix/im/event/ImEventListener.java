package com.renvenix.im.event;

/**
 * Told of the IM service's state events by ImManager, such as 40028 and 40031 when messages
 * arrive.
 */
public interface ImEventListener {
	void onImEvent(int state);
}
