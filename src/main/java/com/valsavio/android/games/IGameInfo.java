package com.valsavio.android.games;

import com.valsavio.android.beam.Resolution;
import com.valsavio.android.beam.SearchCriteria;
import com.valsavio.android.games.schema.GameCardColors;
import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.vfs.IVFilePath;

import java.util.List;

/**
 * Represents the meta data for a game.
 */
public interface IGameInfo {

    /**
     * Returns the name of the game, by which the game can be looked up in the registry.
     */
    String getName();

    /**
     * Returns the game title.
     */
    String getGameTitle();

    /**
     * The type of the game.
     */
    GameType getGameType();

    /**
     * Returns the game provider.
     */
    String getGameProvider();

    /**
     * Returns the game id of the game
     */
    ModuleIdentifier getGameId();

    /**
     * Passed to HTML games as the "entryPoint" extra.
     */
    String getEntryPoint();

    String getText(String key);

    boolean isProgressive();

    GameCardColors getGameCardColors();

    /**
     * Must not be null for the HTML and NWJC launchers, which call toString() on it. The UE4
     * launcher skips a null value.
     */
    Resolution getResolution();

    SearchCriteria getSearchCriteria();

    String getGameDirectory();

    /**
     * Must not be null for the NWJC launcher, which maps "zh" to "zh-cn". The UE4 launcher also
     * uses it for the practice player name.
     */
    String getLanguage();

    /**
     * Returns the media paths of the given type.
     * @param mediaType The type of the paths to retrieve.
     */
    List<IVFilePath> getMediaPaths(String mediaType);

    /**
     * Returns a media path of the given type.
     * @param mediaType The type of the path to retrieve.
     */
    IVFilePath getMediaPath(String mediaType);

    int getCategory();
}
