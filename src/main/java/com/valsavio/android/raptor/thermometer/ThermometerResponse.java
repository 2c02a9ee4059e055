package com.valsavio.android.raptor.thermometer;

import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.raptor.packets.IResponse;
import com.valsavio.android.raptor.packets.Response;
import com.valsavio.android.raptor.packets.ResponseUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okio.BufferedSource;

import org.joou.UShort;

/**
 * Base for thermometer replies: read hands the packet's byte source to parse, which reads a count
 * and then fixed-size records into mGameData. Subclasses change the count format by overriding
 * getNumGames, or the record layout by overriding parse. getResponseData exposes the list
 * read-only.
 */
public abstract class ThermometerResponse extends Response implements IThermometerResponse {
    protected final ThermometerPacketType mPacketType;

    /**
     * Null until parse or a subclass setter runs; until then getResponseData returns an empty
     * list.
     */
    protected ArrayList<IThermometerData> mGameData = null;

    protected ThermometerResponse(ThermometerPacketType packetType) {
        mPacketType = packetType;
    }

    @Override
    public void dispose() {
        // Clears the list in place, so a list passed in through a setter is emptied for its owner
        // too.
        if (mGameData != null)
            mGameData.clear();
    }

    /**
     * Gets total number of entries in data
     */
    protected int getNumGames(BufferedSource source) throws IOException {
        // Reads the count as an unsigned 16-bit little-endian value: bytes FF FF give 65535, not
        // -1.
        return UShort.valueOf(source.readShortLe()).intValue();
    }

    @Override
    public int getPacketType() {
        return mPacketType.getResponseType();
    }

    @Override
    public List<IThermometerData> getResponseData() {
        // The view reflects later changes to mGameData's contents but rejects changes through it.
        return mGameData == null ? Collections.<IThermometerData>emptyList() : Collections.unmodifiableList(mGameData);
    }

    protected void parse(BufferedSource source) throws IOException {
        int numGames = getNumGames(source);
        // Each parse starts a new list, replacing any earlier data.
        mGameData = new ArrayList<>();

        for (int gameIndex = 0; gameIndex < numGames; gameIndex++) {
            int moduleId = source.readIntLe();
            int clientId = source.readIntLe();
            // Records are 12 bytes: module id, client id and hot index, each a little-endian int.
            int hotIndex = source.readIntLe();

            // Invalid pairs are skipped after their bytes are consumed, so the next record starts
            // at the right offset.
            if (ModuleIdentifier.isValid(moduleId, clientId))
                mGameData.add(new ThermometerClientData(moduleId, clientId, hotIndex));
        }
    }

    @Override
    public void read(IResponse packet) throws IOException {
        parse(ResponseUtil.getBufferedSource(packet));
    }
}
