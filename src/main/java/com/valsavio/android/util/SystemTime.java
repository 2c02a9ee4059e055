/*
 * Supplies ITime from the wall clock through one shared instance.
 */
package com.valsavio.android.util;

public final class SystemTime implements ITime {
    public static final ITime INSTANCE = new SystemTime();

    protected SystemTime() {
    }

    @Override
    public long getCurrentTimeInMillis() {
        return System.currentTimeMillis();
    }
}
