/*
 * Holds one push notification read from the JSON keys data, messageId, mustAck and topic, exposed
 * through the IPushMessage getters plus mustAck. SignalRClient receives it from the notifyMessage
 * hub event. It uses messageId to drop repeats, mustAck to decide whether to acknowledge, and
 * topic to choose the subscriber.
 */
package com.valsavio.android.raptor.disco.push.schema;

import com.valsavio.android.raptor.disco.push.IPushMessage;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotifyMessage implements IPushMessage {

    @SuppressWarnings("unused")
    @Expose
    @SerializedName("data")
    private String mData;

    @SuppressWarnings("unused")
    @Expose
    @SerializedName("messageId")
    private String mMessageId;

    @SuppressWarnings("unused")
    @Expose
    @SerializedName("mustAck")
    private boolean mMustAck;

    @SuppressWarnings("unused")
    @Expose
    @SerializedName("topic")
    private String mTopic;

    @Override
    public String getData() {
        return mData;
    }

    @Override
    public String getMessageId() {
        return mMessageId;
    }

    @Override
    public String getTopic() {
        return mTopic;
    }

    public boolean mustAck() {
        return mMustAck;
    }
}
