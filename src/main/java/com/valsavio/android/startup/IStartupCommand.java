/*
 * Combines Runnable and IDisposable into one type for startup work.
 */
package com.valsavio.android.startup;

import com.valsavio.android.IDisposable;

public interface IStartupCommand extends IDisposable, Runnable {
}
