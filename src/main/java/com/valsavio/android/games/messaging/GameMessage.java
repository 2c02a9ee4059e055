/*
 * Base for every message exchanged with the game, carrying a type, an ID, a name, an origin and a
 * payload. The payload is either a typed object or raw JSON. Subclasses choose the type through
 * the constructors, and each constructor fills just one payload field, leaving the other null
 * until a setter fills it. Name, origin and payload can all be set after construction.
 */
package com.valsavio.android.games.messaging;

import com.valsavio.android.util.Guard;
import com.google.gson.JsonElement;

import java.util.UUID;

import javax.annotation.Nonnull;

/**
 * Represents a message that can be sent to or received from the game.
 */
public abstract class GameMessage<T> {
	private String mName;
	private GameMessageType mMessageType;
	private UUID mId;
	/**
	 * Messages default to this origin; the bridge replaces an origin only when it is null or
	 * empty.
	 */
	private String mOrigin = "Android";
	private T mData;
	private JsonElement mJsonData;

	protected GameMessage(GameMessageType messageType, UUID id) {
		mMessageType = messageType;
		mId = id;
	}

	public GameMessage(GameMessageType messageType, UUID id, JsonElement jsonData) {
		this(messageType, id);
		mJsonData = jsonData;
	}

	public GameMessage(GameMessageType messageType, UUID id, T data) {
		this(messageType, id);
		mData = data;
	}

	public T getData() {
		return mData;
	}

	public UUID getId() {
		return mId;
	}

	public JsonElement getJsonData() {
		return mJsonData;
	}

	public GameMessageType getMessageType() {
		return mMessageType;
	}

	public String getName() {
		return mName;
	}

	public String getOrigin() {
		return mOrigin;
	}

	public void setData(T data) {
		mData = data;
	}

	/**
	 * Package-private and rejects null, unlike the constructors, which accept a null ID.
	 */
	void setId(@Nonnull UUID id) {
		mId = Guard.againstNull(id, "id");
	}

	public void setJsonData(JsonElement jsonData) {
		mJsonData = jsonData;
	}

	public void setName(@Nonnull String name) {
		mName = name;
	}

	public void setOrigin(@Nonnull String origin) {
		mOrigin = Guard.againstNullOrEmpty(origin, "origin");
	}

	@Override
	public String toString() {
		// Skips null fields and leaves a comma after each printed one. For example, a named
		// request with an ID and the default origin prints as its full class name followed by {
		// id=..., name=Ping, origin=Android,}. The message type is never printed.
		StringBuilder sb = new StringBuilder();
		sb.append(this.getClass().getName()).append('{');
		if (mId != null) {
			sb.append(" id=").append(mId).append(',');
		}
		if (mName != null) {
			sb.append(" name=").append(mName).append(',');
		}
		if (mOrigin != null) {
			sb.append(" origin=").append(mOrigin).append(',');
		}
		if (mData != null) {
			sb.append(" data=").append(mData).append(',');
		}
		if (mJsonData != null) {
			sb.append(" json=").append(mJsonData).append(',');
		}
		sb.append('}');
		return sb.toString();
	}
}
