/*
 * Gson model of one game's full record: name, identity numbers, type, category, flags, directory,
 * provider, entry point, compatibility axes, localised text, media paths and card colours.
 * Compatibility, GameInfoStrings, GameMedia and GameCardColors each define their own Gson adapter
 * for their nested JSON. getModuleIdentifier joins mid and cid into one identifier.
 */
package com.valsavio.android.games.schema;

import com.valsavio.android.games.GameType;
import com.valsavio.android.raptor.ModuleIdentifier;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GameDetails {

    @Expose
    @SerializedName("name")
    private String mName;

    @Expose
    @SerializedName("mid")
    private int mMid;

    @Expose
    @SerializedName("cid")
    private int mCid;

    @Expose
    @SerializedName("type")
    private GameType mType;

    @Expose
    @SerializedName("category")
    private int mCategory;

    @Expose
    @SerializedName("restricted")
    private boolean mRestricted;

    @Expose
    @SerializedName("gameDirectory")
    private String mGameDirectory;

    @Expose
    @SerializedName("isProgressive")
    private boolean mIsProgressive;

    @Expose
    @SerializedName("gameProvider")
    private String mGameProvider;

    @Expose
    @SerializedName("compatibility")
    private Compatibility mCompatibility;

    @Expose
    @SerializedName("text")
    private GameInfoStrings mText;

    @Expose
    @SerializedName("entryPoint")
    private String mEntryPoint;

    @Expose
    @SerializedName("media")
    private GameMedia mMedia;

    @Expose
    @SerializedName("colors")
    private GameCardColors mGameCardColors;

    /**
     * Gson calls this no-argument constructor and then overwrites only the fields present in the
     * JSON, so these values stand for absent keys: category -1, not restricted, not progressive,
     * the "mgs" provider, and empty text, media and colour holders. Compatibility has no default
     * and stays null when its key is missing.
     */
    public GameDetails() {
        mCategory = -1;
        mRestricted = false;
        mIsProgressive = false;
        mGameProvider = "mgs";
        mText = new GameInfoStrings();
        mMedia = new GameMedia();
        mGameCardColors = new GameCardColors();
    }

    public int getCategory() { return mCategory; }
    public Compatibility getCompatibility() { return mCompatibility; }
    public String getEntryPoint() { return mEntryPoint; }
    public GameCardColors getGameCardColors() { return mGameCardColors; }
    public String getGameDirectory() { return mGameDirectory; }
    public String getGameProvider() { return mGameProvider; }
    public GameType getGameType() { return mType; }
    public GameMedia getMedia() { return mMedia; }

    /**
     * Built anew from mid and cid on each call rather than stored.
     */
    public ModuleIdentifier getModuleIdentifier() {
        return ModuleIdentifier.of(mMid, mCid);
    }

    public String getName() { return mName; }
    public GameInfoStrings getText() { return mText; }
    public boolean isProgressive() { return mIsProgressive; }
    public boolean isRestricted() { return mRestricted; }

    /**
     * Prints the name, the identifier's own string form and the restricted flag.
     */
    @Override
    public String toString() {
        return String.format(
                "GameDetails{name=%s, %s, restricted=%s}",
                mName, getModuleIdentifier(), mRestricted);
    }
}
