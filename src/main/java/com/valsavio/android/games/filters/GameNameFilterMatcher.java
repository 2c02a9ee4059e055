/*
 * Matches games by name ignoring case, so "Solitaire" matches a game named "SOLITAIRE". A null
 * game name gives false from equalsIgnoreCase.
 */
package com.valsavio.android.games.filters;

import com.valsavio.android.games.schema.GameDetails;
import com.valsavio.android.util.Guard;

import javax.annotation.Nonnull;

public class GameNameFilterMatcher implements IFilterMatcher
{
    private final String mName;

    public GameNameFilterMatcher(final @Nonnull String gameName)
    {
        mName = Guard.againstNullOrEmpty(gameName, "gameName");
    }

    @Override 
    public boolean matches(final GameDetails game)
    {
        return mName.equalsIgnoreCase(game.getName());
    }
}
