/*
 * Holds listeners in a copy-on-write set and hands each one to a caller-supplied INotifiable; an
 * exception from one listener is logged and the loop moves on to the rest.
 */
package com.valsavio.android.util;

import java.util.concurrent.CopyOnWriteArraySet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ListenerSet<T> implements IListenerSet<T> {
    private static final Logger LOG = LoggerFactory.getLogger(ListenerSet.class);

    /**
     * Iteration walks a snapshot, so listeners added or removed during a notification cause no
     * ConcurrentModificationException; a duplicate add is ignored.
     */
    private final CopyOnWriteArraySet<T> mListeners = new CopyOnWriteArraySet<>();

    @Override
    public void addListener(T listener) {
        mListeners.add(listener);
    }

    @Override
    public void clear() {
        mListeners.clear();
    }

    @Override
    public void notifyListeners(INotifiable<T> helper) {
        for (T l : mListeners) {
            try {
                helper.notify(l);
            } catch (Exception e) {
                LOG.error("Error notifying listener", e);
            }
        }
    }

    @Override
    public void removeListener(T listener) {
        mListeners.remove(listener);
    }
}
