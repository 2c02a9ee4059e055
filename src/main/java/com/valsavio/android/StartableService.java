package com.valsavio.android;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class StartableService implements IStartable
{
	private final AtomicBoolean mInitialized = new AtomicBoolean(false);

	protected abstract void doInitialize();

	/**
	 * Ensures that the service is initialized, initializing it on the first call. This can be called in the public or
	 * internal interface methods.
	 */
	protected void ensureInitialized()
	{
		// compareAndSet lets only the first caller trigger initialize(), even when several threads
		// call at once.
		if (mInitialized.compareAndSet(false, true))
		{
			final IStartable startable = (IStartable)this;
			startable.initialize();
		}
	}

	public boolean hasInitialized()
	{
		return mInitialized.get();
	}

	@Override
	public void initialize()
	{
		// Always runs doInitialize(), even if already initialized; restart() relies on this.
		mInitialized.set(true);
		doInitialize();
	}

	public void restart()
	{
		initialize();
	}

	@Override
	public void start()
	{
		ensureInitialized();
	}

	protected void throwIfNotInitialized()
	{
		// Checks only the flag, which is set before doInitialize() finishes.
		if (!mInitialized.get())
		{
			throw new IllegalStateException("Service not initialized. Please call initialize() before running this method.");
		}
	}
}
