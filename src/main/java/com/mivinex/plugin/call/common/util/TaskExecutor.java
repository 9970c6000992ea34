/*
 * Runs the plugin's background tasks on one shared thread pool.
 */
package com.mivinex.plugin.call.common.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The plugin's background threads.
 */
public class TaskExecutor {

	private static TaskExecutor instance = null;
	/**
	 * A cached pool starts a new thread whenever none is idle and has no upper limit, so tasks
	 * never wait in a queue.
	 */
	private final ExecutorService pool = Executors.newCachedThreadPool();

	private TaskExecutor() {
	}

	public static synchronized TaskExecutor getInstance() {
		if (instance == null) {
			instance = new TaskExecutor();
		}
		return instance;
	}

	public void execute(Runnable task) {
		pool.execute(task);
	}
}
