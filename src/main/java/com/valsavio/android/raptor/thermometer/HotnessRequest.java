/*
 * Requests game hotness; only the Hotness request type is set here.
 */
package com.valsavio.android.raptor.thermometer;

public class HotnessRequest extends ThermometerRequest {
    public HotnessRequest() {
        super(ThermometerPacketType.Hotness);
    }
}
