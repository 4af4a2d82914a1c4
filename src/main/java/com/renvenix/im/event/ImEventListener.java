package com.renvenix.im.event;

/**
 * Listener of the IM service's state events (registered with ImManager), such as 40028 and
 * 40031 when messages arrive.
 */
public interface ImEventListener {
	void onImEvent(int state);
}
