package com.valsavio.android.raptor.player;

import com.valsavio.android.raptor.packets.IResponse;
import com.valsavio.android.raptor.packets.Response;
import com.valsavio.android.raptor.packets.ResponseUtil;

import java.io.IOException;

import okio.BufferedSource;

/**
 * The response to setting the client's machine info on the server.
 * 
 */
public class MachineInfoResponse extends Response {

    private boolean mSuccess;

    private void parse(BufferedSource source) throws IOException {
        mSuccess = source.readByte() == 1;
    }

    /**
     * @return true if the operation was successful.
     */
    public boolean getSuccess() {
        return mSuccess;
    }

    @Override
    public void read(IResponse response) throws IOException {
        parse(ResponseUtil.getBufferedSource(response));
    }
}
