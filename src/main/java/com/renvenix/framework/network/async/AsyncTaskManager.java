package com.renvenix.framework.network.async;

import java.util.HashMap;
import java.util.Map;

/**
 * Cancels the running requests of an id: NetworkManager drops the result of every request of
 * that id started before the cancel.
 */
public final class AsyncTaskManager {
	private static final Map<Integer, Integer> GENERATIONS = new HashMap<Integer, Integer>();

	private AsyncTaskManager() {
	}

	/**
	 * The running requests tagged what will report neither success nor failure.
	 */
	public static synchronized void cancel(int what) {
		GENERATIONS.put(what, generation(what) + 1);
	}

	/**
	 * How many times requests of the id have been cancelled.
	 */
	static synchronized int generation(int what) {
		Integer generation = GENERATIONS.get(what);
		return generation == null ? 0 : generation;
	}
}
