/*
 * Selects which games a rule applies to, apart from whether they show.
 */
package com.valsavio.android.games.filters;

import com.valsavio.android.games.schema.GameDetails;

public interface IFilterMatcher
{
    boolean matches(final GameDetails game);
}
