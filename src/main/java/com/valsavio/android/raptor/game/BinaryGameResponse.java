package com.valsavio.android.raptor.game;

import okio.ByteString;

/**
 * A game response that carries binary data.
 */
public class BinaryGameResponse implements IBinaryGameResponse {

    private final int mPacketType;
    private final ByteString mData;

    /**
     * Initializes a {@link BinaryGameResponse}
     * @param packetType the packet type for this response.
     * @param data the data for this response.
     */
    public BinaryGameResponse(int packetType, byte[] data) {
        mPacketType = packetType;
        // ByteString.of copies the array, and toByteArray returns a new copy, so the response
        // stays unchanged whatever callers do with the arrays.
        mData = ByteString.of(data);
    }


    /**
     * Gets the data that was contained in the response from the socket.
     * @return The data associated with the response.
     */
    @Override
    public byte[] getData() {
        return mData.toByteArray();
    }

    /**
     * Gets the packet type of this response.
     * @return the packet type.
     */
    @Override
    public int getPacketType() {
        return mPacketType;
    }

    @Override
    public String toString() {
        // Prints only the payload as base64, without the packet type; bytes 0x01 0x02 print as
        // "AQI=".
        return mData.base64();
    }
}
