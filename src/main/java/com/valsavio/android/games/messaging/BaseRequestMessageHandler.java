package com.valsavio.android.games.messaging;

import com.valsavio.android.IDisposable;
import com.google.gson.JsonParseException;

import java.util.UUID;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A base request handler. This class deserializes the data of a request into the type passed to
 * the constructor and hands it to {@link #executeRequest(IMessageHandlerContext, UUID, Object)}.
 * If the data type is {@code void} or {@code Void}, the request data is not parsed.
 */
public abstract class BaseRequestMessageHandler<T> implements IDisposable, IRequestMessageHandler {

	/**
	 * Per-instance logger named after the concrete subclass, so log lines identify the derived
	 * handler.
	 */
	private final Logger LOG = LoggerFactory.getLogger(this.getClass());

	private final Class<T> mRequestDataType;

	protected BaseRequestMessageHandler(Class<T> requestDataType) {
		mRequestDataType = requestDataType;
	}

	/**
	 * Determines whether the specified request can be handled by this object.
	 *
	 * @param message
	 * 		Information about the request.
	 *
	 * @return True if the request can be handled, false otherwise.
	 */
	@Override
	public abstract boolean canHandleRequest(@Nonnull RequestMessage message);

	/**
	 * Nothing to release here; subclasses that hold resources override this.
	 */
	@Override
	public void dispose() {
	}

	/**
	 * When implemented by a derived class, execute the incoming request by implementing the desired
	 * functionality.
	 *
	 * @param context
	 * 		The handler context for providing enhanced request implementations.
	 * @param requestId
	 * 		The ID of the request that is being processed.
	 * @param data
	 * 		The strongly-typed parameter specified in the request message.
	 */
	protected abstract void executeRequest(IMessageHandlerContext context, UUID requestId, T data);

	protected Class<T> getRequestDataType() {
		return mRequestDataType;
	}

	@Override
	public boolean handleRequest(IMessageHandlerContext context, RequestMessage message) {
		// Returns false only for a null or unaccepted message; once accepted, every path returns
		// true, including the error paths.
		if (message != null && canHandleRequest(message)) {
			LOG.trace("Handling message {}.", message.getName());
			UUID messageId = message.getId();
			// Notifications never get error replies; every other message type does.
			boolean sendErrors = !(message.getMessageType() == GameMessageType.Notification);

			// A notification without an ID is not rejected; it carries on with a null request ID.
			if (messageId == null && sendErrors) {
				// The request did not specify an ID, so an invalid request error without an ID is sent.
				context.send(new ErrorMessage(null, ErrorData.createInvalidRequestError()));
				return true;
			}

			T data;
			if (!ignoreRequestParameters()) {
				// Deserialize the specified data.
				try {
					// Only JsonParseException is caught; any other exception from deserialization
					// leaves handleRequest.
					data = context.deserializeData(message, mRequestDataType);
				} catch (JsonParseException ex) {
					LOG.warn("Error parsing request parameters. " + message.getName(), ex);
					if (sendErrors) {
						// The message did not match the expected message format(s) so send an
						// invalid parameters error.
						context.send(new ErrorMessage(messageId, ErrorData.createInvalidParamsError()));
					}
					return true;
				}
			}
			else {
				data = null;
			}

			// A null result from deserialization is answered the same way as a parse failure.
			if (data == null && !ignoreRequestParameters()) {
				if (sendErrors) {
					// The message data does not match the expected schema so send an invalid parameters error.
					context.send(new
							ErrorMessage(messageId, ErrorData.createInvalidParamsError()));
				}
				return true;
			}

			// Any exception from the subclass is logged and turned into an internal error (-32603)
			// reply; it is never rethrown.
			try {
				executeRequest(context, messageId, data);
				return true;
			} catch (Exception ex) {
				// Some error occurred executing the message so send an internal error.
				LOG.warn("Error executing request. " + message.getName(), ex);
				if (sendErrors) {
					context.send(new ErrorMessage(messageId, ErrorData.createInternalError()));
				}
				return true;
			}
		}

		return false;
	}

	/**
	 * Both primitive void.class and boxed Void.class skip parsing, and data is then always null.
	 */
	protected boolean ignoreRequestParameters() {
		return mRequestDataType == void.class || mRequestDataType == Void.class;
	}
}
