/*
 * Builds the Games API addresses from a shared instance. initialize stores a base address with any
 * trailing slash removed, and each getter appends a path whose {{...}} tokens StringTokenResolver
 * fills on every call. get creates an instance with an empty base if initialize has not run, so
 * addresses then start at the path itself.
 */
package com.valsavio.android.raptor.disco.transport;

import com.valsavio.android.raptor.disco.StringTokenResolver;
import com.valsavio.android.util.StringUtils;

public class GameAddresses
{
    public static final String API_NAME = "Casino_GamePublicAPI";

    private static final String GAMES = "/games";

    private static final String GET_GAMES_ANONYMOUS = GAMES + "/product/{{casinoId}}?languageCode={{languageCode}}";
    private static final String GET_GAMES_AUTHENTICATED = GAMES + "/usertoken?languageCode={{languageCode}}";

    private static GameAddresses sInstance = null;

    private String mAPIAddress;

    private GameAddresses()
    {
        mAPIAddress = "";
    }

    private GameAddresses(String apiAddress)
    {
        mAPIAddress = StringUtils.stripTrailingSlash(apiAddress);
    }

    public static GameAddresses get()
    {
        if(sInstance == null)
        {
            sInstance = new GameAddresses();
        }

        return sInstance;
    }

    public static void initialize(String apiAddress)
    {
        // Replaces the shared instance; objects already returned by get keep their old base.
        sInstance = new GameAddresses(apiAddress);
    }

    public String getGamesAnonymous()
    {
        return StringTokenResolver.resolve(mAPIAddress + GET_GAMES_ANONYMOUS);
    }

    public String getGamesAuthenticated()
    {
        return StringTokenResolver.resolve(mAPIAddress + GET_GAMES_AUTHENTICATED);
    }
}
