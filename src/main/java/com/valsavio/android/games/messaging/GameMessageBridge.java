/*
 * Connects the host to a game over a string transport. start() subscribes to the transport's
 * incoming stream. Each string is parsed by the protocol and routed by kind: requests go to the
 * registered handlers, while responses and errors go to the pending request context with the
 * matching ID. Outgoing messages are serialized by the same protocol, and requests that expect a
 * reply are recorded in a concurrent correlation map before sending. Notifications raised by
 * handlers are published on one subject, and errors that carry no ID on another, for callers to
 * observe.
 */
package com.valsavio.android.games.messaging;

import com.valsavio.android.Disposer;
import com.valsavio.android.util.Guard;
import com.valsavio.android.util.StringUtils;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.Observer;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

/**
 * Bridges game messages between game and host.
 */
public class GameMessageBridge implements IGameMessageBridge, IMessageHandlerContext {
	private static final Logger LOG = LoggerFactory.getLogger(GameMessageBridge.class);

	/**
	 * Holds the transport subscription. stop and dispose call clear(), which in RxJava 1
	 * unsubscribes but leaves the container usable, so start can subscribe again after stop.
	 */
	private CompositeSubscription mSubscriptionManager = new CompositeSubscription();
	private MessageHandlerMap mMessageHandlerMap = new MessageHandlerMap();
	/**
	 * Keyed by request ID. Each entry is removed on the first matching response or error, so a
	 * later reply with the same ID is logged as uncorrelated.
	 */
	private ConcurrentHashMap<UUID, RequestContext> mCorrelationMap = new ConcurrentHashMap<>();
	private PublishSubject<NotificationEvent> mNotificationSubject = PublishSubject.create();
	private PublishSubject<ErrorData> mErrorsSubject = PublishSubject.create();

	private final IMessageProtocol mProtocol;
	private IObservableHostTransport mTransport;

	public GameMessageBridge(IMessageProtocol protocol, IObservableHostTransport transport) {
		mProtocol = protocol;
		mTransport = transport;
	}

	private void setOriginIfMissing(GameMessage message, String origin) {
		if (StringUtils.isNullOrEmpty(message.getOrigin())) {
			message.setOrigin(origin);
		}
	}

	@Override
	public <T> T deserializeData(@Nonnull GameMessage message, Class<T> type) {
		return mProtocol.deserializeData(message, type);
	}

	@Override
	public void dispose() {
		mSubscriptionManager.clear();
		mMessageHandlerMap = Disposer.dispose(mMessageHandlerMap);
		Disposer.dispose(mCorrelationMap);
		mTransport = Disposer.dispose(mTransport);
		Disposer.dispose(mNotificationSubject);
	}

	@Override
	public Observable<ErrorData> generalErrors() {
		return mErrorsSubject.asObservable();
	}

	@Override
	public Observable<NotificationEvent> notifications() {
		return mNotificationSubject.asObservable();
	}

	/**
	 * Parses a message received from the transport and dispatches it: requests go to the
	 * registered handlers, responses and errors go to the correlated request context.
	 */
	void processMessageFromGame(String serialized) {
		// Declared outside the try so the parse error sent from the catch can carry the ID once
		// parsing has reached that point; if receiveMessage itself throws, the error is sent with
		// a null ID.
		UUID messageId = null;
		try {
			GameMessage message = mProtocol.receiveMessage(serialized);
			messageId = message.getId();

			if (message instanceof RequestMessage) {
				// it's from the game, so origin is probably game
				// and it's request, so we call it's request handler.
				setOriginIfMissing(message, "Game");
				RequestMessage requestMessage = (RequestMessage) message;
				// The bridge passes itself as the context, so handlers deserialize, send and raise
				// notifications through it.
				mMessageHandlerMap.handleRequest(this, requestMessage);
			}
			else {
				setOriginIfMissing(message, "Android");
				if (message instanceof ErrorMessage) {
					// Errors without an ID are general errors; others belong to a request.
					ErrorMessage errorMessage = (ErrorMessage) message;
					// An error with no ID cannot be matched to a request, so it is published on
					// the general error stream instead.
					if (messageId == null) {
						throwGeneralError(errorMessage.getData());
					}
					else {
						RequestContext requestContext = mCorrelationMap.remove(errorMessage.getId());
						if (requestContext != null) {
							requestContext.handleError(errorMessage);
						}
						else {
							LOG.warn("Uncorrelated error response with id {}.", messageId);
						}
					}
				}
				else if (message instanceof ResponseMessage) {
					// response is already remembered in correlation map.
					RequestContext requestContext = mCorrelationMap.remove(message.getId());
					if (requestContext != null) {
						requestContext.handleResponse((ResponseMessage) message);
					}
					else {
						LOG.warn("Uncorrelated response with id {}.", messageId);
					}
				}
				else {
					LOG.warn("Unsupported message type {}.", message.getClass().getName());
				}
			}
		}
		catch (Exception ex) {
			LOG.warn("Error processing message from game.", ex);
			// Any exception from the block above, including one thrown while dispatching to a
			// handler or request context, is answered with a parse error.
			sendToGame(new ErrorMessage(messageId, ErrorData.createParseError()));
		}
	}

	@Override
	public void raiseNotification(@Nonnull String notification, Object data) {
		mNotificationSubject.onNext(new NotificationEvent(notification, data));
	}

	@Override
	public void registerRequestHandler(IRequestMessageHandler requestHandler) {
		mMessageHandlerMap.register(requestHandler);
	}

	@Override
	public void send(@Nonnull GameMessage message) {
		Guard.againstNull(message, "message");
		String json = mProtocol.serializeMessage(message);
		mTransport.sendToGame(json);
	}

	@Override
	public Observable<Void> sendRequestToGame(RequestMessage message) {
		// Passes void.class as the reply type.
		return sendRequestToGame(message, Void.TYPE);
	}

	/**
	 * Sends request to game.
	 */
	@Override
	public <T> Observable<T> sendRequestToGame(RequestMessage requestMessage, Class<T> dataType) {
		Guard.againstNull(requestMessage, "message");

		// Notifications get no reply, so they are sent without a correlation entry and the caller
		// receives an observable that completes at once.
		if (requestMessage instanceof NotificationMessage) {
			sendToGame(requestMessage);
			return Observable.empty();
		}

		// response is correlated by this map.
		RequestContext<T> requestContext = new RequestContext<>(dataType, mProtocol);
		// The entry is stored before sending so that a reply delivered synchronously by the
		// transport already finds its context.
		mCorrelationMap.put(requestMessage.getId(), requestContext);
		sendToGame(requestMessage);

		// the returned observable completes with the response or error from the game.
		return requestContext.response();
	}

	@Override
	public void sendToGame(@Nonnull GameMessage message) {
		send(message);
	}

	@Override
	public void start() {
		// Fails fast when there is no transport, rather than failing inside the subscription.
		if (mTransport == null) {
			throw new IllegalStateException("Transport cannot be null.");
		}

		mSubscriptionManager.add(
				mTransport
				.gameMessages()
				.subscribe(new Observer<String>() {
					public void onTransportMessage(String serialized) {
						LOG.trace("Got message from transport: {}", serialized);
						processMessageFromGame(serialized);
					}

					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable throwable) {

					}

					@Override
					public void onNext(String s) {
						// Each string is processed on the thread that emits it, since the
						// subscription names no scheduler.
						onTransportMessage(s);
					}
				}));
	}

	@Override
	public void stop() {
		mSubscriptionManager.clear();
	}

	@Override
	public void throwGeneralError(@Nonnull ErrorData errorData) {
		mErrorsSubject.onNext(errorData);
	}
}
