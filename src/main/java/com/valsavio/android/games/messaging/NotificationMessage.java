package com.valsavio.android.games.messaging;

import com.valsavio.android.util.Guard;

import javax.annotation.Nonnull;

/**
 * Notification messages do not require a reply. They will cause the remote message handler to handle
 * the message, but not send any sort of response back to the sender.
 *
 * @param <T> The parameter type that will be deserialized on the remote side.
 */
public class NotificationMessage<T> extends RequestMessage<T> {

    /**
     * Provides a new notification message with the specified name.
     * @param name The name of the notification for the recipient to handle.
     */
    public NotificationMessage(@Nonnull String name) {
        // The protected constructor leaves the id null, so the message is written without an id
        // and read back as a notification.
        super(GameMessageType.Notification);
        setName(Guard.againstNullOrEmpty(name, "name"));
    }

	/**
	 * Same as the constructor, but also attaches the data that is sent as "params".
	 */
	public static <T> NotificationMessage<T> create(@Nonnull String name, @Nonnull T data) {
		NotificationMessage<T> resp = new NotificationMessage<T>(name);
		resp.setData(data);
		return resp;
	}

}
