/*
 * Hides a game whose module identifier is not in the context's games list; a null list, null
 * contents or an empty list imposes no restriction, so every game passes.
 */
package com.valsavio.android.games.filters;

import com.valsavio.android.games.schema.GameDetails;
import com.valsavio.android.games.schema.GameList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class GameListFilter implements IGameFilter {

    private static final Logger LOG = LoggerFactory.getLogger(GameListFilter.class);

    @Override
    public boolean canShow(GameDetails game, IGameFilterContext ctx) {
        GameList gamesList = ctx.getGamesList();

        boolean result = true;
        // Order matters: games() is checked for null before size() is called on it.
        if (gamesList != null && gamesList.games() != null &&
            gamesList.games().size() != 0)
        {
            if (!gamesList.contains(game.getModuleIdentifier())) {
                LOG.info("GameListFilter marked game [{}] as hidden as it is not present in the games list.", game.getName());
                result = false;
            }
        }

        return result;
    }
}
