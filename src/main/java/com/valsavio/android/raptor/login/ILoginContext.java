/*
 * Exposes the read-only values a login packet is built from: client language and type, device
 * info, login token and type, real and practice credentials, server ID and user type.
 */
package com.valsavio.android.raptor.login;

import com.valsavio.android.info.IDeviceInfo;
import com.valsavio.android.raptor.LoginType;
import com.valsavio.android.raptor.UserType;

/**
 * The context values used for a login packet.
 */
public interface ILoginContext {
    String getClientLanguage();

    int getClientType();

    IDeviceInfo getDeviceInfo();

    String getLoginToken();

    LoginType getLoginType();

    Credentials getPracticeCredentials();

    Credentials getRealCredentials();

    int getServerId();

    UserType getUserType();
}
