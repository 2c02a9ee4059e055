package com.valsavio.android.raptor.game;

import com.valsavio.android.raptor.error.ErrorPacketType;

/**
 * A game response that represents a game error.
 */
public class GameErrorResponse implements IGameErrorResponse {

    private final ErrorPacketType mErrorCode;

    public GameErrorResponse(ErrorPacketType errorCode) {
        mErrorCode = errorCode;
    }

    /**
     * Gets the error code for this response.
     * @return The error code for this response.
     */
    @Override
    public ErrorPacketType getErrorCode() {
        return mErrorCode;
    }

    @Override
    public String toString() {
        // Prints the numeric value and the constant name. A null code is accepted by the
        // constructor but throws NullPointerException here.
        return String.format("GameErrorResponse ErrorCode= (%d) %s", mErrorCode.getValue(), mErrorCode);
    }
}
