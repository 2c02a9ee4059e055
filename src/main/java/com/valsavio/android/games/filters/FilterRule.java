/*
 * Pairs a matcher, which decides which games a rule applies to, with an AndFilter of the filters
 * to run for those games.
 */
package com.valsavio.android.games.filters;

import com.valsavio.android.games.schema.GameDetails;
import com.valsavio.android.util.Guard;

import javax.annotation.Nonnull;

public class FilterRule implements IFilterMatcher
{
    private final IFilterMatcher mMatcher;
    private AndFilter mFilters;

    public FilterRule(final @Nonnull IFilterMatcher matcher)
    {
        mMatcher = Guard.againstNull(matcher, "matcher");
        mFilters = new AndFilter();
    }

    public FilterRule(final @Nonnull IFilterMatcher matcher, final @Nonnull IGameFilter filter)
    {
        this(matcher);
        this.addFilter(filter);
    }

    public void addFilter(final @Nonnull IGameFilter filter)
    {
        // The first AndFilter added replaces the empty default instead of being nested inside it,
        // so a parsed "filters" array becomes the rule's filter directly. Filters added after that
        // become its children.
        if ((mFilters.size() == 0) && (filter instanceof AndFilter))
        {
            mFilters = (AndFilter) filter;
        }
        else
        {
            mFilters.add(filter);
        }
    }

    public void addFilters(final @Nonnull IGameFilter... filters)
    {
        // Hands the whole array to the composite's own add, so the replacement done in addFilter
        // does not apply.
        mFilters.add(filters);
    }

    public IGameFilter getFilter()
    {
        return mFilters;
    }

    @Override
    public boolean matches(final GameDetails game) {
        return mMatcher.matches(game);
    }
}
