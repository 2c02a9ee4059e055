package com.valsavio.android.raptor.game;

import java.util.HashMap;
import java.util.Map;

/**
 * Packet types that are valid for MultiHand Blackjack games.
 */
public enum MultiHandBlackjackPacketType {

    /**
     * Each constant is verb, request code, response code. Request codes 2048–2056 and response
     * codes 2057–2065 are all distinct. In this table each response code is its request code plus
     * 9, e.g. Deal 2049 → 2058.
     */
    Deal("MHBlackJack_VERB_Deal", 2049, 2058),
    Double("MHBlackJack_VERB_Double", 2052, 2061),
    Hit("MHBlackJack_VERB_Hit", 2050, 2059),
    Insurance("MHBlackJack_VERB_Insurance", 2054, 2063),
    /**
     * The verb says "NoInsurance" although the constant is NoInsure; findByVerb matches the verb
     * string only.
     */
    NoInsure("MHBlackJack_VERB_NoInsurance", 2055,  2064),
    Refresh("MHBlackJack_VERB_Refresh", 2048, 2057),
    Split("MHBlackJack_VERB_Split", 2053, 2062),
    Stay("MHBlackJack_VERB_Stay", 2051, 2060),
    Surrender("MHBlackJack_VERB_Surrender", 2056, 2065);

    /**
     * These maps must stay declared above the static block. Static initializers run in source
     * order, so moving the block above them would make it fail with NullPointerException.
     */
    private static final Map<Integer, MultiHandBlackjackPacketType> sRequestLookup = new HashMap<Integer, MultiHandBlackjackPacketType>();
    private static final Map<Integer, MultiHandBlackjackPacketType> sResponseLookup = new HashMap<Integer, MultiHandBlackjackPacketType>();

    private final int mRequestValue;
    private final int mResponseValue;
    private final String mVerb;

    MultiHandBlackjackPacketType(String verb, int requestValue, int responseValue) {
        mRequestValue = requestValue;
        mResponseValue = responseValue;
        mVerb = verb;
    }

    /**
     * find the MultiHandBlackjackPacketType where MultiHandBlackjackPacketType.getRequestType equals requestType
     * @throws IllegalArgumentException when requestType is unable to be converted
     */
    public static MultiHandBlackjackPacketType findByRequest(int requestType) {
        if(!sRequestLookup.containsKey(requestType)) {
            throw new IllegalArgumentException("requestType");
        }
        return sRequestLookup.get(requestType);
    }

    /**
     * find the MultiHandBlackjackPacketType where MultiHandBlackjackPacketType.getResponseType equals responseType
     * @throws IllegalArgumentException when responseType is unable to be found.
     */
    public static MultiHandBlackjackPacketType findByResponse(int responseType) {
        if(!sResponseLookup.containsKey(responseType)) {
            throw new IllegalArgumentException("responseType");
        }
        return sResponseLookup.get(responseType);
    }

    public static MultiHandBlackjackPacketType findByVerb(String verb) {
        for (MultiHandBlackjackPacketType packetType : MultiHandBlackjackPacketType.values()) {
            // Linear, case-insensitive scan; the first constant whose verb matches is returned.
            if (verb.equalsIgnoreCase(packetType.mVerb)) {
                return packetType;
            }
        }
        throw new IllegalArgumentException("verb");
    }

    static {
        for (MultiHandBlackjackPacketType packetType : MultiHandBlackjackPacketType.values()) {
            // A plain put keeps the last constant for a duplicate code, unlike
            // BlackjackPacketType, which keeps the first.
            sRequestLookup.put(packetType.mRequestValue, packetType);
            sResponseLookup.put(packetType.mResponseValue, packetType);
        }
    }

    /**
     * @return The request type that will be sent to the server.
     */
    public int getRequestType() {
        return mRequestValue;
    }

    /**
     * @return the response type that will be received from the server.
     */
    public int getResponseType() {
        return mResponseValue;
    }

    public String getVerb() {
        return mVerb;
    }
}
