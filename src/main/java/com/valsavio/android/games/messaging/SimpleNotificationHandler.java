/*
 * Accepts only NotificationMessage instances and raises a notification under the message's name.
 */
package com.valsavio.android.games.messaging;

/**
 * Raises a notification for the name param of the message handled.
 */
public class SimpleNotificationHandler implements IRequestMessageHandler {
    @Override
    public boolean canHandleRequest(RequestMessage message) {
        return message instanceof NotificationMessage;
    }

    @Override
    public boolean handleRequest(IMessageHandlerContext handlerContext, RequestMessage message) {
        if (!(message instanceof NotificationMessage)) {
            return false;
        }

        // The data is passed as null, so any params on the message are not forwarded.
        handlerContext.raiseNotification(message.getName(), null);
        return true;
    }
}
