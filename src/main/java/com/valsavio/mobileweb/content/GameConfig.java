/*
 * Holds the settings that identify one game session (provider, name, language, resolution,
 * version, platform and lobby) together with the CacheEntryMap of files cached for it. From a base
 * grid URL it builds the upstream URLs for the asset hash list and for the game root, and it
 * creates a RequestPredicate that recognises requests for the game's root path. Setters for
 * required fields reject null or empty values through Guard and return this for chaining, while
 * version and platform accept any value.
 */
package com.valsavio.mobileweb.content;

import com.valsavio.android.util.Guard;
import com.valsavio.android.util.StringUtils;
import com.valsavio.mobileweb.content.handlers.RequestPredicate;
import com.squareup.okhttp.HttpUrl;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GameConfig {
    public static final String GAME_PATH = "game";
    private static final Logger LOG = LoggerFactory.getLogger(GameConfig.class);
    private String lobbyName = "ShowcaseiOS";
    private String gameProvider="mgs";
    private String language="en";
    private String resolution="1136x640";
    private String version = "4_18_0";
    private String platform = "Mobile";
    private CacheEntryMap cacheEntries = new CacheEntryMap();
    private String gameName;

    public GameConfig(@Nonnull String gameName) {
        this.gameName = Guard.againstNullOrEmpty(gameName, "gameName");
    }

    public GameConfig setLobbyName(@Nonnull String lobbyName) {
        this.lobbyName = Guard.againstNullOrEmpty(lobbyName, "lobbyName");
        return this;
    }

    /**
     * Example: a grid whose path is "/base", with default settings and game "x", yields
     * "/base/assets/hashes?gameProvider=mgs&gameName=x&language=en&resolution=1136x640".
     */
    public HttpUrl buildAssetsUrl(HttpUrl grid) {
        return grid.newBuilder()
                .addPathSegment("assets")
                .addPathSegment("hashes")
                .addQueryParameter("gameProvider", gameProvider)
                .addQueryParameter("gameName", gameName)
                .addQueryParameter("language", language)
                .addQueryParameter("resolution", resolution)
                .build();
    }

    public String getGameName() {
        return gameName;
    }

    public void setCacheEntries(CacheEntryMap cacheEntries) {
        this.cacheEntries = cacheEntries;
    }

    public GameConfig setGameProvider(@Nonnull String gameProvider) {
        this.gameProvider = Guard.againstNullOrEmpty(gameProvider, "gameProvider");
        return this;
    }

    /**
     * The version segment is added only when StringUtils.hasValue accepts it; with the defaults
     * the path gains "game/mgs/4_18_0".
     */
    public HttpUrl buildGameUrl(HttpUrl grid) {
        final HttpUrl.Builder builder = grid.newBuilder()
                .addPathSegment(GAME_PATH)
                .addPathSegment(gameProvider);

        if(StringUtils.hasValue(version)) {
            builder.addPathSegment(version);
        }

        return builder.build();
    }

    public String getLobbyName() {
        return lobbyName;
    }

    public String getGameProvider() {
        return gameProvider;
    }

    public RequestPredicate createMatcher(final HttpUrl url) {
        return new RequestPredicate() {
            @Override
            public boolean matches(ProxyRequest request) {
                // The expected path is recomputed on every call, so later changes to provider or
                // version affect an existing matcher. Example: url path "/proxy" with the defaults
                // gives "/proxy/game/mgs/4_18_0". The match is exact but case-insensitive, so
                // deeper paths do not match.
                final String expectedPath = PathUtils.join(url.encodedPath(), GameConfig.this.getPathPrefix());
                LOG.trace("matching path exactly equal to {}. {}", expectedPath, request);
                return expectedPath.equalsIgnoreCase(request.getPath());
            }
        };
    }

    public GameConfig setLanguage(@Nonnull String language) {
        this.language = Guard.againstNullOrEmpty(language, "language");
        return this;
    }

    public String getLanguage() {
        return language;
    }

    public GameConfig setResolution(@Nonnull String resolution) {
        this.resolution = Guard.againstNullOrEmpty(resolution, "resolution");
        return this;
    }

    public String getResolution() {
        return resolution;
    }

    public GameConfig setVersion(String version) {
        this.version = version;
        return this;
    }

    public String getVersion() {
        return version;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /**
     * Delegates to find, so it never creates entries and returns null for unknown, null or empty
     * paths.
     */
    public CacheEntry findEntry(String localPath) {
        return cacheEntries.find(localPath);
    }

    public String getPlatform() {
        return platform;
    }

    /**
     * Always three segments; with the defaults it is "game/mgs/4_18_0". Formatting with %s turns a
     * null version into the text "null".
     */
    public String getPathPrefix() {
        return String.format("%s/%s/%s", GAME_PATH, gameProvider, version);
    }

    public CacheEntryMap getCacheEntries() {
        return cacheEntries;
    }


    /**
     * Replaces the map rather than clearing it, so code still holding the old map from
     * getCacheEntries keeps seeing the old entries.
     */
    public void resetCache() {
        cacheEntries = new CacheEntryMap();
    }
}
