/*
 * Describes the GET request for progressive jackpots, whose reply is parsed into a
 * JackpotsResponse.
 */
package com.valsavio.android.raptor.disco.progressive;

import com.valsavio.android.raptor.IPlayerSession;
import com.valsavio.android.raptor.disco.transport.ProgressiveAddresses;
import com.valsavio.android.raptor.disco.transport.RaptorRequest;

public class JackpotsRequest extends RaptorRequest<JackpotsResponse>
{
    private IPlayerSession mSession;

    protected JackpotsRequest( IPlayerSession session )
    {
        super( "Casino_ProgressivePublicAPI", JackpotsResponse.class );
        mSession = session;
    }

    @Override
    public String getAddress()
    {
        // The address is chosen on every call. The same request object goes to the authenticated
        // address when the session is logged in at send time, and to the public one otherwise.
        return mSession.isLoggedIn()? ProgressiveAddresses.get().jackpotsAuthenticated() : ProgressiveAddresses.get().jackpots();
    }

    @Override
    public String getHttpMethod()
    {
        return "GET";
    }
}
