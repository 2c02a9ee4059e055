/*
 * Holds the list of push protocols returned by the server. DESERIALIZER reads the JSON array body
 * into Protocol entries, which PushClientFactory goes through to choose a client.
 */
package com.valsavio.android.raptor.disco.push;

import com.valsavio.android.raptor.disco.push.schema.Protocol;
import com.valsavio.android.raptor.disco.transport.RaptorResponse;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PushProtocolsResponse extends RaptorResponse
{
    public final static JsonDeserializer<PushProtocolsResponse> DESERIALIZER = new PushProtocolsDeserializer();
    private List<Protocol> mProtocols;

    private void setProtocols( List<Protocol> protocols )
    {
        mProtocols = protocols;
    }

    List<Protocol> getProtocols()
    {
        return mProtocols;
    }

    private static class PushProtocolsDeserializer implements JsonDeserializer
    {
        @Override
        public PushProtocolsResponse deserialize( JsonElement json, Type typeOfT, JsonDeserializationContext context ) throws JsonParseException
        {
            // An anonymous TypeToken subclass keeps the ArrayList<Protocol> element type for Gson
            // at runtime.
            TypeToken<ArrayList<Protocol>> ITEM_TYPE = new TypeToken<ArrayList<Protocol>>()
            {};

            // Each element is parsed through the context with the surrounding Gson configuration;
            // a JSON null body leaves the list null.
            List<Protocol> protocols = context.deserialize( json, ITEM_TYPE.getType() );
            PushProtocolsResponse response = new PushProtocolsResponse();
            response.setProtocols( protocols );

            return response;
        }
    }
}
