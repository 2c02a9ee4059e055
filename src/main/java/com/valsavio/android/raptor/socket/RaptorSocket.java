/*
 * Runs the TLS client connection that the modules share. connect hands the attempt to a two-thread
 * scheduled executor, which tries each port in turn. The handshake callback then checks the host
 * name, starts a polling reader and writer on the same executor, and tells connection listeners
 * and then modules that the socket is ready. Inbound packets reach every module through broadcast,
 * and outbound ones are queued in the writer by sendPacket. disconnect tears down the executor,
 * reader, writer and socket and replaces them, so connect can be called again.
 */
package com.valsavio.android.raptor.socket;

import com.valsavio.android.raptor.error.ErrorResponse;
import com.valsavio.android.raptor.error.GeneralErrorResponse;
import com.valsavio.android.raptor.error.IErrorResponse;
import com.valsavio.android.raptor.module.IModule;
import com.valsavio.android.raptor.packets.IRequest;
import com.valsavio.android.raptor.packets.IResponse;
import com.valsavio.android.util.IListenerSet;
import com.valsavio.android.util.INotifiable;
import com.valsavio.android.util.ListenerSet;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HandshakeCompletedEvent;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocket;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The {@link RaptorSocket} class handles the socket connection to the server
 * including receiving and sending responses to the received modules.
 * 
 */
public class RaptorSocket implements IRaptorSocket {
    private static final Logger LOG = LoggerFactory.getLogger(RaptorSocket.class);

    /**
     * Modules receive every non-error response, every error response and the socket-ready signal.
     */
    private final IListenerSet<IModule> mModules = new ListenerSet<IModule>();

    private final IListenerSet<IConnectionListener> mConnectionListeners = new ListenerSet<IConnectionListener>();

    /**
     * createSocket reads this on each attempt, so it must be set before connect to affect that
     * connection.
     */
    private boolean mEnableLegacySecureSocket = false;

    private String mHost;

    private int[] mPorts;

    /**
     * Index into mPorts of the port being tried; connect resets it to 0 and each failed attempt
     * advances it by one.
     */
    private int mPortIndex;

    private SSLSocket mSecureSocket;

    /**
     * Set only after the reader and writer are scheduled, and cleared by disconnect. isConnected
     * requires it, so both pollers stay idle until then.
     */
    private boolean mHandshakeComplete = false;

    /**
     * Created lazily by getScheduledExecutorService and nulled by disconnect and dispose, so each
     * connection gets a fresh pool.
     */
    private ScheduledExecutorService mScheduledExecutorService = null;

    /**
     * disconnect replaces the reader and writer with new instances, because the disposed ones have
     * dropped their socket and stream.
     */
    private SocketReader mReader = new SocketReader();

    private SocketWriter mWriter = new SocketWriter();

    /**
     * default constructor
     */
    public RaptorSocket() {
        // nothing to do
    }

    /*
     * establish connection to the RAPTOR server
     */
    private synchronized void connectOnRun() {
        // Runs on an executor thread and holds this object's lock for the whole attempt, including
        // retries on later ports, so handleHandshake cannot start until it returns.
        try {
            mSecureSocket = createSocket();
            mSecureSocket.setKeepAlive(true);
            // This object is notified when the handshake finishes, and handshakeCompleted then
            // posts the real setup to the executor.
            mSecureSocket.addHandshakeCompletedListener(this);

            SocketAddress sockaddr = new InetSocketAddress(mHost, mPorts[mPortIndex]);

            mSecureSocket.connect(sockaddr);

            // startHandshake blocks until the TLS handshake ends. A failed handshake surfaces as
            // an IOException and moves on to the next port.
            if (mSecureSocket.isConnected()) {
                mSecureSocket.startHandshake();
            }
        } catch (KeyManagementException e) {
            // Key and algorithm errors come from building the socket, not from the port, so they
            // end the attempt without trying other ports.
            onConnectionFailed("Error with Key Management: " + e.getMessage());
        } catch (NoSuchAlgorithmException e) {
            onConnectionFailed("Error when attempting to create TLS socket : " + e.getMessage());
        } catch (IOException e) {
            if (mSecureSocket != null) {
                try {
                    mSecureSocket.close();
                } catch (IOException closeException) {
                    LOG.debug("Unable to close socket after failed connection attempt", closeException);
                }
            }
            // Example with two ports: a failure on the first sets the index to 1 and retries the
            // second by recursion. A failure there sets it to 2, which equals the length, so
            // listeners get the failure message.
            mPortIndex++;
            if (mPortIndex < mPorts.length) {
                LOG.warn("Connection failed. Falling back to next port.", e);
                connectOnRun();
            } else {
                onConnectionFailed("Unable to connect to : [" + mHost + "] on ports [" + Arrays.toString(mPorts) + "]");
            }
        }
    }

