package com.valsavio.android.raptor.thermometer;

import com.valsavio.android.IDisposable;

import java.util.List;

/**
 * A parsed Thermometer reply; its packet type is the response code.
 */
public interface IThermometerResponse extends IDisposable {
    /**
     * Gets the packet type
     */
    int getPacketType();

    /**
     * @return collection of game data in Thermometer response. Guaranteed to not return null.
     */
    List<IThermometerData> getResponseData();
}
