package com.valsavio.android.raptor.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Represents the casino-account credentials for a player.
 */
public class Credentials {
    /**
     * Built with the private constructor, so it skips the non-empty username rule that of()
     * enforces.
     */
    public static final Credentials EMPTY = new Credentials("", "");

    // Fields
    //region Fields

    @SerializedName("userName")
    @Expose
    private final String mUsername;

    @SerializedName("password")
    @Expose
    private final String mPassword;

    //endregion

    // Constructors
    //region Constructors

    private Credentials(String username, String password) {
        this.mUsername = username;
        this.mPassword = password;
    }

    /**
     * Creates a new instance of this object.
     *
     * @param username the username.
     * @param password the password.
     * @return the instance.
     *
     * @throws IllegalArgumentException if either the specified username or password is null, or the
     * username is empty.
     */
    public static Credentials of(String username, String password) {
        // The username must be non-null and non-empty. The password only has to be non-null, so an
        // empty password is accepted.
        if (username == null) {
            throw new IllegalArgumentException("The username cannot be null");
        }
        if (username.length() == 0) {
            throw new IllegalArgumentException("The username cannot be empty");
        }

        if (password == null) {
            throw new IllegalArgumentException("The password cannot be null");
        }
        return new Credentials(username, password);
    }

    //endregion

    // Overrides
    //region Overrides

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Credentials that = (Credentials) o;

        // Compares the password and the username. Two instances are equal only when both match
        // exactly, including case.
        if (!mPassword.equals(that.mPassword)) return false;
        if (!mUsername.equals(that.mUsername)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // The standard 31-multiplier combination. It agrees with equals because it hashes the same
        // two fields.
        int result = (mUsername != null ? mUsername.hashCode() : 0);
        result = 31 * result + (mPassword != null ? mPassword.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // The password is masked so logged instances never show it.
        return String.format("Credentials{username=%s, password=*****}", mUsername);
    }

    //endregion

    // Properties
    //region Properties

    /**
     * Gets the password.
     *
     * @return the password.
     */
    public String getPassword() {
        return mPassword;
    }

    /**
     * Gets the username.
     *
     * @return the username.
     */
    public String getUsername() {
        return mUsername;
    }

    /**
     * Determines whether this instance has credential values.
     *
     * @return {@code true} if this instance has credential values; {@code false}
     * otherwise.
     */
    public boolean hasValue() {
        // True only when both values are non-empty. EMPTY, or credentials with an empty password,
        // return false.
        return mUsername.length() > 0 && mPassword.length() > 0;
    }

    //endregion
}
