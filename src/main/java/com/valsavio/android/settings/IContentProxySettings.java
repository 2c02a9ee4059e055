/*
 * Read-only view of the content proxy values: lobby name, local URI and ports, remote CDN and
 * origin URIs, and their timeouts in seconds.
 */
package com.valsavio.android.settings;

import java.net.URI;

public interface IContentProxySettings {

    String getLobbyName();
    int getLocalReadTimeoutInSeconds();

    URI getLocalUri();
    Iterable<Integer> getLocalUriPorts();

    URI getRemoteCdnUri();
    int getRemoteConnectTimeoutInSeconds();

    URI getRemoteOriginUri();
    int getRemoteReadTimeoutInSeconds();
}
