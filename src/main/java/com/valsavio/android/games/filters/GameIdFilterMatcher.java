/*
 * Matches the game whose ModuleIdentifier equals the stored one by equals(); FilterManager builds
 * it only from "mid" and "cid" values that are both above zero.
 */
package com.valsavio.android.games.filters;

import com.valsavio.android.games.schema.GameDetails;
import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.util.Guard;

import javax.annotation.Nonnull;

public class GameIdFilterMatcher implements IFilterMatcher
{
    private final ModuleIdentifier mGameId;

    public GameIdFilterMatcher(final @Nonnull ModuleIdentifier gameId)
    {
        mGameId = Guard.againstNull(gameId, "gameId");
    }

    @Override
    public boolean matches(final GameDetails game)
    {
        return game.getModuleIdentifier().equals(mGameId);
    }
}
