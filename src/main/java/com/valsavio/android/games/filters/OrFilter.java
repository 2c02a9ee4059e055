/*
 * Shows a game when at least one child filter allows it, checking the children in iteration order.
 */
package com.valsavio.android.games.filters;

import com.valsavio.android.games.schema.GameDetails;
import com.valsavio.android.util.StringUtils;

public class OrFilter extends CompositeFilter
{
    @Override
    public boolean canShow(final GameDetails game, final IGameFilterContext deviceContext)
    {
        // An empty "or" filter shows the game.
        boolean canShow = true;
        if (!isEmpty())
        {
            // Reset to false only when children exist, so an empty filter keeps its default of
            // showing the game.
            canShow = false;
            for (IGameFilter filter : this)
            {
                if (filter.canShow(game, deviceContext))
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
        // Unlike AndFilter, the children are joined with " or " and get no parentheses.
        return isEmpty()
            ? "empty"
            : String.format("%s", StringUtils.join(" or ", this));
    }
}
