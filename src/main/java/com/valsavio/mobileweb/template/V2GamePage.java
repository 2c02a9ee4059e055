/*
 * V2 page that renders the "v2" template from the www2 tree. It uses the context's gameDir path
 * when one is set, and otherwise derives a directory under www2/Games/mgs. The page is written to
 * www2/Games/mgs/<gameId>.html. The template and the "cordova" parameter still use the context's
 * Cordova directory.
 */
package com.valsavio.mobileweb.template;

import com.valsavio.android.util.StringUtils;
import com.valsavio.android.vfs.IVDirectoryPath;
import com.valsavio.android.vfs.VPaths;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A V2 game page.
 */
public class V2GamePage extends GamePage {

    private static final Logger logger = LoggerFactory.getLogger(V2GamePage.class);

    public V2GamePage(@Nonnull IPageContext context) {
        super("v2", context);
   }

    /** 
     * @inheritDoc
     */
    @Override
    public void addCommonParameters() {
        super.addCommonParameters();

        putString("gamesDir", toVfsUrl(getGamesDirectory()));

        // Unlike the legacy page, gameDir is only the last path element, e.g. "foo" for
        // www2/Games/mgs/foo.
        putString("gameDir", getGameDirectory().getName());

        putString("gameName", getContext().getGameName());
        putString("resolution", getContext().getResolution());
        putString("casinoParams", serializeContext(getContext()));

        putBoolean("inDeviceClock", getContext().isClockEnabled());
        if (getContext().isClockEnabled()) {
            putString("clockDisplayOption", getContext().getClockDisplayOption());
        }

        putBoolean("responsibleGamingLink", getContext().isFeatureEnabled());
        
        // Parameter to expose the cdn location on a web page.
        String cdnInfoUrl = "../";
        // A fixed relative path, one level up from the page.
        putString("cdnInfoUrl", cdnInfoUrl);
    }

    @Override
    public IVDirectoryPath getWwwDirectory() {
        // Replaces www, so both "v" and the games directory resolve under www2.
        return VPaths.directory("www2");
    }

    @Override
    protected IVDirectoryPath getGamesDirectory() {
        // Games live at www2/Games/mgs.
        return getWwwDirectory().getSubDirectoryPath("Games/mgs");
    }

    /**
     * Gets the game directory.
     * Use game directory if specified, otherwise fall back to the derived game directory name.
     * @return the game library root directory
     */
    @Override
    public IVDirectoryPath getGameDirectory() {
        IVDirectoryPath gameDir;

        // Prefer gameDir if available.
        String gameDirPath = getContext().getGameDir();
        // A configured gameDir is used as a full directory path, not relative to the games
        // directory.
        if (StringUtils.hasValue(gameDirPath)) {
            gameDir = VPaths.directory(gameDirPath);
        } else {
            logger.warn("Falling back to derived GameDirName.");
            String gameDirName = getContext().getGameDirName();
            // The derived fallback is www2/Games/mgs/<gameDirName>.
            gameDir = getGamesDirectory().getSubDirectoryPath(gameDirName);
        }

        return gameDir;
    }

}
