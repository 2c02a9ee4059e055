/*
 * Translates XMan text packets into game-proxy traffic for one game and turns the answers back
 * into XMan XML strings. send parses a packet with the packet reader and sends login-type packets
 * straight to handleLoginRequest. For every other packet it checks the session id against the
 * XManSession, then dispatches by packet type. Ping, player-information and login packets are
 * answered from the session alone, while game packets go to the proxy and are matched against its
 * response stream. Game errors and unavailability become error XML through
 * handleGameErrorResponse, every result is an Observable, and dispose tears down the proxy and
 * session once.
 */
package com.valsavio.android.raptor.xman;

import javax.xml.stream.XMLStreamException;

import com.valsavio.android.Disposer;
import com.valsavio.android.IDisposable;
import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.raptor.error.ErrorPacketType;
import com.valsavio.android.raptor.error.INotAvailableResponse;
import com.valsavio.android.raptor.game.IGameErrorResponse;
import com.valsavio.android.raptor.game.IGameRequest;
import com.valsavio.android.raptor.game.IGameResponse;
import com.valsavio.android.raptor.game.IObservableGameProxy;
import com.valsavio.android.raptor.game.IXmlGameResponse;
import com.valsavio.android.raptor.game.XmlGameErrorResponse;
import com.valsavio.android.raptor.xman.packets.GenericAuthLoginRequestPacket;
import com.valsavio.android.raptor.xman.packets.GetBalanceRequestPacket;
import com.valsavio.android.raptor.xman.packets.PingRequestPacket;
import com.valsavio.android.raptor.xman.packets.PlayerInformationRequestPacket;
import com.valsavio.android.raptor.xman.packets.SingleSignOnLoginRequestPacket;
import com.valsavio.android.raptor.xman.packets.XManGameRequest;
import com.valsavio.android.raptor.xman.packets.XManGameResponse;
import com.valsavio.android.raptor.xman.packets.XManLoginRequest;
import com.valsavio.android.raptor.xman.packets.XManRequest;
import com.valsavio.android.xml.XmlBuilder;

import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.exceptions.Exceptions;
import rx.functions.Func1;

public class XManRaptorBridge implements IDisposable {

    private static final Logger LOG = LoggerFactory.getLogger(XManRaptorBridge.class);
    /**
     * Guards dispose so that its teardown runs only on the first call, even when several threads
     * call it.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    private XManSession mXmanSession;
    private IObservableGameProxy mGameProxy;
    /**
     * Captured once from the proxy in the constructor; every game request must carry an equal
     * module identifier, and dispose clears it.
     */
    private ModuleIdentifier mGameId;
    private final XManPacketReader mPacketReader;

    public XManRaptorBridge(final XManSession xmanSession, final IObservableGameProxy gameProxy) {
        mXmanSession = xmanSession;
        mGameProxy = gameProxy;
        mGameId = gameProxy.getGameId();
        mPacketReader = new XManPacketReader();
    }

    /**
     * Builds a Pkt whose Id has verb Error and whose Response holds one Error element with the
     * user text, the server code's value and name, and the XMan code. The XMLStreamException is
     * rethrown unchecked through Exceptions.propagate, so inside the map step of handleGameRequest
     * it reaches subscribers as onError.
     */
    private XmlGameErrorResponse handleGameErrorResponse(ErrorPacketType errorType, String userText, XManErrorCodes errorCode) {
        try {
            final String xml = XmlBuilder.create("Pkt")
                    .element("Id").attribute("verb", "Error")
                    .up()
                    .element("Response")
                    .element("Error")
                    .attribute("text", userText)
                    .attribute("servercode", errorType.getValue())
                    .attribute("servertext", errorType.toString())
                    .attribute("xmancode", errorCode.getValue())
                    .toXmlString();
            return new XmlGameErrorResponse(xml, errorType);
        } catch (XMLStreamException ex) {
            throw Exceptions.propagate(ex);
        }
    }

