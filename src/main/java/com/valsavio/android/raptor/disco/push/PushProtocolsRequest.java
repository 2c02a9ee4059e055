/*
 * GET request for the push protocols the server offers. The address comes from PushAddresses on
 * each call, and the reply is parsed into PushProtocolsResponse.
 */
package com.valsavio.android.raptor.disco.push;

import com.valsavio.android.raptor.disco.transport.PushAddresses;
import com.valsavio.android.raptor.disco.transport.RaptorRequest;

class PushProtocolsRequest extends RaptorRequest<PushProtocolsResponse>
{
    PushProtocolsRequest()
    {
        super( "Shared_PushService", PushProtocolsResponse.class );
    }

    @Override public String getAddress()
    {
        return PushAddresses.get().pushProtocols();
    }

    @Override
    public String getHttpMethod()
    {
        return "GET";
    }
}
