/*
 * Relays game packet requests and metric events between a client that binds to it and a Raptor
 * client. Binding reads a serializable "gameId" extra and, when the Raptor client is logged in,
 * registers the game as an XML-format proxy wrapped in a CasinoPacketRequestHandler. Each incoming
 * Message is sent by IncomingHandler to a handler method. A packet request stores the sender's
 * replyTo messenger, which send() later uses for one ResponseMessage or ErrorMessage reply. Metric
 * messages go straight to the metrics logger or the latency tracker. Unbinding disposes the proxy
 * and request handler, and destroying the service disposes the rest.
 */
package com.valsavio.android.ue4;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcelable;
import android.os.RemoteException;

import com.valsavio.android.Disposer;
import com.valsavio.android.IDisposable;
import com.valsavio.android.di.SystemComponents;
import com.valsavio.android.games.messaging.ErrorData;
import com.valsavio.android.games.messaging.ErrorMessage;
import com.valsavio.android.games.messaging.GameMessage;
import com.valsavio.android.games.messaging.IMessageHandlerContext;
import com.valsavio.android.games.messaging.ResponseMessage;
import com.valsavio.android.metrics.IMetricContext;
import com.valsavio.android.metrics.IMetricsLogger;
import com.valsavio.android.metrics.LatencyMetricTracker;
import com.valsavio.android.metrics.MetricsManager;
import com.valsavio.android.raptor.IRaptorClient;
import com.valsavio.android.raptor.IRaptorService;
import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.raptor.game.IObservableGameProxy;
import com.valsavio.android.raptor.game.ObservableGameProxy;
import com.valsavio.android.raptor.game.PacketFormat;
import com.valsavio.android.rx.SubscriptionManager;
import com.valsavio.android.startup.LazyStartable;

import java.util.UUID;

import javax.annotation.Nonnull;
import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A bound service.
 * Relay messages between UE4 client and the Raptor client instance.
 * Client registers when creating the binder, then sends/receives messages
 */
public class UE4GameService extends Service implements IDisposable, IMessageHandlerContext {

    private static final Logger LOG = LoggerFactory.getLogger(UE4GameService.class);
    private static final IMetricsLogger METRICS = MetricsManager.getMetricsLogger();

    /**
     * Filled by the injector during onCreate; configureService calls get() on it to reach the
     * Raptor client.
     */
    @Inject LazyStartable<IRaptorService> lazyRaptorService;

    private IncomingHandler mHandler;
    private Messenger mMessenger;

    /**
     * Both stay null when the bind intent has no game id, the client is missing or logged out, or
     * registration throws; requests then receive an internal error.
     */
    private IObservableGameProxy mGameProxy;
    private CasinoPacketRequestHandler mCasinoPacketRequestHandler;
    private SubscriptionManager mSubscriptionManager = new SubscriptionManager();
    /**
     * Keeps start times by metric key between METRIC_START and METRIC_STOP messages.
     */
    private LatencyMetricTracker mLatencyMetricTracker = new LatencyMetricTracker();

    // using volatile since we're working cross threads but only need
    // atomic assignment/retrieval, not compound operations.
    private volatile Messenger mResponseMessenger = null;

    /////////////////////////////////////
    // Initialization
    /////////////////////////////////////

    @Override
    public void onCreate() {

        super.onCreate();

        // Runs before anything else so lazyRaptorService is set before the first bind reads it.
        injectDependencies();

        // The handler is created on the thread running onCreate, so it handles client messages on
        // that thread's looper.
        mHandler = new IncomingHandler(this);
        mMessenger = new Messenger(mHandler);

        // Stopped metrics are logged explicitly
        mLatencyMetricTracker.setAutoLog(false);

        LOG.debug("LIFECYCLE - Created");
    }

    /**
     * Handle bind events from UE4 service.
     * @param intent the intent that started the service
     * @return an IBinder
     */
    @Override
    public IBinder onBind(Intent intent) {
        LOG.debug("LIFECYCLE - onBind");

        // Configuration errors are only logged, so a binder is returned even when no game proxy
        // could be made.
        configureService(intent);
        return mMessenger.getBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        LOG.debug("LIFECYCLE - onUnbind");

        // Disposer.dispose's return value is assigned back, so later requests see these fields as
        // uninitialized and are answered with an internal error.
        mGameProxy = Disposer.dispose(mGameProxy);
        mCasinoPacketRequestHandler = Disposer.dispose(mCasinoPacketRequestHandler);

        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dispose();
        LOG.debug("LIFECYCLE - Destroyed");
    }