    /**
     * Wraps a proxy error in the generic help-desk message with the numeric code embedded and
     * xmancode ServerError; a code value of 42 gives text ending in "quote Error: 42.".
     */
    private XmlGameErrorResponse handleGameErrorResponse(final IGameErrorResponse errorResponse) {
        final ErrorPacketType errorCode = errorResponse.getErrorCode();
        return handleGameErrorResponse(errorCode,
                String.format("An Error has occurred. For assistance, please contact the Casino Help Desk and quote Error: %d.", errorCode.getValue()),
                XManErrorCodes.ServerError);
    }

    /**
     * Checks the game id, builds a chain that yields the first matching response, then sends the
     * request and returns the chain without subscribing to it. A game-id mismatch throws
     * IllegalArgumentException and a failing toGameRequest throws XMLStreamException; send turns
     * both into error observables.
     */
    private Observable<String> handleGameRequest(final XManGameRequest request) throws XMLStreamException {
        if (!verifyGameId(request)) {
            throw new IllegalArgumentException("Game id of XMan request does not match expected.");
        }

        final String requestVerb = request.getVerb();
        LOG.trace("Sending {} request for {}.", requestVerb, mGameId);
        // Because of first(), the observable completes after the first response that passes the
        // filter, and it errors if the stream completes before any response passes.
        final Observable<String> observable =
                mGameProxy.gameResponses().filter(new Func1<IGameResponse, Boolean>() {
                    @Override
                    public Boolean call(final IGameResponse iGameResponse) {
                        // Error and not-available responses pass whatever their verb. An XML
                        // response passes only when its verb equals the request verb ignoring
                        // case: for request verb Spin, a SPIN response is accepted, while a Bet
                        // response is logged and skipped. Any other response type is dropped
                        // without a log.
                        if (iGameResponse instanceof IGameErrorResponse) return true;
                        if (iGameResponse instanceof INotAvailableResponse) return true;
                        if (iGameResponse instanceof IXmlGameResponse) {
                            final String xmlResponseVerb = ((IXmlGameResponse) iGameResponse).getVerb();
                            LOG.trace("Receiving {} response for {}.", xmlResponseVerb, mGameId);
                            if (xmlResponseVerb.equalsIgnoreCase(requestVerb)) {
                                return true;
                            }

                            LOG.warn("Ignoring {} response for {}.", xmlResponseVerb, mGameId);
                        }
                        return false;
                    }
                }).map(new Func1<IGameResponse, IXmlGameResponse>() {
                    @Override
                    public IXmlGameResponse call(final IGameResponse response) {
                        // Turns both failure kinds into XML error responses so the later map steps
                        // deal with a single response type.
                        if (response instanceof IGameErrorResponse) {
                            return handleGameErrorResponse((IGameErrorResponse) response);
                        } else if (response instanceof INotAvailableResponse) {
                            return handleModuleNotAvailableResponse();
                        } else {
                            return (IXmlGameResponse) response;
                        }
                    }
                }).map(new Func1<IXmlGameResponse, XManGameResponse>() {
                    @Override
                    public XManGameResponse call(final IXmlGameResponse response) {
                        // The packet subclass rewrites the proxy's XML into XMan form, using the
                        // session's server and session ids where it needs them.
                        return request.buildResponse(mXmanSession, response);
                    }
                }).map(new Func1<XManGameResponse, String>() {
                    @Override
                    public String call(final XManGameResponse response) {
                        return response.getXml();
                    }
                }).first();

        final IGameRequest iGameRequest = request.toGameRequest();
        mGameProxy.send(iGameRequest);

        return observable;
    }

    /**
     * Answers login-type packets from the session without contacting the game, and requires the
     * player session to be logged in already. Its UnsupportedOperationException is not caught by
     * send, so it reaches send's caller. Packets other than single sign-on, generic auth and
     * get-balance throw IllegalArgumentException, which send turns into an error observable.
     */
    private Observable<String> handleLoginRequest(final XManLoginRequest request) {
        if (!mXmanSession.getPlayerSession().isLoggedIn()) {
            throw new UnsupportedOperationException("Must be logged in.");
        }

        final Observable<String> response;
        if (request instanceof SingleSignOnLoginRequestPacket || request instanceof GenericAuthLoginRequestPacket) {
            response = Observable.just(request.buildResponse(mXmanSession));
        } else if (request instanceof GetBalanceRequestPacket) {
            response = Observable.just(request.buildResponse(mXmanSession));
        } else {
            throw new IllegalArgumentException("xmanRequest");
        }
        return response;
    }

