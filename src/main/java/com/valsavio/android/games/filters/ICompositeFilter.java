/*
 * A game filter that also holds child filters, which can be added, removed, tested for or cleared.
 */
package com.valsavio.android.games.filters;

public interface ICompositeFilter extends IGameFilter
{
    public void add(final IGameFilter filter);
    public void clear();
    public boolean contains(final IGameFilter filter);
    public void remove(final IGameFilter filter);
}
