/*
 * An eagerly created singleton wrapping one single-thread executor, so submitted runnables run one
 * at a time in submission order, and null runnables are ignored. shutdown lets queued tasks
 * finish, then drops the executor.
 */
package com.selrelor.better.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {
	private static TaskExecutor INSTANCE = new TaskExecutor();
	private ExecutorService executor;

	private TaskExecutor() {
		executor = Executors.newSingleThreadExecutor();
	}

	public static TaskExecutor getInstance() {
		return INSTANCE;
	}

	public void execute(Runnable runnable) {
		if (runnable != null)
			executor.execute(runnable);
	}

	public void shutdown() {
		if (executor != null && !executor.isShutdown())
			executor.shutdown();
		executor = null;
	}
}
