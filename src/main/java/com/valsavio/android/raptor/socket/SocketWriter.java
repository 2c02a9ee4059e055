package com.valsavio.android.raptor.socket;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * The {@link SocketWriter} class is responsible for all communication to the server.
 * 
 */
public class SocketWriter implements Runnable {

	private volatile IRaptorSocket mSocket;
    private DataOutputStream mOutputStream;
    private Vector<byte[]> mPackets = new Vector<byte[]>();
    
    /**
     * default constructor
     */
    public SocketWriter() {
        // nothing to do
    }
	
    /**
     * add a packet to the vector
     * @param packet
     */
	public void addPacket(byte[] packet) {
		mPackets.add(packet);
	}
	
	/**
	 * clear the packet vector
	 */
	public void clear() {
        if (mPackets != null) {
            mPackets.removeAllElements();
        }
	}
	
	/**
	 * clean up the connections
	 * @throws IOException 
	 */
	public void dispose() throws IOException {
		clear();
		mPackets = null;
		mSocket = null;
		
		if (mOutputStream != null)
		{
			mOutputStream.close();
			mOutputStream = null;
		}
	}
	
	/**
	 * initialize the output stream with the connection
	 * @param socket
	 * @param outputStream
	 */
	public void initialize(IRaptorSocket socket, DataOutputStream outputStream) {
		mSocket = socket;
		mOutputStream = outputStream;
	}
	
	@Override
	public void run() {
		if (mSocket != null && 
			mSocket.isConnected() && 
		    mOutputStream != null &&
		    !mPackets.isEmpty()) {
			try {
				for (byte[] packet : mPackets.toArray(new byte[0][])) {
					mOutputStream.write(packet, 0, packet.length);
            		mOutputStream.flush();
					mPackets.remove(packet);
				}
		    } catch(IOException e) {
			    if (mSocket != null) {
			        mSocket.disconnect();
			    }
		    } 
		}

	}

}