    private SSLSocket createSocket() throws NoSuchAlgorithmException, KeyManagementException, IOException {
        SSLSocket secureSocket;

        // The legacy factory is shared across sockets and limited to TLSv1. Otherwise a new
        // TLSSocketFactory, which enables TLSv1 to TLSv1.2, is built for each attempt.
        if (mEnableLegacySecureSocket) {

            LOG.info("Using Legacy Socket Factory");

            secureSocket = (SSLSocket) LegacySocketFactory.getSocketFactory().createSocket();
        } else {
            secureSocket = (SSLSocket) new TLSSocketFactory().createSocket();
        }

        return secureSocket;
    }

    private synchronized void handleHandshake() {
        try {
            // The default host name verifier checks the negotiated session against the host passed
            // to connect. On a mismatch, no reader or writer is ever started.
            if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(mHost, mSecureSocket.getSession())) {
                mSecureSocket.close();
                onConnectionFailed("Server certificate does not match host : [" + mHost + "]");
                return;
            }

            ScheduledExecutorService executor = getScheduledExecutorService();

            mReader.initialize(this, mSecureSocket.getInputStream());
            // The reader first polls 50 ms after setup and then every 100 ms. With fixed-rate
            // scheduling, a run that overruns delays the next run rather than overlapping it.
            long initialDelay = 50;
            long delay = 100;
            executor.scheduleAtFixedRate(mReader, initialDelay, delay, TimeUnit.MILLISECONDS);

            // the writer starts after the reader
            initialDelay = 100;
            delay = 100;
            mWriter.initialize(this, new DataOutputStream(mSecureSocket.getOutputStream()));
            executor.scheduleAtFixedRate(mWriter, initialDelay, delay, TimeUnit.MILLISECONDS);

            // Both pollers call isConnected, which is synchronized on this object, so their first
            // ticks wait until this method has set the flag and returned.
            mHandshakeComplete = true;

            LOG.debug("HandshakeComplete");

            // Connection listeners are told before modules. Both notifications run on the executor
            // thread while this object's lock is still held.
            mConnectionListeners.notifyListeners(new INotifiable() {
                public void dispatch(IConnectionListener listener) throws Exception {
                    listener.onConnected();
                }

                @Override
                public void notify(Object o) throws Exception {
                    dispatch((IConnectionListener) o);
                }
            });

            mModules.notifyListeners(new INotifiable() {
                public void dispatch(IModule module) throws Exception {
                    module.onSocketReady();
                }

                @Override
                public void notify(Object o) throws Exception {
                    dispatch((IModule) o);
                }
            });
        } catch (IOException e) {
            // Failure to get either stream is reported to connection listeners as a failed
            // connection.
            onConnectionFailed("Unable to create reader or writer for the socket: " + e.getMessage());
        }
    }

    /**
     * Only tells connection listeners; it closes nothing itself.
     */
    private void onConnectionFailed(final String details) {
        mConnectionListeners.notifyListeners(new INotifiable() {
            public void dispatch(IConnectionListener listener) throws Exception {
                listener.onConnectionFailed(details);
            }

            @Override
            public void notify(Object o) throws Exception {
                dispatch((IConnectionListener) o);
            }
        });
    }

    @Override
    public void addConnectionListener(IConnectionListener listener) {
        mConnectionListeners.addListener(listener);
    }

    @Override
    public void addModule(IModule module) {
        mModules.addListener(module);
    }

    @Override
    public void broadcast(final IResponse response) throws IOException {
        // packet type 2 is an error response
        if (response.getPacketType() == 2) {
            // The error is parsed once, and broadcastError hands the same object to every module.
            broadcastError(ErrorResponse.parse(response));
        } else {
            mModules.notifyListeners(new INotifiable() {
                public void dispatch(IModule module) throws Exception {
                    module.handleResponse(response);
                }

                @Override
                public void notify(Object o) throws Exception {
                    dispatch((IModule) o);
                }
            });
        }
    }

    @Override
    public void broadcastError(final IErrorResponse errorResponse) {
        mModules.notifyListeners(new INotifiable() {
            public void dispatch(IModule module) throws Exception {
                module.handleError(errorResponse);
            }

            @Override
            public void notify(Object o) throws Exception {
                dispatch((IModule) o);
            }
        });
    }

    /**
     * Broadcasts a general error.
     */
    public void broadcastGeneralError() {
        // Used when a request cannot be built, so modules learn of the failure even though nothing
        // was sent.
        broadcastError(new GeneralErrorResponse());
    }

    @Override
    public synchronized void connect(final String host, int[] ports) {
        mHost = host;
        // The array is copied so later changes by the caller cannot shift the ports mid-attempt,
        // and the index restarts at the first port.
        mPorts = ports.clone();
        mPortIndex = 0;
        Runnable r = new Runnable() {

            @Override
            public void run() {
                connectOnRun();
            }
        };
        // The blocking attempt runs on the executor, so connect returns at once and results arrive
        // through listener callbacks.
        getScheduledExecutorService().execute(r);
    }

    @Override
    public synchronized void disconnect() {
        LOG.debug("disconnect()");

        // Does nothing unless a connected socket exists, so a repeated call, or a call before any
        // connection, sends no onDisconnected.
        if (mSecureSocket != null && mSecureSocket.isConnected()) {
            LOG.debug("Attempting to disconnect socket");
            try {
                // Stopping the executor first interrupts the pollers before their streams are
                // closed. The writer's dispose drops any queued packets not yet sent.
                getScheduledExecutorService().shutdownNow();
                mWriter.dispose();
                mReader.dispose();
                mSecureSocket.close();
            } catch (Exception e) {
                // log the failure and continue cleaning up
                LOG.info("Exception occurred when attempting to disconnect socket: " + e.getMessage());
            }

            // A fresh reader and writer plus a null executor let a later connect start from a
            // clean state.
            mHandshakeComplete = false;
            mWriter = new SocketWriter();
            mReader = new SocketReader();

            mScheduledExecutorService = null;
            mSecureSocket = null;

            mConnectionListeners.notifyListeners(new INotifiable() {
                public void dispatch(IConnectionListener listener) throws Exception {
                    listener.onDisconnected();
                }

                @Override
                public void notify(Object o) throws Exception {
                    dispatch((IConnectionListener) o);
                }
            });
        }
    }

    @Override
    public void dispose() {
        disconnect();
        // A socket that never connected still holds the executor of its connection attempt.
        if (mScheduledExecutorService != null) {
            mScheduledExecutorService.shutdownNow();
            mScheduledExecutorService = null;
        }
        mWriter = null;
        mReader = null;
        // After this, no module or connection listener receives further callbacks.
        mModules.clear();
        mConnectionListeners.clear();
    }

    @Override
    public void enableLegacySecureSocket(boolean shouldUse) {
        mEnableLegacySecureSocket = shouldUse;
    }

    /**
     * Lets same-package code supply its own executor. It must be set before connect to carry the
     * connection attempt.
     */
    void setScheduledExecutorService(ScheduledExecutorService service) {
        mScheduledExecutorService = service;
    }

    ScheduledExecutorService getScheduledExecutorService() {
        if (mScheduledExecutorService == null) {
            // These two threads are shared by the connect task, the handshake task and the two
            // pollers.
            setScheduledExecutorService(Executors.newScheduledThreadPool(2));
        }

        return mScheduledExecutorService;
    }

    @Override
    public void handshakeCompleted(HandshakeCompletedEvent e) {
        // The callback only posts handleHandshake to the executor. Because handleHandshake is
        // synchronized, it then waits for connectOnRun to release the lock.
        Runnable r = new Runnable() {
            @Override
            public void run() {
                handleHandshake();
            }
        };
        getScheduledExecutorService().execute(r);
    }

    @Override
    public synchronized boolean isConnected() {
        // True only between the end of handleHandshake and disconnect. A connected socket whose
        // setup has not finished still reports false.
        return mSecureSocket != null && mSecureSocket.isConnected() && mHandshakeComplete;
    }

    @Override
    public void removeModule(IModule module) {
        mModules.removeListener(module);
    }

    @Override
    public void sendPacket(IRequest request) {
        try {
            // If building the request throws, modules get a general error and nothing is queued.
            sendPacket(request.build());
        } catch (IOException e) {
            broadcastGeneralError();
        }
    }

    /**
     * Sends bytes to the current connected socket.
     * 
     * @param bytes
     *            the byte array to send
     */
    protected void sendPacket(byte[] bytes) {
        // Only queues the bytes; the writer sends them on a later tick once isConnected is true.
        // Packets queued before the handshake wait until then.
        mWriter.addPacket(bytes);
    }
}
