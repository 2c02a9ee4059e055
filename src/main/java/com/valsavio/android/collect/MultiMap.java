package com.valsavio.android.collect;

import com.valsavio.android.Disposer;
import com.valsavio.android.IDisposable;
import com.valsavio.android.util.Guard;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nonnull;

/**
 * Maps each key to a collection of values. Values may repeat and may be null; keys may not be
 * null.
 */
public class MultiMap<K, V> implements IDisposable {

    /**
     * createMap() runs from this field initializer, before any subclass fields are set, so an
     * override must not read them.
     */
    private final Map<K, Collection<V>> mMap = createMap();

    public Map<K, Collection<V>> asMap() {
        // Only the outer map is read-only; the value collections inside it are the live ones.
        return Collections.unmodifiableMap(mMap);
    }

    public boolean containsKey(@Nonnull K key) {
        return mMap.containsKey(Guard.againstNull(key, "key"));
    }

    /**
     * Creates an empty collection to use as values in the dictionary.
     *
     * A subclass can override this method and return a different collection type.
     *
     * @return The collection.
     */
    protected Collection<V> createEmptyCollection() {
        return new ArrayList<>();
    }

    /**
     * Creates the dictionary.
     * A subclass may override this method.
     *
     * @return The dictionary.
     */
    protected Map<K, Collection<V>> createMap() {
        // We use LinkedHashMap so insertion order is maintained.
        return new LinkedHashMap<>();
    }

    @Override
    public void dispose() {
        Disposer.dispose(mMap);
    }

    public Collection<V> get(@Nonnull K key) {
        Collection<V> list = mMap.get(Guard.againstNull(key, "key"));
        // A missing key gives the shared immutable empty list. Adding to the result only works
        // when the key exists.
        return list == null ? Collections.<V>emptyList() : list;
    }

    public boolean isEmpty() {
        return mMap.isEmpty();
    }

    public boolean isEmpty(@Nonnull K key) {
        Collection<V> list = mMap.get(Guard.againstNull(key, "key"));
        return list == null || list.isEmpty();
    }

    public Set<K> keySet() {
        return mMap.keySet();
    }

    public void put(@Nonnull K key, V value) {
        // Guard.againstNull hands back the key, so the check and the lookup are one expression.
        Collection<V> list = mMap.get(Guard.againstNull(key, "key"));
        if (list != null) {
            list.add(value);
        }
        else {
            list = createEmptyCollection();
            list.add(value);
            mMap.put(key, list);
        }
    }

    /**
     * Removes the specified value from the values of the specified key. If multiple entries
     * match, only the first one is removed.
     *
     * @param key The key.
     * @param value The value to remove.
     */
    public void remove(@Nonnull K key, V value) {
        Collection<V> list = mMap.get(Guard.againstNull(key, "key"));
        if (list != null) {
            // Leaves the key in place even when its last value is removed, so containsKey stays
            // true.
            list.remove(value);
        }
    }

    public void removeAll(@Nonnull K key) {
        Collection<V> list = mMap.get(Guard.againstNull(key, "key"));
        if (list != null) {
            // Clears the values but keeps the key, so size() and keySet() still count it while
            // isEmpty(key) returns true.
            list.clear();
        }
    }

    public int size() {
        // Counts keys, not values.
        return mMap.size();
    }
}
