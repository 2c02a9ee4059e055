/*
 * Hides a game when the device's brand does not fully match a regular expression, and supplies a
 * Gson deserializer that builds such a filter from JSON. FilterManager.parseFilter hands the value
 * under the "brand" key to Gson. The deserializer accepts either a bare string or an object that
 * holds the string under "name" or "value". A regex string that StringUtils.hasValue rejects
 * leaves the filter with no pattern, and such a filter shows every game.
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
import java.util.regex.Pattern;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DeviceBrandFilter implements IGameFilter
{
    /**
     * JSON key that FilterManager.parseFilter looks for to route a filter definition to this
     * class.
     */
    public static final String BRAND_FILTER = "brand";
    private static final Logger LOG = LoggerFactory.getLogger(DeviceBrandFilter.class);

    public static final JsonDeserializer<DeviceBrandFilter> DESERIALIZER = new BrandDeserializer();
    
    /**
     * Null when StringUtils.hasValue rejected the regex string; otherwise it holds the compiled
     * brand pattern.
     */
    private final Pattern mPattern;

    private DeviceBrandFilter(final @Nonnull String regex)
    {
        if (StringUtils.hasValue(regex))
        {
            mPattern = Pattern.compile(regex);
        }
        else
        {
            mPattern = null;
        }
    }

    public static DeviceBrandFilter create(final @Nonnull String regex)
    {
        return new DeviceBrandFilter(regex);
    }

    @Override
    public boolean canShow(final GameDetails game, final IGameFilterContext deviceContext)
    {
        boolean canShow = true;
        final String brandName = deviceContext.getDeviceInformation().getBrand();
        // Uses matches(), so the whole brand must match: pattern "Sam" does not match the brand
        // "Samsung", while "Sam.*" does.
        if (mPattern != null && !mPattern.matcher(brandName).matches())
        {
            canShow = false;
            LOG.debug("Skipping game [{}] because the brand name [{}] did not match [" + brandName + "]",
                game.getName(), getBrand());
        }
        return canShow;
    }

    public String getBrand()
    {
        // Returns the source regex, or an empty string when there is no pattern.
        return (mPattern == null) ? "" : mPattern.pattern();
    }

    private static class BrandDeserializer implements JsonDeserializer
    {
        /**
         * Numbers and booleans are rejected with JsonSyntaxException, so only string primitives
         * become filters.
         */
        private DeviceBrandFilter fromPrimitive(final JsonPrimitive primitive)
        {
            if (!primitive.isString())
            {
                throw new JsonSyntaxException("Expected string.");
            }
            return new DeviceBrandFilter(primitive.getAsString());
        }

        public DeviceBrandFilter fromElement(final JsonElement json,
                                      final Type typeOfT,
                                      final JsonDeserializationContext context) throws JsonParseException {
            final DeviceBrandFilter parsed;
            if (json.isJsonPrimitive())
            {
                parsed = fromPrimitive(json.getAsJsonPrimitive());
            }
            else
            {
                final JsonObject container = json.getAsJsonObject();
                // When both keys are present, "name" is used and "value" is ignored.
                if (container.has("name"))
                {
                    parsed = fromPrimitive(container.get("name").getAsJsonPrimitive());
                }
                else if (container.has("value"))
                {
                    parsed = fromPrimitive(container.get("value").getAsJsonPrimitive());
                }
                else
                {
                    throw new JsonSyntaxException("Expected string or object with name / value.");
                }
            }
            return parsed;
        }

        @Override
        public Object deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context)
                throws JsonParseException {
            // Gson calls this entry point, which delegates to fromElement, so both accept the same
            // JSON shapes.
            return fromElement(json, typeOfT, context);
        }
    }
}
