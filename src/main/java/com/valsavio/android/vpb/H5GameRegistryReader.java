/*
 * Reads the registry file as UTF-8 text and parses it with Gson, using MappingsDeserializer for
 * H5GameMappings. The document must be an object with a "games" array whose entries carry integer
 * "mid", "cid" and "h5cid"; for example {"games":[{"mid":7,"cid":1,"h5cid":50}]} maps (7,50) to
 * (7,1). Only IOException is caught, logged and turned into a null result, so parse errors and
 * missing keys reach the caller as runtime exceptions.
 */
package com.valsavio.android.vpb;

import com.valsavio.android.vfs.IVFile;
import com.valsavio.android.vfs.VFiles;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.lang.reflect.Type;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class H5GameRegistryReader {

    private static final Logger LOG = LoggerFactory.getLogger(H5GameRegistryReader.class);
    private final Gson mGson;

    public H5GameRegistryReader() {
        mGson = new GsonBuilder()
                .registerTypeAdapter(H5GameMappings.class, new MappingsDeserializer())
                .create();
    }

    public H5GameMappings readH5GameConfig(IVFile file) {
        H5GameMappings mappings = null;
        try {
            String json = VFiles.readUtf8(file);
            mappings = mGson.fromJson(json, H5GameMappings.class);
        } catch (IOException e) {
            LOG.warn("Unable to read H5 game registry file [{}]", file.getPath());
        }

        return mappings;
    }

    private static class MappingsDeserializer implements JsonDeserializer<H5GameMappings> {
        @Override
        public H5GameMappings deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            H5GameMappings mappings = new H5GameMappings();
            JsonArray games = json.getAsJsonObject().get("games").getAsJsonArray();
            // Entries are added in array order, so a later entry with the same mid and h5cid
            // replaces an earlier one.
            for (JsonElement gameElement: games) {
                JsonObject game = gameElement.getAsJsonObject();
                int moduleId = game.get("mid").getAsInt();
                int clientId = game.get("cid").getAsInt();
                int h5ClientId = game.get("h5cid").getAsInt();
                mappings.addMapping(moduleId, clientId, h5ClientId);
            }
            return mappings;
        }
    }
}
