package com.valsavio.android.raptor.socket;

import com.valsavio.android.raptor.packets.ClientHeader;
import com.valsavio.android.raptor.packets.RealResponse;

import java.io.IOException;
import java.io.InputStream;

import okio.BufferedSource;
import okio.Okio;

/**
 * The {@link SocketReader} class reads all responses from the socket connection
 * and then broadcasts them to any modules that may be listening.
 * 
 */
public class SocketReader implements Runnable {

    private volatile IRaptorSocket mSocket;

    private InputStream mInputStream;

    /**
     * default constructor
     */
    public SocketReader() {
        // nothing to do
    }

    /**
     * clean up the connections
     * 
     * @throws IOException
     */
    public void dispose() throws IOException {
        mSocket = null;

        if (mInputStream != null) {
            mInputStream.close();
            mInputStream = null;
        }
    }

    /**
     * initialize the connection
     * 
     * @param socket
     * @param inputStream
     */
    public void initialize(IRaptorSocket socket, InputStream inputStream) {
        mSocket = socket;
        mInputStream = inputStream;
    }

    @Override
    public void run() {
        try {
            if (mSocket != null && mInputStream != null && mSocket.isConnected()) {
                BufferedSource httpResponseReader = Okio.buffer(Okio.source(mInputStream));

                while (!httpResponseReader.exhausted()) {
                    // read header
                    int size = ClientHeader.sizeOf();
                    httpResponseReader.require(size);
                    byte[] headerBytes = httpResponseReader.readByteArray(size);
                    ClientHeader header = ClientHeader.parse(headerBytes);

                    // read body
                    byte[] bodyBytes = new byte[0];
                    httpResponseReader.require(header.getDataSize() + 1);
                    if (header.getDataSize() > 0) {
                        bodyBytes = httpResponseReader.readByteArray(header.getDataSize());
                    }

                    // skip the trailing byte after the body
                    httpResponseReader.skip(1);

                    RealResponse response = new RealResponse(header, bodyBytes);
                    mSocket.broadcast(response);
                }
            }
        } catch (IOException e) {
            if (mSocket != null) {
                mSocket.disconnect();
            }
        }
    }
}
