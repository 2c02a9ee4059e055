/*
 * Shows a game only when every child filter of the composite allows it, and renders the children
 * as a readable "and" expression. FilterManager and FilterRule use it to gather all the filters
 * that apply to one game.
 */
package com.valsavio.android.games.filters;

import com.valsavio.android.games.schema.GameDetails;

import java.util.Iterator;

public class AndFilter extends CompositeFilter
{
    @Override
    public boolean canShow(final GameDetails game, final IGameFilterContext deviceContext)
    {
        // An empty "and" filter shows the game.
        boolean canShow = true;
        if (!isEmpty())
        {
            for (IGameFilter filter : this)
            {
                // Stops at the first child that hides the game, so the children after it are not
                // evaluated.
                if (!filter.canShow(game, deviceContext))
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
        String desc;
        if (isEmpty())
        {
            desc = "empty";
        }
        else
        {
            final Iterator<IGameFilter> iter = iterator();
            final IGameFilter first = iter.next();
            // One child is printed bare, while two or more are each wrapped: children A and B give
            // "( A ) and ( B )".
            if (size() == 1)
            {
                desc = first.toString();
            }
            else
            {
                final StringBuilder builder = new StringBuilder();
                builder.append("( ").append(first).append(" )");
                while (iter.hasNext())
                {
                    builder.append(" and ").append("( ").append(iter.next()).append(" )");
                }
                desc = builder.toString();
            }
        }
        return desc;
    }
}
