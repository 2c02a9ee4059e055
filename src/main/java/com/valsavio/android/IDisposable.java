package com.valsavio.android;

/**
 * An object that can clean up references.
 */
public interface IDisposable
{
	/**
	 * Dispose the resources held by this object.
	 */
	void dispose();
}
