/*
 * Writes the client information tag: an 8-byte header declaring 16 data bytes, then the server id
 * and client type surrounded by zero padding. Both values stay 0 unless they are set through the
 * constructor or setters before write.
 */
package com.valsavio.android.raptor.login;

import okio.Buffer;

public class TagClientInformationRequest extends TagRequest {

    private int mClientType;
    private int mServerId;

    public TagClientInformationRequest() {
        super(TagEnums.TAG_CLIENT_INFORMATION, (short) sizeOf());
    }

    public TagClientInformationRequest(int serverId, int clientType) {
        this();
        mServerId = serverId;
        mClientType = clientType;
    }

    public static int sizeOf() {
        return 16;
    }

    public void setClientType(int clientType) {
        mClientType = clientType;
    }

    public void setServerId(int serverId) {
        mServerId = serverId;
    }

    @Override
    protected void writeData(Buffer buffer) {
        // The bytes add up to 4 + 1+1+1+1 + 2+2+2 + 1+1 = 16, matching sizeOf. The client type
        // keeps only its low 8 bits.
        buffer.writeIntLe(mServerId);
        buffer.writeByte(0);
        buffer.writeByte(0);
        buffer.writeByte(mClientType);
        buffer.writeByte(0);
        buffer.writeShortLe(0);
        buffer.writeShortLe(0);
        buffer.writeShortLe(0);
        buffer.writeByte(0);
        buffer.writeByte(0);
    }
}
