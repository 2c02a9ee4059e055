/*
 * Holds the list of games parsed from a get-games reply. The nested deserializer treats the whole
 * JSON element as an array of game entries, lets the Gson context parse it, and wraps the list in
 * a new response. getGames stays package-visible for GameAPIClient.
 */
package com.valsavio.android.raptor.disco.game;

import com.valsavio.android.raptor.disco.transport.RaptorResponse;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class GetGamesResponse extends RaptorResponse {
    public static final JsonDeserializer<GetGamesResponse> DESERIALIZER = new GamesDeserializer();

    private List<GameEntry> mGames;

    private void setGames(List<GameEntry> games) {
        mGames = games;
    }

    List<GameEntry> getGames() {
        return mGames;
    }

    private static class GamesDeserializer implements JsonDeserializer<GetGamesResponse> {
        @Override
        public GetGamesResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // An anonymous TypeToken subclass keeps the generic element type that erasure would
            // drop, so each array item is built as a GameEntry.
            Type type = new TypeToken<ArrayList<GameEntry>>() {}.getType();
            List<GameEntry> games = context.deserialize(json, type);
            GetGamesResponse response = new GetGamesResponse();
            response.setGames(games);
            return response;
        }
    }
}
