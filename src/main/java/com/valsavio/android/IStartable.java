/*
 * A two-step lifecycle: initialize sets the implementer up, then start runs it.
 */
package com.valsavio.android;

public interface IStartable
{
	public void initialize();

	public void start();
}
