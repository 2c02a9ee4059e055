package com.valsavio.android.raptor.packets;

import com.valsavio.android.raptor.stream.BytesUtility;

import java.io.IOException;

import okio.BufferedSource;

/**
 * An XML Response Model
 */
public class XmlResponse extends Response {
    /** Represents the XML string for this response. */
    protected String mXmlString;

    private void parse(IClientHeader clientHeader, BufferedSource source) throws IOException {
        // The read limit comes from the header's data size.
        mXmlString = BytesUtility.readNullTerminatedUtf8(source, clientHeader.getDataSize());
    }

    /**
     * Gets the XML nested within this packet.
     */
    public String getXmlString() {
        // This is null until read() has run.
        return mXmlString;
    }

    @Override
    public void read(IResponse response) throws IOException {
        parse(
                response.getHeader(),
                ResponseUtil.getBufferedSource(response)
        );
    }
}
