/*
 * Wraps a game module so that metrics are logged for each request it sends and each response it
 * delivers. The constructor registers the proxy as the module's game listener. `send` records the
 * verb of an XML request, logs a request metric and starts a latency timer before passing the
 * request to the module. `onGamePacket` logs the outcome, then forwards the response to every
 * registered response listener. The `verb` and `latencyTimer` fields carry state between these two
 * paths and cover only one outstanding request at a time.
 */
package com.valsavio.android.raptor;

import com.valsavio.android.metrics.GamePlayMetricBuilder;
import com.valsavio.android.metrics.IMetricsLogger;
import com.valsavio.android.metrics.LatencyTimer;
import com.valsavio.android.metrics.MetricsManager;
import com.valsavio.android.raptor.error.ErrorPacketType;
import com.valsavio.android.raptor.error.INotAvailableResponse;
import com.valsavio.android.raptor.game.IGameErrorResponse;
import com.valsavio.android.raptor.game.IGameListener;
import com.valsavio.android.raptor.game.IGameModule;
import com.valsavio.android.raptor.game.IGameProxy;
import com.valsavio.android.raptor.game.IGameRequest;
import com.valsavio.android.raptor.game.IGameResponse;
import com.valsavio.android.raptor.game.IGameResponseListener;
import com.valsavio.android.raptor.game.IPartialXmlGameRequest;
import com.valsavio.android.raptor.game.IXmlGameRequest;
import com.valsavio.android.raptor.game.XmlGameResponse;
import com.valsavio.android.util.Guard;
import com.valsavio.android.util.IListenerSet;
import com.valsavio.android.util.INotifiable;
import com.valsavio.android.util.ListenerSet;

import javax.annotation.Nonnull;

/**
 * Decorator for an {@link IGameModule game module} instance that logs metrics on
 * requests and responses passed to {@link IGameResponseListener response listeners}.
 */
class GameMetricsProxy implements IGameListener, IGameProxy {
    /**
     * One logger is shared by all proxies; it is fetched once when the class loads.
     */
    private static final IMetricsLogger metricsLogger = MetricsManager.getMetricsLogger();

    /**
     * Listeners added through `addResponseListener`; each one receives every game response after
     * its metric has been logged.
     */
    private final IListenerSet<IGameResponseListener> responseListeners = new ListenerSet<IGameResponseListener>();
    private IGameModule gameModule;
    private final ModuleIdentifier gameId;
    /**
     * Set by `logRequest` and stopped, then nulled, in the `finally` block of `logResponse`, so at
     * most one timer runs per proxy.
     */
    private LatencyTimer latencyTimer;

    /**
     * While this is null, `logResponse` returns before logging anything, so responses to requests
     * without a verb produce no metrics.
     */
    private String verb; // verb of current outstanding request

    /**
     * The `Guard` checks reject a null module or identifier, so `gameId` is non-null for the life
     * of the proxy; registering here routes the module's packets into `onGamePacket`.
     */
    GameMetricsProxy(@Nonnull IGameModule module) {
        gameModule = Guard.againstNull(module, "gameModule");
        gameId = Guard.againstNull(gameModule.getIdentifier(), "gameModule.getIdentifier()");
        gameModule.addGameListener(this);
    }

    /**
     * Only partial or full XML requests carry a verb. Any other request type leaves the verb and
     * timer as they were and is sent without a request metric.
     */
    private void captureVerb(IGameRequest request) {
        if (request instanceof IPartialXmlGameRequest) {
            IPartialXmlGameRequest partialRequest = (IPartialXmlGameRequest) request;
            this.verb = partialRequest.getVerb();
            this.logRequest();
        } else if (request instanceof IXmlGameRequest) {
            IXmlGameRequest xmlRequest = (IXmlGameRequest) request;
            this.verb = xmlRequest.getVerb();
            this.logRequest();
        }
    }

