/*
 * Sets the Message protocol that UE4GameService and its clients share. what holds one of the five
 * ids. The Bundle keeps the request id as a ParcelUuid under "id", the payload under "data", and
 * errors as "errorCode" plus "errorMessage". The builders write this layout and the extract
 * methods read it back.
 */
package com.valsavio.android.ue4;

import android.os.Bundle;
import android.os.Message;
import android.os.ParcelUuid;
import android.os.Parcelable;

import com.valsavio.android.games.messaging.ErrorData;
import com.valsavio.android.games.messaging.ErrorMessage;
import com.valsavio.android.util.Guard;
import com.valsavio.android.util.StringUtils;

import java.util.UUID;

/**
 * Messages passed between clients and the UE4 game service.
 */
public final class UE4Messages {

    public static final int MESSAGE_ID_CASINO_PACKET_REQUEST    = 1;
    public static final int MESSAGE_ID_CASINO_PACKET_RESPONSE   = 2;
    public static final int MESSAGE_ID_METRIC_COUNT             = 3;
    public static final int MESSAGE_ID_METRIC_START             = 4;
    public static final int MESSAGE_ID_METRIC_STOP              = 5;

    public static final String MESSAGE_ID = "id";
    public static final String MESSAGE_DATA = "data";
    public static final String MESSAGE_ERROR_CODE = "errorCode";
    public static final String MESSAGE_ERROR_MESSAGE = "errorMessage";

    /**
     * Only static members are used; the protected constructor allows subclassing but not public
     * construction.
     */
    protected UE4Messages() {
    }

    /**
     * Only the error code key is checked, so any message that has it counts as an error whatever
     * its what value.
     */
    static public boolean isError(Message message) {

        boolean isError = false;

        if (message != null) {
            Bundle bundle = message.getData();
            isError = bundle != null && bundle.containsKey(MESSAGE_ERROR_CODE);
        }

        return isError;
    }

    static public ErrorMessage extractErrorMessage(Message message) {

        Guard.againstNull(message, "message");

        Bundle bundle = message.getData();
        UUID id = extractId(bundle);
        // getInt returns 0 when the code key is missing.
        int code = bundle.getInt(MESSAGE_ERROR_CODE);
        // A missing error text becomes an empty string rather than null.
        String errorMessage = StringUtils.getValueOrDefault(bundle.getString(MESSAGE_ERROR_MESSAGE), "");
        return new ErrorMessage(id, code, errorMessage);
    }

    static public UUID extractId(Bundle bundle) {

        UUID id = null;

        // Returns null when the key is missing or the stored value is null; an empty bundle gives
        // null.
        if (bundle.containsKey(UE4Messages.MESSAGE_ID)) {

            ParcelUuid parcelUuid = bundle.getParcelable(UE4Messages.MESSAGE_ID);
            if (parcelUuid != null) {
                id = parcelUuid.getUuid();
            }
        }

        return id;
    }

    /**
     * Build an error message to send back to the client.
     */
    public static Message buildErrorMessage(int msgType, UUID id, int code, String message) {

        // Message.obtain takes a Message from the framework's pool; the null target is fine
        // because it is sent through a Messenger.
        Message msg = Message.obtain(null, msgType);
        Bundle data = new Bundle();
        // The id is optional, so a request rejected for having no id can still get an error reply,
        // just without an id.
        if (id != null) {
            data.putParcelable(UE4Messages.MESSAGE_ID, new ParcelUuid(id));
        }
        data.putInt(UE4Messages.MESSAGE_ERROR_CODE, code);
        data.putString(UE4Messages.MESSAGE_ERROR_MESSAGE, message);
        msg.setData(data);

        return msg;
    }

    public static Message buildErrorMessage(int msgType, UUID uuId, ErrorData errorData) {
        // Unpacks ErrorData's code and text into the four-argument overload.
        return buildErrorMessage(msgType, uuId, errorData.getErrorCode(), errorData.getMessage());
    }

    public static Message buildMessage(int msgType, UUID id, Parcelable data) {

        Message msg = Message.obtain(null, msgType);
        Bundle bundle = new Bundle();
        if (id != null) {
            bundle.putParcelable(UE4Messages.MESSAGE_ID, new ParcelUuid(id));
        }
        // A null payload is left out, so a reader's getParcelable of "data" returns null.
        if (data != null) {
            bundle.putParcelable(UE4Messages.MESSAGE_DATA, data);
        }
        msg.setData(bundle);

        return msg;
    }
}
