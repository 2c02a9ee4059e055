/*
 * Models a message that expects a reply, identified by a UUID and a non-empty method name.
 */
package com.valsavio.android.games.messaging;

import com.valsavio.android.util.Guard;

import java.util.UUID;

import javax.annotation.Nonnull;

public class RequestMessage<T> extends GameMessage<T> {
    /**
     * Leaves the id null and the name unset for subclasses such as NotificationMessage, which sets
     * its own name.
     */
    protected RequestMessage(@Nonnull GameMessageType messageType) {
        super(messageType, null);
    }

    public RequestMessage(@Nonnull String name) {
        // Each call draws a fresh random UUID, so requests built this way get distinct ids.
        this(UUID.randomUUID(), name);
    }

    public RequestMessage(@Nonnull UUID id, @Nonnull String name) {
        super(GameMessageType.Request, Guard.againstNull(id, "id"));
        setName(Guard.againstNullOrEmpty(name, "name"));
    }

	public static <T> RequestMessage<T> create(@Nonnull String name, @Nonnull T data) {
		RequestMessage<T> resp = new RequestMessage<T>(name);
		resp.setData(data);
		return resp;
	}

    @Nonnull
    @Override
    public String getName() {
        return super.getName();
    }

}
