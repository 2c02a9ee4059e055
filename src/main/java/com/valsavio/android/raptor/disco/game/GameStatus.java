/*
 * Game status values, each named in JSON by its SerializedName string.
 */
package com.valsavio.android.raptor.disco.game;

import com.google.gson.annotations.SerializedName;

import java.util.TreeMap;

enum GameStatus {
    @SerializedName("Available") AVAILABLE,
    @SerializedName("Hidden") HIDDEN,
    @SerializedName("Locked") LOCKED,
    @SerializedName("Unavailable") UNAVAILABLE,
    @SerializedName("Whitelisted") WHITELISTED;

    private static final TreeMap<String, GameStatus> sValueMap = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    static {
        GameStatus[] statuses = GameStatus.values();
        for (GameStatus type : statuses) {
            sValueMap.put(type.toString(), type);
        }
    }

    /**
     * Looks up by constant name ignoring case, so Available, AVAILABLE and available all give
     * AVAILABLE. An unknown string gives null.
     */
    public static GameStatus parse(String string) {
        return sValueMap.get(string);
    }
}
