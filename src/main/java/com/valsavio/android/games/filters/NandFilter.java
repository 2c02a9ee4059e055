/*
 * Shows a game unless every child filter allows it, which makes it the negation of an AndFilter.
 */
package com.valsavio.android.games.filters;

import com.valsavio.android.games.schema.GameDetails;
import com.valsavio.android.util.StringUtils;

public class NandFilter extends CompositeFilter
{
    @Override
    public boolean canShow(final GameDetails game, final IGameFilterContext deviceContext)
    {
        // An empty "nand" filter hides the game.
        boolean canShow = false;
        if (!isEmpty())
        {
            for (IGameFilter filter : this)
            {
                // The first child that hides the game makes the result true; with children that
                // allow, hide, allow, the loop stops at the second.
                if (!filter.canShow(game, deviceContext))
                {
                    canShow = true;
                    break;
                }
            }
        }
        return canShow;
    }

    @Override
    public String toString() {
        return isEmpty()
            ? "empty"
            : String.format("not( %s )", StringUtils.join(" and ", this));
    }
}
