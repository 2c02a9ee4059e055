/*
 * Fluent builder whose setters for client type, device info, language and server ID each return a
 * builder, with build() producing the context.
 */
package com.valsavio.android.raptor.login;

import com.valsavio.android.info.IDeviceInfo;

/**
 * Builds a {@link ILoginContext} instance.
 */
public interface ILoginContextBuilder {
    ILoginContext build();

    ILoginContextBuilder clientType(int clientType);

    ILoginContextBuilder deviceInfo(IDeviceInfo deviceInfo);

    ILoginContextBuilder language(String language);

    ILoginContextBuilder serverId(int serverId);
}
