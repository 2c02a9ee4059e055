/*
 * Hides any game whose category equals one of the context's hidden category numbers; with a null
 * or empty collection every game is shown.
 */
package com.valsavio.android.games.filters;

import com.valsavio.android.games.schema.GameDetails;

import java.util.Collection;

class HiddenCategoryFilter implements IGameFilter {

    @Override
    public boolean canShow(GameDetails game, IGameFilterContext ctx) {
        Collection<Integer> categories = ctx.getHiddenCategories();
        if (categories != null && categories.size() > 0) {
            for (Integer category : categories) {
                // intValue() makes this a numeric comparison rather than a reference comparison of
                // boxed values.
                if (game.getCategory() == category.intValue()) {
                    return false;
                }
            }
        }
        return true;
    }
}
