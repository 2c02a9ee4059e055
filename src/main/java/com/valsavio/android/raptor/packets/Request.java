package com.valsavio.android.raptor.packets;

import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.util.Guard;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSink;
import okio.ByteString;

/**
 * Base class that represents a request which can be sent to raptor.
 */
public class Request implements IRequest {
    /**
     * Represents the default packet version;
     */
    private static final int DEFAULT_PACKET_VERSION = 3;
    private final ModuleIdentifier mModuleIdentifier;
    private int mPacketType = -1;
    private Buffer mPayload = new Buffer();
    private ByteString mFixedPayload = null;

    private Request(ModuleIdentifier moduleIdentifier) {
        // Packet type stays -1 here. The public constructor always overwrites it.
        mModuleIdentifier = Guard.againstNull(moduleIdentifier, "moduleIdentifier");

        // Derived classes should likely always specify the packet type.
    }

    /**
     * Initializes a new <c>Request</c> instance.
     * @param moduleIdentifier The identifier of the module associated with this request.
     * @param packetType Specifies that type of packet request to send.
     */
    public Request(ModuleIdentifier moduleIdentifier, int packetType) {
        this(moduleIdentifier);
        // Negative values are rejected, but values above 65535 pass and lose their upper bits when
        // written into the 2-byte header field.
        mPacketType = Guard.againstNegative(packetType, "packetType");
    }

    /**
     * Converts the specified text to UTF-8 Bytes, appending a <c>null</c> terminator.
     */
    protected static byte[] convertToUtf8Bytes(String text) {
        Buffer buffer = new Buffer();

        buffer.writeUtf8(text);
        buffer.writeByte((byte) 0);

        // For "ab" this returns 3 bytes: 0x61, 0x62, 0x00.
        return buffer.readByteArray();
    }

    @Override
    public byte[] build() throws IOException {
        ClientHeader header = new ClientHeader(mModuleIdentifier, mPacketType);

        header.setVersion(DEFAULT_PACKET_VERSION);

        byte[] payload = getPayload();

        // The data size counts only the payload, not the zero byte added below. A 5-byte payload
        // gives a data size of 5 and a packet of 16 + 5 + 1 = 22 bytes.
        header.setDataSize(payload.length);

        Buffer buffer = new Buffer();

        buffer.write(header.build());
        buffer.write(payload);
        buffer.writeByte((byte) 0); // This is required!

        return buffer.readByteArray();
    }

    /**
     * Discards any cached payload data and replaces it with an empty buffer.
     */
    protected void clearPayload() {
        // A sink obtained earlier from payloadWriter() still points at the old buffer and no
        // longer feeds this request.
        mPayload = new Buffer();
        mFixedPayload = null;
    }

    @Override
    public ModuleIdentifier getModuleIdentifier() {
        return mModuleIdentifier;
    }

    @Override
    public int getPacketType() {
        return mPacketType;
    }

    public byte[] getPayload() throws IOException {
        if (mFixedPayload == null) {
            // The first call drains mPayload into mFixedPayload. Bytes written through
            // payloadWriter() afterwards are not included until clearPayload() or setPayload()
            // runs.
            mFixedPayload = mPayload.readByteString();
        }

        return mFixedPayload.toByteArray();
    }

    protected BufferedSink payloadWriter() {
        return mPayload;
    }

    public void setPayload(Buffer payload) {
        clearPayload();
        // Okio moves the bytes, leaving the caller's buffer empty.
        mPayload.write(payload, payload.size());
    }

    public void setPayload(byte[] payload) {
        clearPayload();
        mPayload.write(payload);
    }
}
