/*
 * Lazily created process-wide pool that callers feed Runnables through execute; getInstance is
 * synchronized so only one pool is made.
 */
package com.talmevio.tools;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager {

	private static ThreadPoolManager instance;

	private ThreadPoolExecutor executor = null;
	private BlockingQueue<Runnable> taskQueue = null;

	public ThreadPoolManager() {

		taskQueue = new LinkedBlockingQueue<Runnable>();

		// 需要开启的线程数
		executor = new ThreadPoolExecutor(28, Integer.MAX_VALUE, 45L, TimeUnit.SECONDS, taskQueue,
				new ThreadPoolExecutor.CallerRunsPolicy());
	}

	public static synchronized ThreadPoolManager getInstance() {
		if (instance == null) {
			instance = new ThreadPoolManager();
		}
		return instance;
	}

	public void execute(Runnable command) {
		try {
			executor.execute(command);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
