package com.valsavio.android.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ExecutorUtils {

	protected ExecutorUtils() {}

	/**
	 * Creates a new named cached thread pool executor
	 * @param threadName moniker for the thread
	 * @return newly created named cached thread pool executor, that spawns a minimum of zero threads
	 */
	public static ExecutorService newNamedCachedThreadPool(String threadName) {

		return newNamedCachedThreadPool(threadName, Integer.MAX_VALUE);
	}

	/**
	 * Creates a new named cached thread pool executor with maximum threads cap
	 * @param threadName moniker for the thread
	 * @param maximumPoolSize maximum number of threads to allow in the pool
	 * @return newly created named cached thread pool executor, that spawns a minimum of zero threads
	 */
	public static ExecutorService newNamedCachedThreadPool(String threadName, int maximumPoolSize) {

		NamedThreadFactory ntf = new NamedThreadFactory(threadName);
		// Zero core threads, and idle threads end after 60 seconds. A SynchronousQueue holds no
		// tasks, so each submit needs an idle or new thread. Past maximumPoolSize, submits are
		// rejected with RejectedExecutionException.
		return new ThreadPoolExecutor(0, maximumPoolSize, 60L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(), ntf);
	}
}
