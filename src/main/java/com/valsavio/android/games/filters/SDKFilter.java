/*
 * Shows a game only when the device's SDK level reaches a minimum version. A nested Gson
 * deserializer builds the filter from a bare number, from a numeric string, or from an object
 * whose "version" member holds either form.
 */
package com.valsavio.android.games.filters;

import com.valsavio.android.games.schema.GameDetails;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SDKFilter implements IGameFilter {
    public static final String SDK_FILTER = "sdk";
    private static final Logger LOG = LoggerFactory.getLogger(SDKFilter.class);
    public static final JsonDeserializer<SDKFilter> DESERIALIZER =
        new SDKFilterDeserializer();

    private int mMinVersion;

    public SDKFilter(int minVersion) {
        mMinVersion = minVersion;
    }

    @Override
    public boolean canShow(GameDetails game, IGameFilterContext ctx) {
        // The bound is inclusive: a minimum of 21 passes on a device at 21 and fails on one at 19.
        boolean check = mMinVersion <= ctx.getDeviceInformation().getSdkVersion();

        if (!check) {
            LOG.info("SDKFilter marked game [{}] as hidden. Game requires at least version [{}]",
                game.getName(), mMinVersion);
        }

        return check;
    }

    public int getMinVersion() {
        return mMinVersion;
    }

    @Override
    public String toString() {
        // Locale.ROOT keeps the number's format the same whatever the device locale.
        return String.format(Locale.ROOT, "sdk min Api %d", mMinVersion);
    }

    private static class SDKFilterDeserializer implements JsonDeserializer<SDKFilter> {

        /**
         * Accepts 21 and "21" alike. A string that is not an integer makes Integer.parseInt throw
         * NumberFormatException, not a JsonParseException. A boolean is rejected with
         * JsonSyntaxException.
         */
        private SDKFilter parseFilter(JsonPrimitive value) {
            SDKFilter sdjFilter;
            if (value.isNumber()) {
                sdjFilter = new SDKFilter(value.getAsInt());

            } else if (value.isString()) {
                sdjFilter = new SDKFilter(Integer.parseInt(value.getAsString()));

            } else {
                throw new JsonSyntaxException("Expected sdk object or int.");
            }

            return sdjFilter;
        }


        @Override
        public SDKFilter deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            SDKFilter filter;

            // A bare primitive is parsed directly. Anything else must be a JSON object, or
            // getAsJsonObject throws IllegalStateException.
            if (json.isJsonPrimitive()) {
                JsonPrimitive jsonPrimitive = json.getAsJsonPrimitive();
                filter = parseFilter(jsonPrimitive);

            } else {
                JsonObject json_obj = json.getAsJsonObject();
                // An object without a "version" member makes get return null, so the chained call
                // throws NullPointerException; {"version": 21} and {"version": "21"} give the same
                // filter.
                JsonPrimitive json_sdk = json_obj.get("version").getAsJsonPrimitive();
                filter = parseFilter(json_sdk);
            }

            return filter;
        }
    }
}
