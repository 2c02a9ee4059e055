/*
 * Legacy page that renders the "legacy" template with the base www/Games layout, adding game,
 * resolution, clock and responsible-gaming parameters.
 */
package com.valsavio.mobileweb.template;

import javax.annotation.Nonnull;

/**
 * A legacy game page.
 */
public class LegacyGamePage extends GamePage {

    public LegacyGamePage(@Nonnull IPageContext context) {
        super("legacy", context);
   }

    /**
     * @inheritDoc
     */
    @Override
    public void addCommonParameters() {
        super.addCommonParameters();

        // Both directories are passed as full VFS URLs.
        putString("gamesDir", toVfsUrl(getGamesDirectory()));
        putString("gameDir", toVfsUrl(getGameDirectory()));

        putString("gameName", getContext().getGameName());
        putString("resolution", getContext().getResolution());
        putString("casinoParams", serializeContext(getContext()));

        putBoolean("inDeviceClock", getContext().isClockEnabled());
        // clockDisplayOption is added only when the clock is enabled; otherwise it renders as "".
        if (getContext().isClockEnabled()) {
            putString("clockDisplayOption", getContext().getClockDisplayOption());
        }

        // The value comes from the context's responsible-gaming setting.
        putBoolean("responsibleGamingLink", getContext().isFeatureEnabled());
    }
}
