/*
 * Shows a game only when every child filter hides it, which makes it the negation of an OrFilter.
 */
package com.valsavio.android.games.filters;

import com.valsavio.android.games.schema.GameDetails;
import com.valsavio.android.util.StringUtils;

public class NorFilter extends CompositeFilter
{
    @Override
    public boolean canShow(final GameDetails game, final IGameFilterContext deviceContext)
    {
        // An empty "nor" filter shows the game.
        boolean canShow = true;
        if (!isEmpty())
        {
            for (IGameFilter filter : this)
            {
                // The first child that allows the game ends the loop and hides the game.
                if (filter.canShow(game, deviceContext))
                {
                    canShow = false;
                    break;
                }
            }
        }
        return canShow;
    }

    @Override
    public String toString() {
        // Renders the children, joined by " or " through StringUtils.join, inside "not( ... )".
        return isEmpty()
            ? "empty"
            : String.format("not( %s )", StringUtils.join(" or ", this));
    }
}
