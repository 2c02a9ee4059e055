package com.valsavio.android.raptor.thermometer;

/**
 * Requests jackpot values; it sets only the Jackpot request type.
 */
public class JackpotRequest extends ThermometerRequest {
    public JackpotRequest() {
        super(ThermometerPacketType.Jackpot);
    }
}
