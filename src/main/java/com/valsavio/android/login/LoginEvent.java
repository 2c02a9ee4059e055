/*
 * Carries a login state plus a mutable message, which starts as LoginMessage.EMPTY until setData
 * replaces it.
 */
package com.valsavio.android.login;

public class LoginEvent {

    private LoginMessage mMessage;
    private LoginState mState;

    public LoginEvent(LoginState state) {
        mMessage = LoginMessage.EMPTY;
        mState = state;
    }

    public LoginMessage getData() {
        return mMessage;
    }

    public LoginState getState() {
        return mState;
    }

    /**
     * Equality and hash code use only the state, so events with different messages compare equal,
     * and hashCode throws on a null state.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        LoginEvent that = (LoginEvent) o;

        return mState == that.mState;
    }

    @Override
    public String toString() {
        return String.format("LoginEvent{state=%s, message=%s}", mState, mMessage);
    }

    @Override
    public int hashCode() {
        return mState.hashCode();
    }

    public void setData(LoginMessage message) {
        mMessage = message;
    }
}
