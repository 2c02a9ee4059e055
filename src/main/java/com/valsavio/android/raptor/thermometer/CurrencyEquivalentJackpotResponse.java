/*
 * Parses the reply to a currency-equivalent jackpot request into ThermometerCurrencyData entries.
 * It keeps the inherited unsigned 16-bit game count from getNumGames but replaces the base record
 * layout with one that carries a currency id.
 */
package com.valsavio.android.raptor.thermometer;

import com.valsavio.android.raptor.ModuleIdentifier;

import java.io.IOException;
import java.util.ArrayList;

import okio.BufferedSource;

public class CurrencyEquivalentJackpotResponse extends JackpotResponse {
    public CurrencyEquivalentJackpotResponse() {
        super(ThermometerPacketType.CurrencyEquivalentJackpot);
    }

    @Override
    protected void parse(BufferedSource reader) throws IOException {
        int numGames = getNumGames(reader);
        mGameData = new ArrayList<>();

        for (int gameIndex = 0; gameIndex < numGames; gameIndex++) {
            int moduleId = reader.readIntLe();
            int clientId = reader.readIntLe();
            short currencyId = reader.readShortLe();
            // Each record is 18 bytes: two ints, a short currency id and a long value, all
            // little-endian.
            long value = reader.readLongLe();

            // An invalid pair is dropped only after its bytes are read, so the following records
            // stay aligned.
            if (ModuleIdentifier.isValid(moduleId, clientId))
                mGameData.add(new ThermometerCurrencyData(moduleId, clientId, value, currencyId));
        }
    }
}
