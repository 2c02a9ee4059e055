/*
 * Converts game messages to and from JSON-RPC 2.0 text. receiveMessage parses an incoming string
 * into a request, notification, response or error message and keeps its payload as raw JSON.
 * deserializeData later turns that payload into a typed object through the shared Gson instance.
 * serializeMessage goes the other way, writing the version, then the id, then either error,
 * result, or method with params.
 */
package com.valsavio.android.games.messaging;

import com.valsavio.android.util.Guard;
import com.valsavio.android.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.StringWriter;
import java.util.UUID;

import javax.annotation.Nonnull;

import rx.exceptions.Exceptions;

public class JsonRpcProtocol implements IMessageProtocol {
	private static final String PROPERTY_ERROR = "error";
	private static final String PROPERTY_ERROR_CODE = "code";
	private static final String PROPERTY_ERROR_MESSAGE = "message";
	private static final String PROPERTY_ID = "id";
	private static final String PROPERTY_METHOD = "method";
	private static final String PROPERTY_PARAMS = "params";
	private static final String PROPERTY_PROTOCOL = "jsonrpc";
	private static final String PROPERTY_RESULT = "result";
	private static final String PROTOCOL_VERSION = "2.0";

	public JsonRpcProtocol() {
	}

	private final Gson mGson = new GsonBuilder().disableHtmlEscaping().create();

	@Override
	public <T> T deserializeData(@Nonnull GameMessage message, Class<T> responseType) {
		final JsonElement data = message.getJsonData();
		// A void response type, a missing payload or an explicit JSON null all return null without
		// calling Gson, so a null result asked for as String gives null rather than failing.
		return (responseType == void.class || data == null || data == JsonNull.INSTANCE) ? null : mGson.fromJson(data, responseType);
	}

	@Override
	public GameMessage receiveMessage(@Nonnull String message) {
		Guard.againstNullOrEmpty(message, "json");

		try {
			final JsonParser parser = new JsonParser();
			final JsonObject jsonObject = parser.parse(message).getAsJsonObject();
			final String protocolVersion = jsonObject.getAsJsonPrimitive(PROPERTY_PROTOCOL).getAsString();
			if (!protocolVersion.equals(PROTOCOL_VERSION)) {
				// Other protocol versions are not rejected.
			}

			UUID id = null;

			// An absent or JSON-null id leaves id null; any other id text must be a UUID string,
			// or UUID.fromString throws IllegalArgumentException, which the catch below does not
			// cover.
			if (jsonObject.has(PROPERTY_ID) && !jsonObject.get(PROPERTY_ID).isJsonNull()) {
				final String idString = jsonObject.getAsJsonPrimitive(PROPERTY_ID).getAsString();
				id = UUID.fromString(idString);
			}

			if (jsonObject.has(PROPERTY_METHOD)) {
				// This is either a request or notification.
				final String method = jsonObject.getAsJsonPrimitive(PROPERTY_METHOD).getAsString();
				final JsonElement params = jsonObject.has(PROPERTY_PARAMS) ? jsonObject.get(PROPERTY_PARAMS) : null;
				// The id alone decides the kind: {"method":"move","params":[1]} with no id becomes
				// a Notification, and the same object with a UUID id becomes a Request carrying
				// that id.
				final GameMessageType messageType = (id != null) ? GameMessageType.Request : GameMessageType.Notification;
				if (messageType == GameMessageType.Notification) {
					final NotificationMessage notification = new NotificationMessage<>(method);
					notification.setJsonData(params);
					return notification;
				} else {
					final RequestMessage request = new RequestMessage<>(id, method);
					request.setJsonData(params);
					return request;
				}
			}

			if (jsonObject.has(PROPERTY_RESULT) && jsonObject.has(PROPERTY_ERROR)) {
				// Bad request or response. Cannot have both.
			}

			// Result is tested before error, so an object carrying both comes back as a response.
			// A "result": null member still counts, because has() sees JSON-null members.
			if (jsonObject.has(PROPERTY_RESULT)) {
				final ResponseMessage response = new ResponseMessage<>(id);
				response.setJsonData(jsonObject.get(PROPERTY_RESULT));
				return response;
			}

			if (jsonObject.has(PROPERTY_ERROR)) {
				final JsonObject errorObject = jsonObject.getAsJsonObject(PROPERTY_ERROR);
				final int code = errorObject.getAsJsonPrimitive(PROPERTY_ERROR_CODE).getAsInt();
				final String errorMessage = errorObject.getAsJsonPrimitive(PROPERTY_ERROR_MESSAGE).getAsString();
				return new ErrorMessage(id, code, errorMessage);
			}
		} catch (JsonSyntaxException e) {

			e.printStackTrace();
		}

		// Reached when the text is not valid JSON, after the stack trace is printed, or when the
		// object has none of method, result or error.
		throw new UnsupportedOperationException();
	}