    /////////////////////////////////////
    // IDisposable
    /////////////////////////////////////

    @Override
    public void dispose() {
        // Dropping the messenger and then detaching the handler from this service means client
        // messages no longer reach the service's fields.
        mMessenger = null;

        mHandler = Disposer.dispose(mHandler);
        mSubscriptionManager = Disposer.dispose(mSubscriptionManager);
        mGameProxy = Disposer.dispose(mGameProxy);
        lazyRaptorService = Disposer.dispose(lazyRaptorService);
        mLatencyMetricTracker = Disposer.dispose(mLatencyMetricTracker);
    }

    /////////////////////////////////////
    // Implementation
    /////////////////////////////////////

    protected void injectDependencies() {

        // Builds a component from the system component on this context and sets the @Inject
        // fields.
        DaggerUE4ServiceComponent.builder()
                .systemComponent(SystemComponents.getFromContext(this))
                .build()
                .inject(this);
    }

    /**
     * Configure the service from the bind intent.
     * @param intent the intent that started the service
     */
    private void configureService(Intent intent) {
        try {

            // A wrong type under "gameId" throws ClassCastException, which the catch below logs.
            ModuleIdentifier gameId = getGameIdFromIntent(intent);
            IRaptorClient client = lazyRaptorService.get().getRaptorClient();

            // Registration needs all three: a game id, a Raptor client, and a logged-in session.
            if (gameId != null && client != null && client.isLoggedIn()) {

                // Register as XML packet format for UE4
                mGameProxy = new ObservableGameProxy(client.registerGame(gameId, PacketFormat.XML));
                mCasinoPacketRequestHandler = new CasinoPacketRequestHandler(mGameProxy);

                LOG.trace("Created GameProxy(XML) for {}", gameId);
            }

        }
        catch (Exception e) {

            LOG.error("Error configuring binder", e);
        }
    }

    private ModuleIdentifier getGameIdFromIntent(Intent intent) {

        Bundle extras = intent.getExtras();
        ModuleIdentifier gameId = null;
        if (extras != null && extras.containsKey("gameId")) {

            // Read with getSerializable, so the client must put a Serializable ModuleIdentifier
            // under this key.
            gameId = (ModuleIdentifier) extras.getSerializable("gameId");
        }

        return gameId;
    }

    private ParcelMetricData getParcelMetricData(Message message) {
        Bundle bundle = message.getData();
        // The bundle comes from another process; without the app class loader, getParcelable could
        // not rebuild ParcelMetricData.
        bundle.setClassLoader(ParcelMetricData.class.getClassLoader());
        return bundle.getParcelable(UE4Messages.MESSAGE_DATA);
    }

    /////////////////////////////////////
    // IMessageHandlerContext
    /////////////////////////////////////

    @Override
    public void raiseNotification(@Nonnull String channel, Object data) {

        // Not currently implemented
    }

    @Override
    public void throwGeneralError(@Nonnull ErrorData errorData) {

        // Not currently implemented
    }

    /**
     * Send the CasinoPacket response back to the requesting client.
     * Retain the response messenger until a response is sent.
     * @param response the response to forward
     */
    @Override
    public void send(@Nonnull GameMessage response) {

        // only send a reply if someone is waiting for one
        if (mResponseMessenger != null) {

            // Stays null for message types other than these two, so nothing is sent, but the
            // pending messenger is still cleared.
            Message reply = null;

            if (response instanceof ResponseMessage) {

                ResponseMessage responseMessage = (ResponseMessage) response;
                // The response carries the request's id, which the client uses to match it; the
                // data is cast to Parcelable so it can go into the Bundle.
                reply = UE4Messages.buildMessage(UE4Messages.MESSAGE_ID_CASINO_PACKET_RESPONSE, response.getId(), (Parcelable) responseMessage.getData());
            }
            else if (response instanceof ErrorMessage) {

                ErrorMessage errorMessage = (ErrorMessage) response;
                reply = UE4Messages.buildErrorMessage(UE4Messages.MESSAGE_ID_CASINO_PACKET_RESPONSE, response.getId(), errorMessage.getData());
            }
            else {
                LOG.warn("Unhandled response.");
            }

            // send, only logging a failure
            try {
                if (reply != null) {
                    mResponseMessenger.send(reply);
                }
            } catch (RemoteException e) {
                LOG.warn("Error sending response.", e);
            }

            // Cleared even when sending fails, so each stored requester gets at most one reply.
            mResponseMessenger = null;
        }
    }

