/*
 * Holds an ordered, duplicate-free set of child filters for subclasses that combine them. canShow
 * is left abstract, so each subclass decides how the children's answers merge, reading them
 * through getFilters, iterator, size and isEmpty.
 */
package com.valsavio.android.games.filters;

import com.valsavio.android.games.schema.GameDetails;
import com.valsavio.android.util.Guard;

import java.util.Iterator;
import java.util.LinkedHashSet;

abstract class CompositeFilter implements ICompositeFilter, Iterable<IGameFilter> {
    /**
     * A LinkedHashSet keeps insertion order for iteration and ignores a filter added twice, so
     * add(f) followed by add(f) leaves size 1.
     */
    private LinkedHashSet<IGameFilter> mFilters = new LinkedHashSet<>();

    @Override
    public void add(IGameFilter filter) {
        mFilters.add(Guard.againstNull(filter, "filter"));
    }

    public void add(IGameFilter... filters) {
        Guard.againstNull(filters, "filters");

        if (filters.length == 0) {
            return;
        }

        // Each element goes through the single-filter add and its null guard, so elements before a
        // null one are already stored when it is reached.
        for (IGameFilter filter : filters) {
            add(filter);
        }
    }

    public abstract boolean canShow(GameDetails game, IGameFilterContext ctx);

    @Override
    public void clear() {
        mFilters.clear();
    }

    @Override
    public boolean contains(IGameFilter filter) {
        return mFilters.contains(filter);
    }

    protected Iterable<IGameFilter> getFilters() {
        return mFilters;
    }

    protected boolean isEmpty() {
        return mFilters.isEmpty();
    }

    @Override
    public Iterator<IGameFilter> iterator() {
        return mFilters.iterator();
    }

    @Override
    public void remove(IGameFilter filter) {
        mFilters.remove(filter);
    }

    protected int size() {
        return mFilters.size();
    }
}
