/*
 * A reply message that must be built with a UUID id; create sets its payload in one step.
 */
package com.valsavio.android.games.messaging;

import com.valsavio.android.util.Guard;

import java.util.UUID;

import javax.annotation.Nonnull;

public class ResponseMessage<T> extends GameMessage<T> {
	public ResponseMessage(@Nonnull UUID id) {
		super(GameMessageType.Response, Guard.againstNull(id, "id"));
	}

	public static <T> ResponseMessage<T> create(@Nonnull UUID id, @Nonnull T data) {
		ResponseMessage<T> resp = new ResponseMessage<T>(id);
		resp.setData(data);
		return resp;
	}
}
