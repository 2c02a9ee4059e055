package com.valsavio.android.games.filters;

import com.valsavio.android.games.schema.GameDetails;

/**
 * The base interface for a game filter. This filter will return true to display the game, and false
 * to hide it.
 */
public interface IGameFilter
{
    /**
     * The context supplies the device details and hidden lists that a filter checks.
     */
    boolean canShow(final GameDetails game, final IGameFilterContext deviceContext);
}
