/*
 * Maps each roulette packet kind to the numeric request and response codes it uses on the wire,
 * and back again from a code or a verb string. The static lookup tables, keyed by code, are filled
 * once when the enum class loads. The find methods reject unknown codes with an
 * IllegalArgumentException rather than returning null.
 */
package com.valsavio.android.raptor.game;

import java.util.LinkedHashMap;

public enum RoulettePacketType
{
    Refresh(2048, 2049),
    Spin(2050, 2051),
    /**
     * Request value 0 is still put in the request table, so findByRequest(0) returns
     * ProgressiveWin, though the roulette module has no request case for it.
     */
    ProgressiveWin(0, 2052),
    RefreshEx(2053, 2054);

    private static final LinkedHashMap<Integer, RoulettePacketType> sRequestLookup =
            new LinkedHashMap<>();

    private static final LinkedHashMap<Integer, RoulettePacketType> sResponseLookup =
            new LinkedHashMap<>();

    private final int mRequestValue;
    private final int mResponseValue;

    static {
        // Iterate over the values of this enum and put them in a lookup table so that
        // we can reverse look them up by property.
        for (RoulettePacketType packetType : RoulettePacketType.values()) {
            sRequestLookup.put(packetType.mRequestValue, packetType);
            sResponseLookup.put(packetType.mResponseValue, packetType);
        }
    }

    RoulettePacketType(int requestValue, int responseValue)
    {
        mRequestValue = requestValue;
        mResponseValue = responseValue;
    }

    public static RoulettePacketType findByRequest(int requestValue)
    {
        if (!sRequestLookup.containsKey(requestValue)) {
            throw new IllegalArgumentException("requestType");
        }

        return sRequestLookup.get(requestValue);
    }

    public static RoulettePacketType findByResponse(int responseValue)
    {
        if (!sResponseLookup.containsKey(responseValue)) {
            throw new IllegalArgumentException("responseType");
        }

        return sResponseLookup.get(responseValue);
    }

    /**
     * The verb is the constant's exact name, the same string getVerb returns, so
     * findByVerb(x.getVerb()) gives back x. Any other string makes valueOf throw.
     */
    public static RoulettePacketType findByVerb(String verb)
    {
        return RoulettePacketType.valueOf(verb);
    }

    public int getRequestType()
    {
        return mRequestValue;
    }

    public int getResponseType()
    {
        return mResponseValue;
    }

    public String getVerb()
    {
        return toString();
    }
}
