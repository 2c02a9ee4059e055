/*
 * Creates threads through the default executor thread factory, then renames each with the base
 * name and a running number, e.g. base "io" gives "io-1", then "io-2".
 */
package com.valsavio.android.util;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {

    private final String mBaseName;
    /**
     * Starts at 1; getAndIncrement keeps numbers unique across concurrent calls.
     */
    private final AtomicInteger mCount = new AtomicInteger(1);
    private final ThreadFactory mDefaultThreadFactory = Executors.defaultThreadFactory();

    public NamedThreadFactory(String baseName) {
        mBaseName = baseName;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread result = mDefaultThreadFactory.newThread(runnable);
        result.setName(mBaseName + "-" + mCount.getAndIncrement());
        return result;
    }
}
