package com.valsavio.android.raptor.game;

import java.util.HashMap;
import java.util.Map;

/**
 * Packet types that are valid for Blackjack games.
 */
public enum  BlackjackPacketType {
    /**
     * Each constant is verb, request code, response code. Hit, HitStay and HitStaySplit all send
     * 2072 and differ only in response code, so replies are told apart by the response code alone.
     */
    Refresh("Refresh", 2068, 2069),
    Start("Start", 2070, 2071),
    Hit("Hit", 2072, 2073),
    HitStay("HitStay", 2072, 2074),
    HitStaySplit("HitStaySplit", 2072, 2075),
    Stay("Stay", 2076, 2077),
    StaySplit("StaySplit", 2076, 2078),
    Double("Double", 2079, 2080),
    Split("Split", 2081, 2082),
    SplitOnAce("SplitOnAce", 2081, 2083),
    Insurance("Insurance", 2084, 2085),
    Surrender("Surrender", 2086, 2087);

    /**
     * Both maps are filled by the static block below. Enum constants are created before it runs,
     * so values() is complete there.
     */
    private static final Map<Integer, BlackjackPacketType> sRequestLookup = new HashMap<Integer, BlackjackPacketType>();
    private static final Map<Integer, BlackjackPacketType> sResponseLookup = new HashMap<Integer, BlackjackPacketType>();

    static {
        for (BlackjackPacketType packetType : BlackjackPacketType.values()) {
            // Where request codes are shared, the first constant in declaration order wins, so
            // findByRequest(2072) returns Hit. Reordering the constants changes that result.
            if (!sRequestLookup.containsKey(packetType.mRequestValue)) {
                sRequestLookup.put(packetType.mRequestValue, packetType);
            }
            // All response codes are distinct, so every constant can be found by findByResponse.
            sResponseLookup.put(packetType.mResponseValue, packetType);
        }
    }

    private final int mRequestValue;
    private final int mResponseValue;
    private final String mVerb;

    BlackjackPacketType(String verb, int requestValue, int responseValue) {
        mVerb = verb;
        mRequestValue = requestValue;
        mResponseValue = responseValue;
    }

    /**
     * Lookups the request packet type associated with the specified value.
     * @param requestType the request value.
     * @return Returns the request packet type associated with the specified value.
     * @throws IllegalArgumentException if requestType is not a valid request type.
     */
    public static BlackjackPacketType findByRequest(int requestType) {
        // The containsKey check turns a miss into IllegalArgumentException instead of returning
        // null.
        if (!sRequestLookup.containsKey(requestType)) {
            throw new IllegalArgumentException("requestType");
        }
        return sRequestLookup.get(requestType);
    }

    /**
     * Lookups the response packet type associated with the specified value.
     * @param responseType the response value.
     * @return Returns the response packet type associated with the specified value.
     * @throws IllegalArgumentException if responseType is not a valid response type.
     */
    public static BlackjackPacketType findByResponse(int responseType) {
        if (!sResponseLookup.containsKey(responseType)) {
            throw new IllegalArgumentException("responseType");
        }
        return sResponseLookup.get(responseType);
    }

    /**
     * Finds the blackjack request type associated with the specified verb.
     * @param verb the verb used to search.
     * @return the packet type associated with the specified verb.
     * @throws IllegalArgumentException if the verb is not found.
     */
    public static BlackjackPacketType findByVerb(String verb) {
        // Linear, case-insensitive scan over all twelve constants. A null verb throws
        // NullPointerException, not IllegalArgumentException.
        for (BlackjackPacketType type: BlackjackPacketType.values()) {
            if (verb.equalsIgnoreCase(type.mVerb)) {
                return type;
            }
        }
        throw new IllegalArgumentException("verb");
    }

    /**
     * Gets the request packet type associated with this instance.
     * @return the request packet type associated with this instance.
     */
    public int getRequestType() {
        return mRequestValue;
    }

    /**
     * Gets the response packet type associated with this instance.
     * @return the response packet type associated with this instance.
     */
    public int getResponseType() {
        return mResponseValue;
    }

    public String getVerb() {
        return mVerb;
    }

}
