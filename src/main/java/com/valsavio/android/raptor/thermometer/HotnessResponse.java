package com.valsavio.android.raptor.thermometer;

/**
 * The hotness reply is parsed entirely by the base module, client and hot-index record layout.
 */
public class HotnessResponse extends ThermometerResponse {
    public HotnessResponse() {
        super(ThermometerPacketType.Hotness);
    }
}
