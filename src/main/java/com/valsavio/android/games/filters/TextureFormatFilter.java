/*
 * Shows a game only when the device supports the texture format it requires, and a format without
 * a value, as judged by StringUtils.hasValue, imposes no requirement. A nested Gson deserializer
 * builds the filter from a bare JSON string or from an object whose "texture" member holds that
 * string, and it rejects other shapes with JsonSyntaxException.
 */
package com.valsavio.android.games.filters;

import com.valsavio.android.games.schema.GameDetails;
import com.valsavio.android.util.StringUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.util.Locale;
import java.util.Set;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TextureFormatFilter implements IGameFilter {
    public static final String TEXTURE_FILTER = "texture";
    private static final Logger LOG = LoggerFactory.getLogger(TextureFormatFilter.class);
    public static final JsonDeserializer<TextureFormatFilter> DESERIALIZER = new TextureFormatFilterDeserializer();

    /**
     * Matched by exact string membership in the device's set, so spelling and case must equal the
     * set's entries.
     */
    private final String mTextureFormat;

    public TextureFormatFilter(@Nonnull String textureFormat) {
        mTextureFormat = textureFormat;
    }

    @Override
    public boolean canShow(GameDetails game, IGameFilterContext ctx) {
        boolean check = true;

        // The set is fetched even when the format has no value, but it is only queried after
        // hasValue passes; contains would throw on a null set at that point.
        Set<String> supportedFormat = ctx.getDeviceInformation().getSupportedTextureFormats();
        if( StringUtils.hasValue(mTextureFormat) && !supportedFormat.contains(mTextureFormat))
        {
            // This filter logs at debug level, while the other filters here log hidden games at
            // info level.
            LOG.debug(
                "Skipping game [{}] because the required texture format [{}] is not supported by this device [{}].",
                game.getName(),
                mTextureFormat,
                StringUtils.join(", ", supportedFormat));
            check = false;
        }

        return check;
    }

    @Override
    public String toString() {
        return String.format(Locale.ROOT, "texture format %s", mTextureFormat);
    }

    private static class TextureFormatFilterDeserializer implements JsonDeserializer<TextureFormatFilter> {

        /**
         * Only a JSON string is accepted: the number 5 throws JsonSyntaxException and is not
         * turned into "5".
         */
        private TextureFormatFilter parseFilter(JsonPrimitive jsonPrimitive) {
            TextureFormatFilter filter;
            if (jsonPrimitive.isString()) {
                filter = new TextureFormatFilter(jsonPrimitive.getAsString());
            } else {
                throw new JsonSyntaxException("Expected string.");
            }
            return filter;
        }

        @Override
        public TextureFormatFilter deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            TextureFormatFilter filter;

            if (json.isJsonPrimitive()) {
                JsonPrimitive jsonPrimitive = json.getAsJsonPrimitive();
                filter = parseFilter(jsonPrimitive);

            } else {
                JsonObject json_obj = json.getAsJsonObject();
                // The object form is {"texture": "<format>"}. An object without that key is
                // rejected here, and a non-primitive value under it makes getAsJsonPrimitive throw
                // IllegalStateException.
                if (json_obj.has(TEXTURE_FILTER)) {
                    JsonPrimitive json_gl = json_obj.get(TEXTURE_FILTER).getAsJsonPrimitive();
                    filter = parseFilter(json_gl);
                } else {
                    throw new JsonSyntaxException("Expected string or object with name / value.");
                }
            }

            return filter;
        }
    }
}
