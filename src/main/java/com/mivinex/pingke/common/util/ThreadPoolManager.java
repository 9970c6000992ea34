/*
 * Exposes one shared instance wrapping three executors: a single thread running tasks in
 * submission order, a cached pool that adds threads on demand, and a pool of three threads whose
 * extra tasks wait in a queue.
 */
package com.mivinex.pingke.common.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolManager {

	/**
	 * Built in the static initializer at class load, so getInstance never returns null.
	 */
	private static ThreadPoolManager instance = null;

	private ExecutorService singleThreadPool = null;
	private ExecutorService cachedThreadPool = null;
	private ExecutorService fixedThreadPool = null;

	static {
		if (instance == null) {
			synchronized (ThreadPoolManager.class) {
				if (instance == null) {
					instance = new ThreadPoolManager();
				}
			}
		}
	}

	private ThreadPoolManager() {
		singleThreadPool = Executors.newSingleThreadExecutor();
		cachedThreadPool = Executors.newCachedThreadPool();
		fixedThreadPool = Executors.newFixedThreadPool(3);
	}

	public static ThreadPoolManager getInstance() {
		return instance;
	}

	public void runOnSingleThread(Runnable task) {
		singleThreadPool.submit(task);
	}

	public void runOnCachedThread(Runnable task){
		cachedThreadPool.submit(task);
	}

	public void runOnFixedThread(Runnable task){
		fixedThreadPool.submit(task);
	}
}
