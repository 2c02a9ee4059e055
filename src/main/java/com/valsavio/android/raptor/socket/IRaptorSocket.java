package com.valsavio.android.raptor.socket;

import com.valsavio.android.raptor.error.IErrorResponse;
import com.valsavio.android.raptor.module.IModule;
import com.valsavio.android.raptor.packets.IRequest;
import com.valsavio.android.raptor.packets.IResponse;

import java.io.IOException;

import javax.net.ssl.HandshakeCompletedListener;

/**
 * Representation of a client socket that is capable of broadcasting
 * {@link IResponse}s to its modules and sending packets.
 * 
 */
public interface IRaptorSocket extends HandshakeCompletedListener {

    /**
     * Adds a {@link IConnectionListener} to the client socket.
     * 
     * @param listener
     *            the listener to add
     */
    void addConnectionListener(IConnectionListener listener);

    /**
     * Adds a {@link IModule} to the client socket.
     * 
     * @param module
     *            the module to add
     */
    void addModule(IModule module);

    /**
     * Broadcasts a {@link IResponse} to the modules of the client socket.
     * 
     * @param response
     *            The response received.
     * @throws IOException
     */
    void broadcast(IResponse response) throws IOException;

    /**
     * Broadcasts a {@link IErrorResponse} to the modules of the client socket.
     * 
     * @param error
     *            The error response received.
     */
    void broadcastError(IErrorResponse error);

    /**
     * Attempts to connect to the server.
     * 
     * @param host
     *            The host name or IP address.
     * @param portArray
     *            The port(s) to use.
     */
    void connect(String host, int[] portArray);

    /**
     * Disconnects the client socket.
     */
    void disconnect();

    /**
     * Disposes the client socket, clearing modules and listeners.
     */
    void dispose();

    /**
     * allows connection to the legacy secure socket
     * 
     */
    void enableLegacySecureSocket(boolean enable);

    /**
     * @return true if the client socket established a connection.
     */
    boolean isConnected();

    /**
     * Removes a {@link IModule} from the client socket.
     * 
     * @param module
     *            the module to remove
     */
    void removeModule(IModule module);

    void sendPacket(IRequest request);
}
