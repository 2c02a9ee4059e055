package com.valsavio.android.games.filters;

import com.valsavio.android.games.schema.GameDetails;

/**
 * Shared matchers for rules that cover every game or none. A rule using NOTHING never contributes
 * its filters to any game.
 */
public final class FilterMatchers
{
    private FilterMatchers()
    {
        // Private so it cannot be instantiated.
    }

    /**
     * A filter matcher that matches nothing.
     */
    public static final IFilterMatcher NOTHING = new IFilterMatcher()
    {
        @Override
        public boolean matches(final GameDetails game)
        {
            return false;
        }
    };

    /**
     * A filter matcher that matches everything.
     */
    public static final IFilterMatcher ALL = new IFilterMatcher()
    {
        @Override
        public boolean matches(final GameDetails game)
        {
            return true;
        }
    };
}
