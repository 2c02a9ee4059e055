/*
 * Inverts a wrapped filter: a game is shown only when the inner filter would hide it, and each
 * hidden game is logged.
 */
package com.valsavio.android.games.filters;

import com.valsavio.android.games.schema.GameDetails;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class NotFilter implements IGameFilter {

    private static final Logger LOG = LoggerFactory.getLogger(NotFilter.class);

    private IGameFilter mFilter;
    public NotFilter(IGameFilter inner) {
        mFilter = inner;
    }

    @Override
    public boolean canShow(GameDetails game, IGameFilterContext ctx) {
        boolean result = true;

        if (mFilter.canShow(game, ctx)) {
            LOG.info("NotFilter marked game [" + game.getName() + "] as hidden as filter was negated.");
            result = false;
        }

        return result;
    }

    @Override
    public String toString() {
        // Nests the inner filter's text, so wrapping new SDKFilter(21) gives "not{ sdk min Api 21
        // }".
        return String.format("not{ %s }", mFilter);
    }
}
