package com.valsavio.android.raptor.thermometer;

import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.raptor.packets.Request;

/**
 * Base for thermometer requests: it binds each request to the thermometer module and to its type's
 * request code.
 */
public class ThermometerRequest extends Request {
    protected ThermometerRequest(ThermometerPacketType packetType) {
        super(ModuleIdentifier.THERMOMETER, packetType.getRequestType());
    }
}
