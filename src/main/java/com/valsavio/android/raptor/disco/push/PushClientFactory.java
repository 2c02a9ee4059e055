/*
 * Selects and caches the push client. getClientAsync returns the cached client if one exists.
 * Otherwise it fetches the server's protocol list and initializes the first registered client that
 * supports an offered protocol. A faulted fetch, or no match, ends in a task faulted with
 * NoSupportedPushClientException.
 */
package com.valsavio.android.raptor.disco.push;

import bolts.Continuation;
import bolts.Task;

import com.valsavio.android.raptor.disco.push.schema.Protocol;
import com.valsavio.android.raptor.disco.push.signalr.SignalRClient;
import com.valsavio.android.raptor.disco.transport.Messenger;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PushClientFactory
{
    private final static Logger      LOG = LoggerFactory.getLogger( PushClientFactory.class );
    /**
     * Candidate clients, in priority order for a given protocol; only SignalRClient is registered
     * here.
     */
    private        List<IPushClient> mClients;
    /**
     * Set only after a successful initialize; until then, each call sends a new protocols request.
     */
    private        IPushClient       mPushClient;
    private Messenger mMessenger;

    public PushClientFactory( @Nonnull Messenger messenger )
    {
        mClients = new ArrayList<>();
        mMessenger = messenger;

        mClients.add( new SignalRClient() );
    }

    public Task<IPushClient> getClientAsync()
    {
        if( mPushClient != null )
        {
            return Task.forResult( mPushClient );
        }

        PushProtocolsRequest pushClientRequest = new PushProtocolsRequest();
        return mMessenger.<PushProtocolsRequest, PushProtocolsResponse>sendAsync( pushClientRequest ).continueWithTask( new Continuation<PushProtocolsResponse, Task<IPushClient>>()
        {
            @Override
            public Task<IPushClient> then( Task<PushProtocolsResponse> task ) throws Exception
            {
                if( ! task.isFaulted() )
                {
                    LOG.info( "Completed protocols request. Selecting push client..." );
                    // The first client in the list that supports an offered protocol is used
                    for( Protocol protocol : task.getResult().getProtocols() )
                    {
                        for( final IPushClient client : mClients )
                        {
                            if( client.isSupported( protocol.getType(), protocol.getVersion(), protocol.getParams() ) )
                            {
                                // Cached only after its initialize task finishes successfully.
                                return client.initialize( protocol.getParams() ).onSuccess( new Continuation<IPushClient, IPushClient>()
                                {
                                    @Override
                                    public IPushClient then( Task<IPushClient> initTask ) throws Exception
                                    {
                                        mPushClient = client;
                                        return initTask.getResult();
                                    }
                                } );
                            }
                        }
                    }
                }
                // Throwing inside continueWithTask makes the returned task fault with this
                // exception instead of throwing to the caller.
                throw new NoSupportedPushClientException( "No supported push client was found! Push messages will NOT be received!" );
            }
        } );
    }

}
