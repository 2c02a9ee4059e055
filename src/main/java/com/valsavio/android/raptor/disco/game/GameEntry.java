/*
 * Gson model for one game in the get-games reply, read by GameAPIClient to pick Android games and
 * decide which of them to hide.
 */
package com.valsavio.android.raptor.disco.game;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

class GameEntry {
    @SerializedName("moduleId") @Expose private int moduleId;
    @SerializedName("clientId") @Expose private int clientId;
    /**
     * Defaults to -1, and that value stays when the JSON omits the field.
     */
    @SerializedName("lockedMessageId") @Expose private int lockedMessageId = -1;
    @SerializedName("gameStatus") @Expose private GameStatus gameStatus;
    @SerializedName("hotMeterValue") @Expose private double hotMeterValue;

    public int getModuleId() {
        return moduleId;
    }

    public int getClientId() {
        return clientId;
    }

    public int getLockedMessageId() {
        return lockedMessageId;
    }

    /**
     * A status that is missing or not one of the known names deserialises as null, so the game
     * counts as unavailable.
     */
    public boolean isAvailable() {
        return gameStatus == GameStatus.AVAILABLE || gameStatus == GameStatus.WHITELISTED;
    }

    public double getHotMeterValue() {
        return hotMeterValue;
    }
}
