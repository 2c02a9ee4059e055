/*
 * Offers the same add, remove, clear and notify operations as a listener set but stores weak
 * references, so registering does not keep a listener reachable; references whose listener was
 * collected are dropped during notifyListeners.
 */
package com.valsavio.android.util;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WeakListenerSet<T> implements IListenerSet<T> {
    private static final Logger LOG = LoggerFactory.getLogger(WeakListenerSet.class);

    private final CopyOnWriteArraySet<WeakReference<T>> mListeners = new CopyOnWriteArraySet<>();

    @Override
    public void addListener(T listener) {
        mListeners.add(new EquatableWeakReference<>(listener));
    }

    @Override
    public void clear() {
        mListeners.clear();
    }

    @Override
    public void notifyListeners(INotifiable<T> helper) {
        // Cleared references are gathered during the loop and removed afterwards with one
        // removeAll, so the set is not changed mid-iteration.
        ArrayList<WeakReference<T>> toRemove = new ArrayList<>();

        for (WeakReference<T> wr : mListeners) {
            T l = wr.get();

            if (l == null) {
                toRemove.add(wr);
            } else {
                try {
                    helper.notify(l);
                } catch (Exception e) {
                    LOG.error("Error notifying listener", e);
                }
            }
        }

        mListeners.removeAll(toRemove);
    }

    @Override
    public void removeListener(T listener) {
        // Removal builds a fresh reference and depends on EquatableWeakReference equality to match
        // the stored one.
        mListeners.remove(new EquatableWeakReference<>(listener));
    }
}
