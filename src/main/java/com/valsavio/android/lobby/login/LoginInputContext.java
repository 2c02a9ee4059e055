/*
 * Snapshot of the login form — username, password and auto-login choice — that LoginInputsLayout
 * builds on each login click. Its fields have no setters, and the username and password are turned
 * into Credentials when asked.
 */
package com.valsavio.android.lobby.login;

import com.valsavio.android.raptor.login.Credentials;

public class LoginInputContext {
    private String mUsername;
    private String mPassword;
    private Boolean mSaveAutoLogin;

    public LoginInputContext(String username, String password, Boolean saveAutologinChecked) {
        this.mUsername = null;
        this.mPassword = null;
        this.mSaveAutoLogin = false;

        this.mUsername = username;
        this.mPassword = password;
        this.mSaveAutoLogin = saveAutologinChecked;
    }

    public Credentials getLoginCredentials() {
        // Builds a new Credentials from the stored strings on each call.
        return Credentials.of(mUsername, mPassword);
    }

    /**
     * Boxed, so it is null if the caller passed null.
     */
    public Boolean getSaveAutoLogin() {
        return this.mSaveAutoLogin;
    }

    @Override
    public String toString() {
        return new StringBuilder()
                .append("[ LoginContext: '")
                .append(this.mUsername)
                .append("', '")
                .append(this.mPassword)
                .append("', autologin = ")
                .append(this.mSaveAutoLogin)
                .append(" ]")
                .toString();
    }
}
