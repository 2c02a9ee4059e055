/*
 * Parses the hidden-games reply with the base record layout, but reads the game count as a
 * four-byte int.
 */
package com.valsavio.android.raptor.thermometer;

import java.io.IOException;
import java.util.ArrayList;

import okio.BufferedSource;

public class GameHidingResponse extends ThermometerResponse {
    public GameHidingResponse() {
        super(ThermometerPacketType.GameHiding);
    }

    @Override
    protected int getNumGames(BufferedSource source) throws IOException {
        // The count here is a little-endian int rather than the base class's unsigned short.
        return source.readIntLe();
    }

    public void setGameData(ArrayList<IThermometerData> data) {
        // The given list is stored as is, so a later dispose clears the caller's list.
        mGameData = data;
    }
}
