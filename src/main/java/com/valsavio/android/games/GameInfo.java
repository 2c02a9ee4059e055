/*
 * Describes one game: its id, type, resolution, media, card colors, localized strings, search
 * criteria and provider. Three constructors chain into one base constructor, which first assigns
 * defaults and then overwrites some of them. Equality and hashing use only the game id, while
 * compareTo orders by localized title and falls back to name. Media keys are resolved into virtual
 * file paths through VPaths.
 */
package com.valsavio.android.games;

import com.valsavio.android.beam.Resolution;
import com.valsavio.android.beam.SearchCriteria;
import com.valsavio.android.games.schema.GameCardColors;
import com.valsavio.android.games.schema.GameDetails;
import com.valsavio.android.games.schema.GameMedia;
import com.valsavio.android.language.ITranslationMap;
import com.valsavio.android.language.Translations;
import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.util.StringUtils;
import com.valsavio.android.vfs.IVFilePath;
import com.valsavio.android.vfs.VPaths;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

public class GameInfo implements IGameInfo, Comparable<IGameInfo> {
    /**
     * Keys looked up in the translation map through getText; the title key backs getGameTitle.
     */
    public static final String GAME_STRINGS_CATEGORY = "category";
    public static final String GAME_STRINGS_DESCRIPTION = "description";
    public static final String GAME_STRINGS_TITLE = "title";
    public static final String GAME_STRINGS_JACKPOT = "jackpot";
    public static final String GAME_STRINGS_FEATURE = "feature";

    private int mCategory;
    private GameCardColors mGameCardColors;
    private GameMedia mMedia;
    private String mEntryPoint;
    private String mGameDirectory;
    private String mGameProvider;
    private ModuleIdentifier mGameId;
    private String mLanguage;
    private String mName;
    private ITranslationMap mText;
    private Resolution mResolution;
    private GameType mGameType;
    private SearchCriteria mSearchCriteria;
    private boolean mIsProgressive;

    /**
     * Defaults are assigned first and then partly overwritten. mMedia, mGameCardColors and
     * mIsProgressive always take the arguments, even null ones. mText, mLanguage, mGameProvider
     * and mSearchCriteria keep their defaults unless a chaining constructor replaces them.
     */
    GameInfo(String name, ModuleIdentifier gameId, GameType gameType, Resolution resolution, boolean isProgressive, GameMedia media, GameCardColors gameCardColors) {
        mText = Translations.EMPTY;
        mLanguage = "en";
        mMedia = new GameMedia();
        mIsProgressive = false;
        mGameProvider = "mgs";
        mSearchCriteria = SearchCriteria.EMPTY;
        mGameCardColors = new GameCardColors();

        mName = name;
        mGameId = gameId;
        mGameType = gameType;
        mResolution = resolution;
        mIsProgressive = isProgressive;
        mGameCardColors = gameCardColors;
        mMedia = media;
    }

    GameInfo(GameDetails details,
             Resolution resolution,
             String language,
             ITranslationMap text,
             SearchCriteria searchCriteria) {
        // Unlike the public constructor, this one copies the provider from details, replacing the
        // default.
        this(details.getName(), details.getModuleIdentifier(), details.getGameType(), resolution, details.isProgressive(), details.getMedia(), details.getGameCardColors());

        mGameDirectory = details.getGameDirectory();
        mEntryPoint = details.getEntryPoint();
        mGameProvider = details.getGameProvider();

        mText = text;
        mLanguage = language;
        mSearchCriteria = searchCriteria;
        mCategory = details.getCategory();
    }

    /**
     * mGameProvider is not replaced here, so it keeps the base constructor's default.
     */
    public GameInfo(String name,
                    ModuleIdentifier gameId,
                    GameType gameType,
                    String entryPoint,
                    String gameDirectory,
                    int category,
                    Resolution resolution,
                    String language,
                    boolean isProgressive,
                    SearchCriteria searchCriteria,
                    GameMedia media,
                    ITranslationMap text,
                    GameCardColors gameCardColors) {
        this(name, gameId, gameType, resolution, isProgressive, media, gameCardColors);

        mGameDirectory = gameDirectory;
        mEntryPoint = entryPoint;
        mText = text;
        mLanguage = language;
        mSearchCriteria = searchCriteria;
        mCategory = category;
    }

    /**
     * Uses titles only when both have a value; if either title is missing it compares names
     * instead. For example, "Alpha" against a game with no title falls back to comparing the two
     * names.
     */
    public int compareTo(@Nonnull IGameInfo other) {
        String title1 = this.getGameTitle();
        String title2 = other.getGameTitle();

        if(StringUtils.hasValue(title1) && StringUtils.hasValue(title2)) {
            return title1.compareTo(title2);
        } else {
            // Use name if we don't have title
            return mName.compareTo(other.getName());
        }
    }

    /**
     * Matches only GameInfo instances, so another IGameInfo implementation with the same id is
     * never equal. A null argument gives false.
     */
    public boolean equals(Object obj) {
        boolean result = false;

        if(obj instanceof GameInfo) {
            GameInfo other = (GameInfo)obj;
            result = mGameId.equals(other.getGameId());
        }

        return result;
    }

    public int getCategory() {
        return mCategory;
    }

    public String getEntryPoint() {
        return mEntryPoint;
    }

    public GameCardColors getGameCardColors() {
        return mGameCardColors;
    }

    public String getGameDirectory() {
        return mGameDirectory;
    }

    public ModuleIdentifier getGameId() {
        return mGameId;
    }

    public String getGameProvider() {
        return mGameProvider;
    }

    /**
     * Returns whatever the translation map gives for the title key, which may be absent.
     */
    public String getGameTitle() {
        return getText(GAME_STRINGS_TITLE);
    }

    public GameType getGameType() {
        return mGameType;
    }

    public String getLanguage() {
        return mLanguage;
    }

    /**
     * Returns null when there is no media object or the stored path for the key has no value.
     */
    public IVFilePath getMediaPath(String mediaKey) {
        IVFilePath result = null;

        if(mMedia != null) {
            String path = mMedia.getPath(mediaKey);

            if(StringUtils.hasValue(path)) {
                result = VPaths.file(path);
            }
        }

        return result;
    }

    /**
     * Never returns null: with no media object, or only blank paths, it returns an empty list.
     */
    public List<IVFilePath> getMediaPaths(String mediaKey) {
        ArrayList<IVFilePath> list = new ArrayList<>();

        if(mMedia != null) {
            for(String path : mMedia.getPaths(mediaKey)) {
                if(StringUtils.hasValue(path)) {
                    list.add(VPaths.file(path));
                }
            }
        }

        return list;
    }

    public String getName() {
        return mName;
    }

    public Resolution getResolution() {
        return mResolution;
    }

    public SearchCriteria getSearchCriteria() {
        return mSearchCriteria;
    }

    public String getText(String key) {
        return mText.getString(key);
    }

    /**
     * Uses the same single field as equals, keeping the two consistent.
     */
    public int hashCode() {
        return mGameId.hashCode();
    }

    public boolean isProgressive() {
        return mIsProgressive;
    }

    /**
     * Changing the name affects compareTo's fallback and GameCollection.findByName, but not equals
     * or hashCode.
     */
    public void setName(String name) {
        mName = name;
    }

    public String toString() {
        return String.format("%s, id=%s, title=%s", mName, mGameId, getGameTitle());
    }
}
