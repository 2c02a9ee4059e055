/*
 * Maps the two US roulette packet kinds to their numeric request and response codes, and back
 * again from a code or a verb. The codes are the same as those of the standard roulette Refresh
 * and Spin. The reverse tables are filled once at class load, so unknown codes raise
 * IllegalArgumentException.
 */
package com.valsavio.android.raptor.game;

import java.util.LinkedHashMap;

public enum USRoulettePacketType
{
    USR_Refresh(2048, 2049),
    USR_Spin(2050, 2051);

    private static final LinkedHashMap<Integer, USRoulettePacketType> sRequestLookup =
            new LinkedHashMap<>();

    private static final LinkedHashMap<Integer, USRoulettePacketType> sResponseLookup =
            new LinkedHashMap<>();

    private final int mRequestValue;
    private final int mResponseValue;

    static {
        // Iterate over the values of this enum and put them in a lookup table so that
        // we can reverse look them up by property.
        for (USRoulettePacketType packetType : USRoulettePacketType.values()) {
            // Each code appears once across the constants, so no entry overwrites another. A
            // duplicate code would leave only the later constant findable.
            sRequestLookup.put(packetType.mRequestValue, packetType);
            sResponseLookup.put(packetType.mResponseValue, packetType);
        }
    }

    USRoulettePacketType(int requestValue, int responseValue)
    {
        mRequestValue = requestValue;
        mResponseValue = responseValue;
    }

    public static USRoulettePacketType findByRequest(int requestValue)
    {
        if (!sRequestLookup.containsKey(requestValue)) {
            throw new IllegalArgumentException("requestType");
        }

        return sRequestLookup.get(requestValue);
    }

    public static USRoulettePacketType findByResponse(int responseValue)
    {
        if (!sResponseLookup.containsKey(responseValue)) {
            throw new IllegalArgumentException("responseType");
        }

        return sResponseLookup.get(responseValue);
    }

    /**
     * Matches the constant name exactly, including the USR_ prefix and case.
     */
    public static USRoulettePacketType findByVerb(String verb)
    {
        return USRoulettePacketType.valueOf(verb);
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
