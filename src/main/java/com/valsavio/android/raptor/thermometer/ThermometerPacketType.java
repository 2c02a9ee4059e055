package com.valsavio.android.raptor.thermometer;

import java.util.HashMap;
import java.util.Map;

/**
 * Pairs each thermometer message kind with its request code, response code and a text verb, and
 * finds a kind by any of the three. Two static maps, filled once from the constants, serve the
 * lookups by code, and lookup by verb scans the constants. Requests get their code through
 * getRequestType, and incoming replies are routed through findByResponse.
 */
public enum ThermometerPacketType {
    Hotness(0x800, 0x801, "Hotness"),
    Jackpot(0x802, 0x803, "Jackpot"),
    GameBlockingInfo(0x804, 0x805, "GameBlocking"),
    GameHiding(0x806, 0x807, "HiddenGamesList"),
    // response only
    GameDownloadNotification(0, 0x808, "GameDownload"),
    // currency equivalent jackpot
    CurrencyEquivalentJackpot(0x80C, 0x80D, "CurrencyEquivalentJackpot");


    private static final Map<Integer, ThermometerPacketType> sRequestLookup = new HashMap<>();
    private static final Map<Integer, ThermometerPacketType> sResponseLookup = new HashMap<>();

    static {
        for (ThermometerPacketType type : ThermometerPacketType.values()) {
            // Only request codes of 0x800 and up are indexed, so the response-only entry with
            // request code 0 is missing and findByRequest(0) throws.
            if (type.mRequestValue >= 0x800)
                sRequestLookup.put(type.mRequestValue, type);
            // Every listed response code is above 0x800, so all six kinds can be found by response
            // code.
            if (type.mResponseValue > 0x800)
                sResponseLookup.put(type.mResponseValue, type);
        }
    }

    private final String mVerb;

    private final int mRequestValue;
    private final int mResponseValue;

    ThermometerPacketType(int requestValue, int responseValue, String verb) {
        mVerb = verb;
        mRequestValue = requestValue;
        mResponseValue = responseValue;
    }

    public static ThermometerPacketType findByRequest(int requestValue) {
        // Checking presence first makes a missing code throw IllegalArgumentException instead of
        // returning null.
        if (!sRequestLookup.containsKey(requestValue))
            throw new IllegalArgumentException("requestType");
        return sRequestLookup.get(requestValue);
    }

    /**
     * Fetches the enumeration entry by response type
     *
     * @param responseValue value of response type
     * @return ThermometerPacketType value
     */
    public static ThermometerPacketType findByResponse(int responseValue) {
        if (!sResponseLookup.containsKey(responseValue))
            throw new IllegalArgumentException("responseType");
        return sResponseLookup.get(responseValue);
    }

    public static ThermometerPacketType findByVerb(String verb) {
        // Matching ignores case, so "hiddengameslist" finds GameHiding, whose verb differs from
        // its constant name. A null verb throws NullPointerException.
        for (ThermometerPacketType type : ThermometerPacketType.values())
            if (verb.equalsIgnoreCase(type.mVerb))
                return type;
        throw new IllegalArgumentException("verb");
    }

    public int getRequestType() {
        // Response-only kinds throw here, so no ThermometerRequest can be built for them.
        if (mRequestValue < 0x800)
            throw new UnsupportedOperationException();
        return mRequestValue;
    }

    public int getResponseType() {
        return mResponseValue;
    }

    public String getVerb() {
        return mVerb;
    }
}
