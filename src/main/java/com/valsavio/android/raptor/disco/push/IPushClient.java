package com.valsavio.android.raptor.disco.push;

import bolts.Task;

import java.util.Map;

import rx.Observable;

/**
 * Contract for a push transport. PushClientFactory picks the first client whose isSupported
 * accepts an offered protocol, then calls initialize with that protocol's parameters.
 */
public interface IPushClient
{
    /**
     * Initializes the push client.
     * @param params Protocol parameters the client might need (hub urls, etc.)
     */
    Task<IPushClient> initialize( Map<String, String> params );

    /**
     * Test whether this client supports the provided parameters
     */
    boolean isSupported( String type, String version, Map<String, String> params );

    /**
     * (Asynchronously) Authenticates the player session
     * @return true if successful, false otherwise
     */
    Task<Boolean> authenticateAsync( String sessionId );

    /**
     * Synchronously authenticates the player session
     */
    void authenticate( String sessionId );

    /**
     * Logs out from the push service
     */
    void logout();

    /**
     * Unsubscribes from a channel
     */
    void unSubscribe( String channel );

    /**
     * Subscribes to a channel
     */
    Observable<IPushMessage> subscribe( String channel );
}
