/*
 * Game types that GameLauncherFactory uses as keys. Gson maps them to the lower-case names in
 * SerializedName, and parse maps text to a constant ignoring case.
 */
package com.valsavio.android.games;

import com.google.gson.annotations.SerializedName;

import java.util.TreeMap;

public enum GameType {
    @SerializedName("html") HTML,
    @SerializedName("aurora") AURORA,
    @SerializedName("libgdx") LIBGDX,
    @SerializedName("nwjc") NWJC,
    @SerializedName("ue4") UE4;

    private static final TreeMap<String, GameType> sValueMap;

    static {
        sValueMap = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

        GameType[] values = values();
        for (GameType gameType : values) {
            // Keyed by toString, which is the constant name such as "HTML", so both parse("html")
            // and parse("Html") give HTML. Unknown text gives null. A null argument makes the
            // case-insensitive comparator throw NullPointerException.
            sValueMap.put(gameType.toString(), gameType);
        }
    }

    public static GameType parse(String gameType) {
        return sValueMap.get(gameType);
    }

}
