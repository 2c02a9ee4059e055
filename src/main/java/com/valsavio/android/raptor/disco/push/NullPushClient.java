/*
 * No-op IPushClient. Initialization yields the client itself, authentication reports success
 * without doing anything, and subscribing returns an empty stream that completes at once.
 */
package com.valsavio.android.raptor.disco.push;

import bolts.Task;

import java.util.Map;

import rx.Observable;

public class NullPushClient implements IPushClient
{
    @Override
    public Task<IPushClient> initialize( Map<String, String> protocolParams )
    {
        return Task.forResult( (IPushClient) this );
    }

    @Override
    public boolean isSupported( String type, String version, Map<String, String> params )
    {
        // Always false, so a factory that selects by isSupported never picks this client.
        return false;
    }

    @Override
    public Task<Boolean> authenticateAsync( String sessionId )
    {
        return Task.forResult( true );
    }

    @Override
    public void authenticate( String sessionId )
    {

    }

    @Override
    public void logout()
    {

    }

    @Override
    public void unSubscribe( String channel )
    {

    }

    @Override
    public Observable<IPushMessage> subscribe( String topic )
    {
        return Observable.empty();
    }
}
