package com.valsavio.android.util;

/**
 * Abstracts wall clock
 *
 * <p> Use this service in your code, rather than operating on the system clock directly. This
 * practice makes code easier to test, by being able to use a time implementation which does not
 * depend on the system clock.
 *
 *
 */
public interface ITime {

    /**
     * Gets current time in milliseconds. Roughly equivalent to <code>System.currentTimeMillis()</code>
     *
     * @return current time in milliseconds
     */
    long getCurrentTimeInMillis();
}
