/*
 * Matches games whose GameType is the very value given at construction, compared with ==.
 */
package com.valsavio.android.games.filters;

import com.valsavio.android.games.GameType;
import com.valsavio.android.games.schema.GameDetails;
import com.valsavio.android.util.Guard;

import javax.annotation.Nonnull;

/**
 * Matches games based on their GameType.
 */
public class GameTypeFilterMatcher implements IFilterMatcher
{
    private GameType mGameType;

    public GameTypeFilterMatcher(final @Nonnull GameType gameType)
    {
        // FilterManager builds one only after GameType.parse returned a non-null value, and Guard
        // refuses null here.
        mGameType = Guard.againstNull(gameType, "gameType");
    }

    @Override
    public boolean matches(final GameDetails game) {
        return game.getGameType() == mGameType;
    }
}
