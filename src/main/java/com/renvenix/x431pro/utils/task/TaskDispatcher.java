package com.renvenix.x431pro.utils.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs background jobs one after another on a single worker thread.
 */
public final class TaskDispatcher {
	private static final TaskDispatcher INSTANCE = new TaskDispatcher();

	private final ExecutorService executor = Executors.newSingleThreadExecutor();

	private TaskDispatcher() {
	}

	public static TaskDispatcher getInstance() {
		return INSTANCE;
	}

	public void post(Runnable task) {
		executor.execute(task);
	}
}
