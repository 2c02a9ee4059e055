package com.valsavio.android.raptor.thermometer;

import java.util.ArrayList;

import javax.annotation.Nonnull;

/**
 * Holds a jackpot reply parsed by the base layout. Its protected constructor lets the
 * currency-equivalent variant reuse it with another packet type.
 */
public class JackpotResponse extends ThermometerResponse {
    public JackpotResponse() {
        this(ThermometerPacketType.Jackpot);
    }

    public JackpotResponse(@Nonnull JackpotResponse other) {
        this();
        // Copies the list so that changes to one response's list leave the other's alone; the
        // entries themselves are shared.
        mGameData = new ArrayList<>(other.mGameData);
    }

    protected JackpotResponse(ThermometerPacketType packetType) {
        super(packetType);
    }

    public void setGameData(@Nonnull ArrayList<IThermometerData> data) {
        mGameData = data;
    }
}
