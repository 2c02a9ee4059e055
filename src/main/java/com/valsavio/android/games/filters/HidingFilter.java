/*
 * Decides visibility from the context's hidden-games list. When that list is null or empty, only
 * the game's restricted flag matters; otherwise the game's module is looked up in the list through
 * isHidden.
 */
package com.valsavio.android.games.filters;

import com.valsavio.android.games.schema.GameDetails;
import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.raptor.thermometer.IThermometerData;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class HidingFilter implements IGameFilter {
    private static final int STATE_NONE = 0x0;
    private static final int STATE_HIDDEN = 0x3;

    private static final Logger LOG = LoggerFactory.getLogger(HidingFilter.class);

    /**
     * Uses the value of the first entry that matches the module and stops there, and no match
     * gives false; a matching entry yields true when its value differs from STATE_HIDDEN, so a
     * value of 0 gives true and a value of 3 gives false.
     */
    private boolean isHidden(ModuleIdentifier module, List<IThermometerData> hiddenGames) {

        boolean result = false;
        for (IThermometerData data : hiddenGames) {
            if (data.matches(module)) {
               result = (data.getValue() != STATE_HIDDEN);
                break;
            }
        }

        return result;
    }

    @Override
    public boolean canShow(GameDetails game, IGameFilterContext ctx) {

        boolean result = true;
        boolean thermometerNotPresent = (ctx.getHiddenGames() == null) || (ctx.getHiddenGames().size() == 0);
        // Without a list, a restricted game is hidden and an unrestricted one is shown.
        if (thermometerNotPresent) {
            if (game.isRestricted()) {
                result = false;
            }
        }

        else {
            if (isHidden(game.getModuleIdentifier(), ctx.getHiddenGames())) {
                LOG.info("GameHidingFilter marked game [" + game.getName() + "] as hidden. Game is in Hiding response.");
                result = false;
            }
        }

        return result;
    }

}
