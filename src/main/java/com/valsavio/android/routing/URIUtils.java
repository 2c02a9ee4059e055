/*
 * Converts strings to java.net.URI, URL-encodes and decodes text as UTF-8, and parses a raw query
 * string into an ordered key/value map. getQueryValues takes the still-encoded query of a URI and
 * hands it to splitQuery, which decodes each key and value through decode. The resulting map is
 * wrapped in a RouteValueDictionary.
 */
package com.valsavio.android.routing;

import com.valsavio.android.util.Guard;
import com.valsavio.android.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class URIUtils {
    private static final Logger LOG = LoggerFactory.getLogger(URIUtils.class);

    private URIUtils() {
    }

    /**
     * A string that URI.create rejects is logged and replaced by an empty URI, so the caller gets
     * a URI object rather than the IllegalArgumentException.
     */
    public static URI convertToJavaURI(@Nonnull final String uri) {
        URI javaURI;
        try {
            javaURI = URI.create(Guard.againstNullOrEmpty(uri, "uri"));
        } catch (IllegalArgumentException e) {
            LOG.error("Invalid URI.", e);
            javaURI = URI.create("");
        }
        return javaURI;
    }

    /**
     * If the UTF-8 charset is reported unsupported, the input text is returned unchanged.
     */
    public static String decode(final String text) {
        String decoded = text;
        try {
            decoded = URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // OK
        }
        return decoded;
    }

    /**
     * If the UTF-8 charset is reported unsupported, the input text is returned unchanged.
     */
    public static String encode(final String text) {
        String encoded = text;
        try {
            encoded = URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // OK
        }
        return encoded;
    }

    /**
     * Returns null when the URI has no query, because splitQuery returns null for a null query.
     */
    public static RouteValueDictionary getQueryValues(URI uri) {
        final Map<String, String> queryParams = splitQuery(uri.getRawQuery());
        return queryParams != null ? new RouteValueDictionary(queryParams) : null;
    }

    /**
     * Pairs are split on '&' and keys on the first '='. A pair with no '=', or starting with '=',
     * keeps the whole raw pair as its key with a null value. LinkedHashMap keeps first-seen key
     * order. Example: "a=1&a=2&b" gives a -> "1,2" and b -> null.
     */
    public static Map<String, String> splitQuery(String query) {
        Map<String, String> map = null;
        if (query != null) {
            map = new LinkedHashMap<>();
            for (final String pair : query.split("&")) {
                final int idx = pair.indexOf("=");
                final String key = idx > 0 ? decode(pair.substring(0, idx)) : pair,
                        value = idx > 0 && pair.length() > idx + 1 ? decode(pair.substring(idx + 1)) : null;

                // If there are multiple values with the same parameter, use CSV format
                if (!map.containsKey(key)) {
                    map.put(key, value);
                } else {
                    final String valueCSV = map.get(key);
                    // A stored null or empty value is overwritten by the later one, even if that
                    // is null; a later null never erases an existing value.
                    if (StringUtils.isNullOrEmpty(valueCSV)) {
                        map.put(key, value);
                    } else if (value != null) {
                        map.put(key, valueCSV + "," + value);
                    }
                }
            }
        }
        return map;
    }
}