    @Override
    public <T> T deserializeData(@Nonnull GameMessage response, Class<T> clazz) {
        return null;
    }

    /////////////////////////////////////
    // Handlers
    /////////////////////////////////////

    /**
     * Handler of incoming messages from clients.
     */
    static private class IncomingHandler extends Handler implements IDisposable {

        /**
         * Holds the service through a field so dispose() can drop the reference; messages arriving
         * after that fail on the null field.
         */
        private UE4GameService mService;

        public IncomingHandler(UE4GameService service) {
            mService = service;
        }

        @Override
        public void dispose() {
            mService = null;
        }

        /**
         * Receive messages, handle them here.
         * @param msg a Message sent by the client.
         */
        @Override
        public void handleMessage(Message msg) {
            // what holds one of the UE4Messages ids; a CASINO_PACKET_RESPONSE id sent to the
            // service goes to the default branch.
            switch (msg.what) {

                case UE4Messages.MESSAGE_ID_CASINO_PACKET_REQUEST:

                    mService.handleCasinoPacketRequest(msg);
                    break;

                case UE4Messages.MESSAGE_ID_METRIC_COUNT:

                    mService.handleLogMetric(msg);
                    break;

                case UE4Messages.MESSAGE_ID_METRIC_START:

                    mService.handleStartMetric(msg);
                    break;

                case UE4Messages.MESSAGE_ID_METRIC_STOP:

                    mService.handleStopMetric(msg);
                    break;

                default:

                    LOG.warn("Unsupported message type: {}", msg.what);
            }
        }
    }

    private void handleCasinoPacketRequest(Message msg) {
        // The class loader is set before getParcelable so CasinoPacketData can be rebuilt from the
        // client's parcel.
        Bundle bundle = msg.getData();
        bundle.setClassLoader(CasinoPacketData.class.getClassLoader());
        CasinoPacketData packetData = bundle.getParcelable(UE4Messages.MESSAGE_DATA);
        UUID id = UE4Messages.extractId(bundle);

        // All requests are assumed to have responses
        if (id == null || packetData == null) {
            // The error is sent with a null id when the id is missing, and buildErrorMessage then
            // leaves the id out.
            LOG.warn("id or data is null.");
            sendError(msg.replyTo, id, ErrorData.createInvalidParamsError());
        }
        else if (mGameProxy == null || mCasinoPacketRequestHandler == null) {
            LOG.warn("GameProxy not initialized.");
            sendError(msg.replyTo, id, ErrorData.createInternalError());
        } else if (msg.replyTo == null) {
            // Without a replyTo the request is dropped, since the result could not be returned.
            LOG.warn("No response messenger.");
        } else {

            // Only one requester is held; a second request before the reply replaces the first
            // messenger.
            mResponseMessenger = msg.replyTo;
            mCasinoPacketRequestHandler.executeRequest(this, id, packetData);
        }
    }

    /**
     * Answers a request that cannot be executed with an error, when the client gave a messenger.
     */
    private void sendError(Messenger replyTo, UUID id, ErrorData errorData) {
        try {
            if (replyTo != null) {
                replyTo.send(UE4Messages.buildErrorMessage(UE4Messages.MESSAGE_ID_CASINO_PACKET_RESPONSE, id, errorData));
            }
        } catch (RemoteException e) {
            LOG.warn("Error sending response.", e);
        }
    }

    private void handleStartMetric(Message msg) {
        ParcelMetricData data = getParcelMetricData(msg);
        if (data != null) {
            // Starting a key again hands the same key to the tracker a second time; the tracker
            // decides the outcome.
            mLatencyMetricTracker.start(data.key());
        }
    }

    private void handleStopMetric(Message msg) {
        ParcelMetricData data = getParcelMetricData(msg);
        if (data != null) {
            // A positive value is a latency measured by the client, for example 250 is logged as
            // 250 directly, and the tracker's own timing is stopped and discarded.
            if (data.value() > 0) {
                METRICS.latency(data.key(), data.value());
                mLatencyMetricTracker.stop(data.key());
            } else {
                // With a value of zero or less, the tracker's elapsed time since start is logged;
                // stop returns null when there is nothing to log.
                IMetricContext log = mLatencyMetricTracker.stop(data.key());
                if (log != null) {
                    METRICS.log(log);
                }
            }
        }
    }

    private void handleLogMetric(Message msg) {
        ParcelMetricData data = getParcelMetricData(msg);
        if (data != null) {
            // The value is passed as the count amount for the key, for example key k with value 3
            // logs a count of 3.
            METRICS.count(data.key(), data.value());
        }
    }
}
