package com.valsavio.android.raptor.packets;

import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.util.Guard;

import javax.annotation.Nonnull;

import okio.Buffer;
import okio.ByteString;

import org.joou.UShort;

/**
 * Represents the details of a client header that is prepended to the data packet.
 */
public class ClientHeader implements IClientHeader {
    /** Represents the identifier of the module associated with this header. */
    private ModuleIdentifier mModuleIdentifier;
    /** Represents the version of the header. */
    private int mVersion = 3;
    /** Represents the size of the binary data. */
    private int mDataSize = 0;
    /** Identifies the packet type. */
    private int mPacketType = -1;
    /**
     * Transaction number, sent as a 4-byte little-endian int at offset 12.
     */
    private int mTransNumber = 0;

    /**
     * Used only by parse, which fills every field through the setters.
     */
    private ClientHeader() {
    }

    /**
     * Initializes a new <c>ClientHeader</c> instance.
     * @param moduleIdentifier The identifier of the module associated with this header.
     * @param packetType The packet type of this header.
     */
    public ClientHeader(@Nonnull ModuleIdentifier moduleIdentifier, int packetType) {
        Guard.againstNull(moduleIdentifier, "moduleIdentifier");

        mModuleIdentifier = moduleIdentifier;
        mPacketType = packetType;
    }

    /**
     * Parses the provided binary data, where the first 16 bytes inform this header.
     * @param header A binary representation of a header.
     */
    public static ClientHeader parse(ByteString header) {
        Buffer buffer = new Buffer();
        // Only the first 16 bytes are read, and extra bytes are ignored. A shorter input makes one
        // of the reads fail.
        buffer.write(header); // Avoids byte extraction.

        ClientHeader value = new ClientHeader();
        // Java evaluates arguments left to right, so the module id (bytes 0-3) is read before the
        // client id (bytes 4-5). The 16-bit fields are widened through UShort, so 0xFFFF becomes
        // 65535, not -1.
        value.setIdentifier(ModuleIdentifier.of(buffer.readIntLe(), UShort.valueOf(buffer.readShortLe()).intValue()));
        value.setVersion(UShort.valueOf(buffer.readShortLe()).intValue());
        value.setPacketType(UShort.valueOf(buffer.readShortLe()).intValue());
        value.setDataSize(UShort.valueOf(buffer.readShortLe()).intValue());
        value.setTransNumber(buffer.readIntLe());

        return value;
    }

    public static ClientHeader parse(byte[] header) {
        return parse(ByteString.of(header));
    }

    /**
     * Gets the number of bytes that are occupied by a <c>ClientHeader</c> object.
     */
    public static int sizeOf() {
        return 16;
    }

    @Override
    public byte[] build() {
        // parse always yields a non-negative type. Only the public constructor or setPacketType
        // can leave a negative one to be caught here.
        if (mPacketType < 0) {
            throw new IllegalStateException(String.valueOf("The packetType must be set."));
        }

        Buffer buffer = new Buffer();

        // Layout, all little-endian: module id int, client id short, version short, packet type
        // short, data size short, trans number int. That is 4+2+2+2+2+4 = 16 bytes, which must
        // match sizeOf().
        buffer.writeIntLe(mModuleIdentifier.getModuleId());
        buffer.writeShortLe(mModuleIdentifier.getClientId());
        buffer.writeShortLe(mVersion);
        buffer.writeShortLe(mPacketType);
        // writeShortLe keeps only the low 16 bits, so a data size of 70000 goes out as 4464.
        buffer.writeShortLe(mDataSize);
        buffer.writeIntLe(mTransNumber);

        return buffer.readByteArray();
    }

    @Override
    public boolean equals(Object object) {
        // Requires the exact same class, so a subclass instance never equals a ClientHeader. The
        // fields compared must stay in step with hashCode().
        boolean result = true;

        if (this == object) {
            result = true;
        } else if (object == null || getClass() != object.getClass()) {
            result = false;
        } else {
            ClientHeader itm = (ClientHeader) object;

            if (!mModuleIdentifier.equals(itm.mModuleIdentifier)) {
                result = false;
            } else if (mDataSize != itm.mDataSize) {
                result = false;
            } else if (mPacketType != itm.mPacketType) {
                result = false;
            } else if (mTransNumber != itm.mTransNumber) {
                result = false;
            } else if (mVersion != itm.mVersion) {
                result = false;
            }
        }

        return result;
    }

    @Override
    public int getClientId() {
        return mModuleIdentifier.getClientId();
    }

    /**
     * Gets the identifier of the module associated with this header.
     */
    @Override
    public ModuleIdentifier getIdentifier() {
        return mModuleIdentifier;
    }

    @Override
    public int getDataSize() {
        return mDataSize;
    }

    @Override
    public int getModuleId() {
        return mModuleIdentifier.getModuleId();
    }

    /**
     * Gets the requested Packet Type
     */
    @Override
    public int getPacketType() {
        return mPacketType;
    }

    @Override
    public int getTransNumber() {
        return mTransNumber;
    }

    /**
     * Gets the version of the header.
     */
    @Override
    public int getVersion() {
        return mVersion;
    }

    @Override
    public int hashCode() {
        int result = mModuleIdentifier.hashCode();

        // Uses the same five fields as equals(). Change both together.
        result = 31 * result + mVersion;
        result = 31 * result + mDataSize;
        result = 31 * result + mPacketType;
        result = 31 * result + mTransNumber;

        return result;
    }

    public void setDataSize(int dataSize) {
        mDataSize = dataSize;
    }

    /**
     * Sets the identity of the module associated with this header.
     * @param moduleIdentifier The identity of the module associated with this header.
     */
    public void setIdentifier(ModuleIdentifier moduleIdentifier) {
        Guard.againstNull(moduleIdentifier, "moduleIdentifier");

        mModuleIdentifier = moduleIdentifier;
    }

    /**
     * Sets the packet type of this header.
     * @param packetType The packet type of this header.
     */
    public void setPacketType(int packetType) {
        mPacketType = packetType;
    }


    public void setTransNumber(int transNumber) {
        mTransNumber = transNumber;
    }

    public void setVersion(int version) {
        mVersion = version;
    }

    @Override
    public String toString() {
        return String.format("ClientHeader{%s, packetType=%d}",
                mModuleIdentifier,
                mPacketType);
    }
}
