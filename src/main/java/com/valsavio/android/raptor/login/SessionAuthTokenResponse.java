/*
 * Decodes the reply to a session-token login: a fixed block, a length-prefixed XML document, then
 * optional tags, of which only the acquisition type is kept. Getters expose the parsed values.
 * update copies just the session id, registration stage and token into a
 * DisconnectedPlayerSession, so it must follow read.
 */
package com.valsavio.android.raptor.login;

import com.valsavio.android.raptor.disco.login.DisconnectedPlayerSession;
import com.valsavio.android.raptor.packets.IResponse;
import com.valsavio.android.raptor.packets.Response;
import com.valsavio.android.raptor.packets.ResponseUtil;
import com.valsavio.android.raptor.stream.BytesUtility;

import java.io.IOException;

import okio.BufferedSource;

public class SessionAuthTokenResponse extends Response {

    private int mAcquisitionType;
    private int mBalance;
    private String mLoginName;
    private int mLoyaltyBalance;
    private int mRegistrationStage;
    private String mSessionAuthToken;
    private int mSessionId;
    private String mUserIdentifier;
    private int mUserType;
    private String mXmlResponse;

    public int getAcquisitionType() {
        return mAcquisitionType;
    }

    public int getBalance() {
        return mBalance;
    }

    public String getLoginName() {
        return mLoginName;
    }

    public int getLoyaltyBalance() {
        return mLoyaltyBalance;
    }

    public String getUserIdentifier() {
        return mUserIdentifier;
    }

    public int getUserType() {
        return mUserType;
    }

    public String getXmlResponse() {
        return mXmlResponse;
    }

    @Override
    public void read(IResponse response) throws IOException {
        final BufferedSource source = ResponseUtil.getBufferedSource(response);

        // Fixed part in wire order: 256-character (512-byte) UTF-16 name, four 4-byte ints, 37-byte
        // UTF-8 identifier, one byte, and a 256-character (512-byte) UTF-16 token.
        mLoginName = BytesUtility.readNullTerminatedUtf16(source, 256);
        mBalance = source.readIntLe();
        mLoyaltyBalance = source.readIntLe();
        mUserType = source.readIntLe();
        mSessionId = source.readIntLe();
        mUserIdentifier = BytesUtility.readNullTerminatedUtf8(source, 37);
        // readByte is signed, so a stage byte of 0xFF is stored as -1.
        mRegistrationStage = source.readByte();
        mSessionAuthToken = BytesUtility.readNullTerminatedUtf16(source, 256);

        int xmlResponseSize = source.readIntLe();
        // A negative size is rejected first. require then throws EOFException if fewer bytes than
        // declared can be buffered.
        if (xmlResponseSize < 0) {
            throw new IOException("Invalid XML response size: " + xmlResponseSize);
        }
        source.require(xmlResponseSize);
        mXmlResponse = BytesUtility.readNullTerminatedUtf8(source, xmlResponseSize);

        // Test for tag.
        long size = source.buffer().size();
        // Starts at 0 so a reply without an acquisition tag reports 0. The size above counts only
        // bytes already in the source's buffer, not bytes still pending underneath it.
        mAcquisitionType = 0;

        // Each pass needs a full 8-byte header. An acquisition tag's data is read with readData
        // because its header is already consumed, and any other tag is skipped by its declared
        // size. Example: a 12-byte tail, made of a header plus a 4-byte value, is read in one pass
        // and leaves 0.
        while (size >= TagHeader.sizeOf()) {
            final TagHeader header = TagHeader.parse(source);

            switch (header.getTagType()) {
                case TagEnums.TAG_ACQUISITION_TYPE:
                    TagAcquisitionTypeResponse tag = new TagAcquisitionTypeResponse();
                    tag.readData(source);
                    mAcquisitionType = tag.getAcquisitionType();
                    break;
                default:
                    source.skip(header.getDataSize());
                    break;
            }

            size = source.buffer().size();
        }

        // A 4-byte tail with no header is taken as a bare acquisition type value, and
        // readByteArray then drains anything left.
        if (size == TagAcquisitionTypeResponse.sizeOf()) {
            mAcquisitionType = source.readIntLe();
        }
        source.readByteArray();
    }

    public void update(DisconnectedPlayerSession session) {
        session.setSessionId(mSessionId);
        session.setRegistrationStage(mRegistrationStage);
        session.setSessionAuthToken(mSessionAuthToken);
    }
}
