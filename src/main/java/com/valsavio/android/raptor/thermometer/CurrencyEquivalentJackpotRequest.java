/*
 * Builds the request for jackpot values in one currency. The constructor tags it with the
 * CurrencyEquivalentJackpot type and sets its payload to the currency id alone.
 */
package com.valsavio.android.raptor.thermometer;

import com.valsavio.android.util.Guard;

import okio.Buffer;

public class CurrencyEquivalentJackpotRequest extends ThermometerRequest {
    protected CurrencyEquivalentJackpotRequest(int currencyId) {
        super(ThermometerPacketType.CurrencyEquivalentJackpot);

        setPayload(buildPayload(currencyId));
    }

    /**
     * @param currencyId currency identifier
     * @return payload
     */
    private byte[] buildPayload(int currencyId) {
        Guard.againstNegative(currencyId, "currencyId");
        Buffer buf = new Buffer();
        // Written as a four-byte little-endian int, so currency 5 becomes bytes 05 00 00 00.
        buf.writeIntLe(currencyId);
        return buf.readByteArray();
    }
}
