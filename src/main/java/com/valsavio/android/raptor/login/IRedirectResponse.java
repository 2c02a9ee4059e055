/*
 * Exposes the server ID, server name, Mup identifier, credentials and user type from a redirect
 * reply; credentials and user type can also be replaced.
 */
package com.valsavio.android.raptor.login;

import com.valsavio.android.raptor.UserType;

/**
 * Represents the response to a redirect request.
 */
public interface IRedirectResponse {
    Credentials getCredentials();

    String getMupIdentifier();

    int getServerId();

    String getServerName();

    UserType getUserType();

    void setCredentials(Credentials credentials);

    void setUserType(UserType userType);
}
