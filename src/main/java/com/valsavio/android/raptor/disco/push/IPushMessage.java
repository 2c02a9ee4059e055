package com.valsavio.android.raptor.disco.push;

/**
 * Items emitted by IPushClient.subscribe. Only the topic has a meaning shared across
 * implementations.
 */
public interface IPushMessage
{
    /**
     * The message's id. This is implementation specific.
     */
    String getMessageId();

    /**
     * The message's topic, i.e. the subscription channel or topic to which the message is associated.
     */
    String getTopic();

    /**
     * The data associated with the message. The contents of this field are implementation specific.
     */
    String getData();
}
