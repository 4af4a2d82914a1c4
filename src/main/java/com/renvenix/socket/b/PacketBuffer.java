/*
 * Keeps a list of received items and counts as ready once the list holds three or more.
 */
package com.renvenix.socket.b;

import java.util.ArrayList;

/**
 *
 * 数据接收缓存
 *
 */
public final class PacketBuffer {

	protected ArrayList<Object> items;

	/**
	 * 是否缓存满
	 */
	public final boolean isReady() {
		return items.size() > 2;
	}

}
