/*
 * Holds request handlers in registration order and hands each incoming request or notification to
 * the first one that accepts it. Requests that no handler takes, or whose handler throws, are
 * answered with error messages through the handler context. Notifications never get a reply.
 */
package com.valsavio.android.games.messaging;

import com.valsavio.android.Disposer;
import com.valsavio.android.IDisposable;
import com.valsavio.android.util.Guard;

import java.util.Iterator;
import java.util.LinkedList;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MessageHandlerMap implements IDisposable {
	private static final Logger LOG = LoggerFactory.getLogger(MessageHandlerMap.class);

	private LinkedList<IRequestMessageHandler> mRequestHandlers = new LinkedList<>();

	public MessageHandlerMap() {
	}

	@Override
	public void dispose() {
		Disposer.dispose(mRequestHandlers);
	}

	/**
	 * Searches in registration order; the first handler whose canHandleRequest is true wins, and
	 * null means none matched.
	 */
	IRequestMessageHandler getHandlerForRequest(@Nonnull RequestMessage message) {
		Iterator<IRequestMessageHandler> iterator = mRequestHandlers.iterator();
		IRequestMessageHandler handler;

		while (iterator.hasNext()) {
			handler = iterator.next();
			if (handler.canHandleRequest(message)) {
				return handler;
			}
		}

		return null;
	}

	public boolean handleRequest(IMessageHandlerContext context, RequestMessage message) {
		if (message == null) {
			return false;
		}

		final boolean isNotification = message.getMessageType() == GameMessageType.Notification;
		// Every message type other than Notification is treated as needing a reply.
		final boolean isRequest = !isNotification;
		IRequestMessageHandler handler = getHandlerForRequest(message);

		// If this is a notification and a handler isn't found, use a simple one.
		if (handler == null && isNotification) {
			handler = new SimpleNotificationHandler();
		}

		if (handler != null) {
			try {
				return handler.handleRequest(context, message);
			} catch (Exception ex) {
				LOG.warn("Error processing request", ex);
				if (isRequest) {
					context.send(new ErrorMessage(message.getId(), ErrorData.createInternalError()));
				}
			}
		} else if (isRequest) {
			// We need to return an error saying this isn't handled.
			context.send(new ErrorMessage(message.getId(), ErrorData.createMethodNotFoundError(message.getName())));
		}

		// True means the message was consumed, including after an error reply; only a null message
		// returns false.
		return true;
	}

	public void register(@Nonnull IRequestMessageHandler messageHandler) {
		Guard.againstNull(messageHandler, "messageHandler");
		mRequestHandlers.add(messageHandler);
	}
}
