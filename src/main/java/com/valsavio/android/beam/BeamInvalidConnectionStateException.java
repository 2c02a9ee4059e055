/*
 * Exception for an invalid network connection state, optionally carrying that state. Only the
 * NetworkConnectionState constructor records the state and appends it to the default message, so
 * every other constructor leaves getConnectionState returning null.
 */
package com.valsavio.android.beam;

import com.valsavio.android.net.NetworkConnectionState;

public class BeamInvalidConnectionStateException extends BeamException {

    private static final String DEFAULT_MESSAGE = "Invalid network state.";

    private NetworkConnectionState mConnectionState = null;

    public BeamInvalidConnectionStateException() {
        super(DEFAULT_MESSAGE);
    }

    public BeamInvalidConnectionStateException(NetworkConnectionState connectionState) {
        this(DEFAULT_MESSAGE + " " + connectionState);
        // The field is assigned after this(...) because the delegating call must come first. The
        // message is the default text, a space and the state's string form; a null state makes it
        // end in "null".
        mConnectionState = connectionState;
    }

    public BeamInvalidConnectionStateException(String detailMessage) {
        super(detailMessage);
    }

    public BeamInvalidConnectionStateException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public BeamInvalidConnectionStateException(Throwable throwable) {
        this(DEFAULT_MESSAGE, throwable);
    }


    /**
     * Returns null unless the instance was built with a NetworkConnectionState.
     */
    public NetworkConnectionState getConnectionState() {
        return mConnectionState;
    }


}
