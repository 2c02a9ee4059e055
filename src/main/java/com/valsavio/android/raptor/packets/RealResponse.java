package com.valsavio.android.raptor.packets;

import com.valsavio.android.vfs.Okios;

import javax.annotation.Nonnull;

import okio.BufferedSource;
import okio.ByteString;

/**
 * Responsible for providing a binary representation of a response from the server, to the client.
 */
public class RealResponse implements IBufferedResponse {
    private final ClientHeader mClientHeader;
    private final ByteString mData;

    /**
     * Initializes a new instance of <c>RealResponse</c> using the <c>data</c> for the <c>clientHeader</c>.
     * @param clientHeader The header of the response packet.
     * @param data The binary data of this response.
     */
    public RealResponse(@Nonnull ClientHeader clientHeader, @Nonnull byte[] data) {
        // The header is stored by reference. Calling its setters later changes this response's
        // equals() and hashCode().
        mClientHeader = clientHeader;
        // ByteString.of copies the array, so later writes to data do not reach this response.
        mData = ByteString.of(data);
    }

    @Override
    public boolean equals(Object object) {
        boolean result = true;

        if (this == object) {
            result = true;
        } else if (!(object instanceof RealResponse)) {
            result = false;
        } else {
            RealResponse itm = (RealResponse) object;

            if (!mClientHeader.equals(itm.mClientHeader)) {
                result = false;
            } else if (!mData.equals(itm.mData)) {
                result = false;
            }
        }

        return result;
    }

    @Override
    public byte[] getData() {
        // Returns a new copy on each call. source() reads the stored bytes without this copy.
        return mData.toByteArray();
    }

    @Override
    public IClientHeader getHeader() {
        return mClientHeader;
    }

    @Override
    public int getPacketType() {
        return getHeader().getPacketType();
    }

    @Override
    public int hashCode() {
        int result = mClientHeader.hashCode();

        result = 31 * result + mData.hashCode();
        return result;
    }

    @Override
    public BufferedSource source() {
        return Okios.source(mData);
    }

    @Override
    public String toString() {
        return String.format("RawResponse for %s (PacketType=%d)",
                mClientHeader.getIdentifier(), mClientHeader.getPacketType());
    }
}
