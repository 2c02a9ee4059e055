/*
 * Builds the Progressive API jackpot addresses from a shared instance. initialize stores the base
 * without its trailing slash, and get falls back to an empty base until initialize runs.
 * jackpots() fixes the currency to USD and skips token resolution, while jackpotsAuthenticated()
 * leaves currencyIsoCode as a token for StringTokenResolver to fill.
 */
package com.valsavio.android.raptor.disco.transport;

import com.valsavio.android.raptor.disco.StringTokenResolver;
import com.valsavio.android.util.StringUtils;

public class ProgressiveAddresses
{
    public static final String API_NAME = "Casino_ProgressivePublicAPI";

    private static final String JACKPOTS = "/jackpots";

    private static final String MAX_AUTHENTICATED = JACKPOTS + "/max?currencyIsoCode={{currencyIsoCode}}";
    private static final String MAX = JACKPOTS + "/max?currencyIsoCode=USD";

    private static ProgressiveAddresses sInstance = null;

    private String mAPIAddress;

    private ProgressiveAddresses()
    {
        mAPIAddress = "";
    }

    private ProgressiveAddresses(String apiAddress)
    {
        mAPIAddress = StringUtils.stripTrailingSlash(apiAddress);
    }

    public static ProgressiveAddresses get()
    {
        if(sInstance == null)
        {
            sInstance = new ProgressiveAddresses();
        }

        return sInstance;
    }

    public static void initialize(String apiAddress)
    {
        // Replaces the shared instance; references already returned by get keep the old base.
        sInstance = new ProgressiveAddresses(apiAddress);
    }

    public String jackpots()
    {
        return mAPIAddress + MAX;
    }

    public String jackpotsAuthenticated()
    {
        return StringTokenResolver.resolve(mAPIAddress + MAX_AUTHENTICATED);
    }
}
