/*
 * Parses a regulated information reply from a little-endian stream: a status code, a success flag,
 * then a byte count and a null-terminated UTF-8 XML string stored in the inherited XML field. The
 * reads must stay in this order because each field follows the one before it.
 */
package com.valsavio.android.raptor.player;

import com.valsavio.android.raptor.packets.IResponse;
import com.valsavio.android.raptor.packets.ResponseUtil;
import com.valsavio.android.raptor.packets.XmlResponse;
import com.valsavio.android.raptor.stream.BytesUtility;

import java.io.IOException;

import okio.BufferedSource;

public class RegulatedInformationResponse extends XmlResponse {

    private int mStatusCode;
    private boolean mSuccess;
    
    private void parse(BufferedSource source) throws IOException {
        
        mStatusCode = source.readIntLe();
        // Only a value of exactly 1 counts as success; 0 and 2 both give false.
        mSuccess = source.readIntLe() == 1;
        
        int xmlSize = source.readIntLe();
        mXmlString = BytesUtility.readNullTerminatedUtf8(source, xmlSize);
    }
    
    public int getStatusCode()
    {
        return mStatusCode;
    }
    
    public boolean getSuccess()
    {
        return mSuccess;
    }
    
    @Override
    public void read(IResponse response) throws IOException {
        parse(ResponseUtil.getBufferedSource(response));
    }
}