    /**
     * Error response used when the proxy reports the game module unavailable: code
     * GameGeneralGameNotAvailable with xmancode ServiceNotAvailable.
     */
    private XmlGameErrorResponse handleModuleNotAvailableResponse() {
        return handleGameErrorResponse(ErrorPacketType.GameGeneralGameNotAvailable, "Game not available. Please try again later.", XManErrorCodes.ServiceNotAvailable);
    }

    private Observable<String> handlePingRequest(final PingRequestPacket request) {
        return Observable.just(request.buildResponse(mXmanSession));
    }

    /**
     * Machine-information packets also arrive here because their class extends
     * PlayerInformationRequestPacket, and their overridden buildResponse is the one that runs.
     */
    private Observable<String> handlePlayerInformationRequest(final PlayerInformationRequestPacket request) throws XMLStreamException {
        return Observable.just(request.buildResponse(mXmanSession));
    }

    /**
     * Compares the packet's module identifier with the one captured at construction, using equals.
     */
    private boolean verifyGameId(final XManRequest xmanRequest) {
        return xmanRequest.getModuleIdentifier().equals(mGameId);
    }

    /**
     * Case-insensitive match against the session id. If no id was set, XManSession generates a
     * random UUID on this first call, which a packet can match only by carrying that same value.
     */
    private boolean verifySessionId(final XManRequest xmanRequest) {
        return xmanRequest.getSessionId().equalsIgnoreCase(mXmanSession.getSessionId());
    }

    @Override
    public void dispose() {
        // Only the first call gets past compareAndSet. Afterwards mXmanSession is null, so send
        // and the handlers must not be called once the bridge is disposed.
        if (mDisposed.compareAndSet(false, true)) {
            mGameProxy = Disposer.dispose(mGameProxy);
            mXmanSession.dispose();
            mXmanSession = null;
            mGameId = null;
        }
    }

    public IObservableGameProxy getGameProxy() {
        return mGameProxy;
    }

    /**
     * XMLStreamException and IllegalArgumentException, including those thrown by the handlers,
     * come back as Observable.error. Any other runtime exception, such as the login check's
     * UnsupportedOperationException, propagates to the caller.
     */
    public Observable<String> send(final String xman) {
        Observable<String> response;
        try {
            final XManRequest xmanRequest = mPacketReader.read(xman);
            LOG.info("Parsed Request for: " + xmanRequest.getVerb());
            // Login-type packets, get-balance among them, are tested before the session id, so
            // they skip that check.
            if (xmanRequest instanceof XManLoginRequest) {
                response = handleLoginRequest((XManLoginRequest) xmanRequest);
            } else if (verifySessionId(xmanRequest)) {
                // This test comes before the game-request test, so subclasses of
                // PlayerInformationRequestPacket are routed here.
                if (xmanRequest instanceof PlayerInformationRequestPacket) {
                    response = handlePlayerInformationRequest((PlayerInformationRequestPacket) xmanRequest);
                } else if (xmanRequest instanceof XManGameRequest) {
                    response = handleGameRequest((XManGameRequest) xmanRequest);
                } else if (xmanRequest instanceof PingRequestPacket) {
                    response = handlePingRequest((PingRequestPacket) xmanRequest);
                } else {
                    response = Observable.error(new IllegalArgumentException("Unsupported xman request. " + xmanRequest.getClass()
                        .getName()));
                }
            } else {
                response = Observable.error(new IllegalArgumentException("Session id of XMan request does not match expected. " + xmanRequest.getClass()
                    .getName()));
            }
        } catch (XMLStreamException ex) {
            response = Observable.error(ex);
        } catch (IllegalArgumentException ex) {
            response = Observable.error(ex);
        }
        return response;
    }
}
