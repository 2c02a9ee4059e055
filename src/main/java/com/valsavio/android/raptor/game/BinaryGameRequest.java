package com.valsavio.android.raptor.game;

/**
 * Represents a binary request that exists in a binary game module.
 */
public class BinaryGameRequest implements IBinaryGameRequest {

    private final int mPacketType;
    private final byte[] mData;

    public BinaryGameRequest(int packetType, byte[] data) {
        mPacketType = packetType;
        // The array is cloned here and again in getData, so callers can never change the stored
        // payload; null data throws NullPointerException.
        mData = data.clone();
    }

    public static IBinaryGameRequest createEmptyRequest(int packetType) {
        // Request with a zero-length payload; only the packet type is meaningful.
        return new BinaryGameRequest(packetType, new byte[]{});
    }

    /**
     * Gets the data payload for this request.
     * @return The contents for data payload.
     */
    @Override
    public byte[] getData() {
        return mData.clone();
    }

    /**
     * Gets the packet type of this request.
     * @return the packet type.
     */
    @Override
    public int getPacketType() {
        return mPacketType;
    }

    @Override
    public String toString() {
        return String.format("Binary Request with PacketType=%d, Data.size=%d}", mPacketType, mData.length);
    }
}
