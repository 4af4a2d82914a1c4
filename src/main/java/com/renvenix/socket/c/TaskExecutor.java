package com.renvenix.socket.c;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs one background task of the socket client, one run at a time, off the calling thread.
 */
public final class TaskExecutor {
	private final Runnable task;
	private final ExecutorService executor = Executors.newSingleThreadExecutor();

	public TaskExecutor(Runnable task) {
		this.task = task;
	}

	public void execute() {
		executor.execute(task);
	}
}