    /**
     * Chooses the metric from the response type: not-available and error responses count as
     * failures, and a matching XML response counts as a success. The `finally` block clears the
     * verb and stops the timer after every response that got past the null check, even when
     * nothing was logged or the logger threw.
     */
    private void logResponse(IGameResponse response) {
        if (this.verb == null || this.gameId == null) {
            return;
        }

        try {
            if (response instanceof INotAvailableResponse) {
                INotAvailableResponse notAvailable = (INotAvailableResponse) response;
                ModuleIdentifier moduleId = notAvailable.getModuleIdentifier();
                // Uses the module identifier carried by the response rather than this proxy's
                // `gameId`.
                metricsLogger.log(GamePlayMetricBuilder.gameplay(moduleId).verb(verb).failure("ServiceNotAvailable"));

            } else if (response instanceof IGameErrorResponse) {
                IGameErrorResponse errorResponse = (IGameErrorResponse) response;
                ErrorPacketType errorCode = errorResponse.getErrorCode();

                metricsLogger.log(GamePlayMetricBuilder.gameplay(this.gameId).verb(verb).failure(errorCode));

            } else if (response instanceof XmlGameResponse) {
                XmlGameResponse xmlResponse = (XmlGameResponse) response;
                String rspVerb = xmlResponse.getVerb();
                // An XML response whose verb differs from the tracked one logs nothing, but it
                // still ends tracking in the `finally` block.
                if (rspVerb.equals(verb)) {
                    metricsLogger.log(GamePlayMetricBuilder.gameplay(this.gameId).verb(verb).success());
                }
            }
        } finally {
            this.verb = null;
            if (this.latencyTimer != null) {
                this.latencyTimer.stop();
                this.latencyTimer = null;
            }
        }

    }

    /**
     * The local `gameId` shadows the field but holds the same value through `getGameId`, which the
     * constructor guarantees is non-null.
     */
    private void logRequest() {
        if (verb != null) {
            ModuleIdentifier gameId = getGameId();

            if (gameId != null) {
                metricsLogger.log(GamePlayMetricBuilder.gameplay(gameId).verb(verb).request());
                // The returned timer keeps measuring until `logResponse` stops it when the next
                // response arrives.
                this.latencyTimer = metricsLogger.latency(GamePlayMetricBuilder.gameplay(gameId).verb(verb).responseTime());
            }
        }
    }

    /**
     * Clears the listeners first so that no further responses are forwarded. It then detaches from
     * and releases the module; nulling it makes repeated calls skip that part.
     */
    public synchronized void releaseGame() {
        responseListeners.clear();
        if (gameModule != null) {
            gameModule.removeGameListener(this);
            gameModule.release();
            gameModule = null;
        }
    }

    @Override
    public IGameProxy addResponseListener(IGameResponseListener responseListener) {
        responseListeners.addListener(responseListener);
        return this;
    }

    @Override
    public ModuleIdentifier getGameId() {
        return gameId;
    }

    @Override
    public void onGamePacket(final ModuleIdentifier moduleIdentifier, final IGameResponse response) {
        // Logging happens before notifying. If a listener sends a new request from its callback,
        // that request's verb and timer are set after this response's `finally` block has cleared
        // the old ones, so they are not wiped.
        logResponse(response);
        responseListeners.notifyListeners(new INotifiable() {
            public void deliverResponse(IGameResponseListener listener) throws Exception {
                listener.onGameResponse(response);
            }

            @Override
            public void notify(Object subject) throws Exception {
                // The listener set hands each registered listener over as an `Object`, so it is
                // cast back here before delivery.
                deliverResponse((IGameResponseListener) subject);
            }
        });
    }

    @Override
    public void release() {
        releaseGame();
    }

    @Override
    public void removeResponseListener(IGameResponseListener responseListener) {
        responseListeners.removeListener(responseListener);
    }

    @Override
    public void send(IGameRequest request) {
        // The verb is captured and the timer started before the module sees the request, so a
        // reply delivered quickly still finds them set.
        captureVerb(request);
        gameModule.send(request);
    }

}
