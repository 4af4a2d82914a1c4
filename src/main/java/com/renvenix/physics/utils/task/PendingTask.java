package com.renvenix.physics.utils.task;

import java.util.concurrent.Future;

/**
 * A scheduled piece of device work that can be cancelled.
 */
public final class PendingTask {
	private final Future<?> future;

	public PendingTask(Future<?> future) {
		this.future = future;
	}

	public void cancel() {
		if (future != null) {
			future.cancel(true);
		}
	}
}