	protected String serializeId(UUID id) {
		// Hex letters are upper-cased; UUID.fromString in receiveMessage reads either case, so ids
		// written here parse back.
		return id.toString().toUpperCase();
	}

	@Override
	public String serializeMessage(@Nonnull GameMessage gameMessage) {
		Guard.againstNull(gameMessage, "message");

		final StringWriter stringWriter = new StringWriter(1024);
		final JsonWriter jsonWriter = new JsonWriter(stringWriter);
		final GameMessageType messageType = gameMessage.getMessageType();
		final UUID id = gameMessage.getId();
		final Object data = gameMessage.getData();

		try {
			jsonWriter.beginObject();
			jsonWriter.name(PROPERTY_PROTOCOL).value(PROTOCOL_VERSION);

			// Error and Notification messages may omit the id, but Request and Response must carry
			// one; the check runs before any body member is written.
			if (id != null)
			{
				jsonWriter.name(PROPERTY_ID).value(serializeId(id));
			} else if (messageType == GameMessageType.Response || messageType == GameMessageType.Request) {
				throw new MalformedMessageException("The message id may not be null");
			}

			if (messageType == GameMessageType.Error) {
				if (data == null || !(data instanceof ErrorData)) {
					throw new MalformedMessageException("The message data may not be null and should be an instance of " + ErrorData.class.getName());
				}

				@SuppressWarnings("unchecked")
				final ErrorData errorData = (ErrorData) gameMessage.getData();
				jsonWriter.name(PROPERTY_ERROR).beginObject();
				jsonWriter.name(PROPERTY_ERROR_CODE).value(errorData.getErrorCode());
				jsonWriter.name(PROPERTY_ERROR_MESSAGE).value(errorData.getMessage());
				jsonWriter.endObject();
			} else if (messageType == GameMessageType.Response) {
				// A response always writes a result member, emitting JSON null when there is no
				// data.
				jsonWriter.name(PROPERTY_RESULT);
				if (data != null) {
					// Gson renders the payload first, and jsonValue splices that text in
					// unchanged.
					jsonWriter.jsonValue(mGson.toJson(data));
				} else {
					jsonWriter.nullValue();
				}
			} else if (messageType == GameMessageType.Request || messageType == GameMessageType.Notification) {
				final String name = gameMessage.getName();
				if (StringUtils.isNullOrEmpty(name)) {
					throw new MalformedMessageException("The message name may not be null or empty for " + messageType + " messages.");
				}

				jsonWriter.name(PROPERTY_METHOD).value(name);

				// Unlike result, params is left out entirely when there is no data.
				if (data != null) {
					jsonWriter.name(PROPERTY_PARAMS).jsonValue(mGson.toJson(data));
				}
			} else {
				throw new HostGameMessageException("Unsupported message type. " + messageType);
			}

			jsonWriter.endObject();
			jsonWriter.close();
		} catch (IOException e) {
			// RxJava's Exceptions.propagate rethrows the IOException unchecked, so callers need no
			// checked handling.
			throw Exceptions.propagate(e);
		}

		final StringBuffer stringBuilder = stringWriter.getBuffer();
		return stringBuilder.toString();
	}
}
