/*
 * Wraps the jackpots reply as a list of GameJackpot entries. The public DESERIALIZER turns the
 * JSON array body into a response that carries that list.
 */
package com.valsavio.android.raptor.disco.progressive;

import com.valsavio.android.raptor.disco.progressive.schema.GameJackpot;
import com.valsavio.android.raptor.disco.transport.RaptorResponse;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class JackpotsResponse extends RaptorResponse
{
    public final static JsonDeserializer<JackpotsResponse> DESERIALIZER = new JackpotsDeserializer();
    private List<GameJackpot> mGames;

    private void setGames( List<GameJackpot> games )
    {
        mGames = games;
    }

    List<GameJackpot> getGames()
    {
        return mGames;
    }

    private static class JackpotsDeserializer implements JsonDeserializer
    {
        @Override
        public JackpotsResponse deserialize( JsonElement json, Type typeOfT, JsonDeserializationContext context ) throws JsonParseException
        {
            // The anonymous TypeToken subclass keeps the generic element type, which a plain
            // ArrayList class literal would erase.
            TypeToken<ArrayList<GameJackpot>> ITEM_TYPE = new TypeToken<ArrayList<GameJackpot>>()
            {};

            // Delegating to the context parses each element with the same Gson configuration,
            // including GameJackpot's field annotations; a JSON null body yields a null list.
            List<GameJackpot> games = context.deserialize( json, ITEM_TYPE.getType() );
            JackpotsResponse response = new JackpotsResponse();
            response.setGames( games );

            return response;
        }
    }
}
