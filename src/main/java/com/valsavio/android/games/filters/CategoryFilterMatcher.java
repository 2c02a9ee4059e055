/*
 * Matches games whose category id equals the id given at construction, compared as plain ints.
 */
package com.valsavio.android.games.filters;

import com.valsavio.android.games.schema.GameDetails;
import com.valsavio.android.util.Guard;

public class CategoryFilterMatcher implements IFilterMatcher
{
    private int mCategorgyId;

    public CategoryFilterMatcher(final int categoryId)
    {
        // FilterManager builds this only for ids above zero and sends other ids to
        // FilterMatchers.ALL.
        mCategorgyId = Guard.againstNegativeOrZero(categoryId, "categoryId");
    }

    @Override
    public boolean matches(final GameDetails game)
    {
        return game.getCategory() == mCategorgyId;
    }
}
