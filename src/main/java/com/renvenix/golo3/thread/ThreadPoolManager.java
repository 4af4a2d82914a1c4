package com.renvenix.golo3.thread;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Named pools of background threads: each name gets one pool, shared by every caller of that
 * name, whose threads are made as needed and reused.
 */
public final class ThreadPoolManager {
	private static final Map<String, ThreadPoolManager> POOLS = new HashMap<>();
	private final ExecutorService executor;

	private ThreadPoolManager() {
		executor = Executors.newCachedThreadPool();
	}

	/**
	 * The app's shared pool.
	 */
	public static ThreadPoolManager getInstance() {
		return getInstance("default");
	}

	public static synchronized ThreadPoolManager getInstance(String name) {
		ThreadPoolManager pool = POOLS.get(name);
		if (pool == null) {
			pool = new ThreadPoolManager();
			POOLS.put(name, pool);
		}
		return pool;
	}

	/**
	 * Runs the task on one of the pool's threads.
	 */
	public void execute(Runnable task) {
		executor.execute(task);
	}
}
