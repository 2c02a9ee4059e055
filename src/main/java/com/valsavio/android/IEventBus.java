package com.valsavio.android;

/**
 * Wrapper around an event bus.
 */
public interface IEventBus
{
	/**
	 * Counterpart of register(Object).
	 */
	void deregister(final Object object);

	void post(final Object event);

	void register(final Object object);
}
