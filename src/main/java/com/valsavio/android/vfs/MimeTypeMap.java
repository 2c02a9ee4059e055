/*
 * Looks up a MIME type for a file extension in a fixed table that is built once, when the class
 * loads. Keys include the leading dot and match regardless of case, so ".PNG" and ".png" both give
 * "image/png". Any extension not in the table, including one passed without its dot such as "png",
 * gives "application/octet-stream".
 */
package com.valsavio.android.vfs;

import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

/**
 * Maps file extensions (including the leading dot, case-insensitive) to mime types.
 */
public final class MimeTypeMap {
    private MimeTypeMap() {
    }

    private static final Map<String, String> sTypeMap;
    static {
        // The case-insensitive comparator makes lookups ignore case. It also means that a later
        // put whose key differs only in case replaces the earlier entry instead of adding a second
        // one.
        Map<String, String> result = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

        result.put(".html", "text/html");
        result.put(".template", "text/html");
        result.put(".css", "text/css");
        result.put(".json", "application/json");
        result.put(".js", "text/javascript");
        result.put(".jbc", "application/json");
        result.put(".ta", "application/json");

        // Fonts
        result.put(".eot", "application/vnd.ms-fontobject");
        result.put(".woff", "application/font-woff");
        result.put(".otf", "application/x-font-opentype");
        result.put(".ttf", "application/x-font-truetype");
        result.put(".woff2", "application/font-woff2");

        result.put(".xml", "application/xml");
        result.put(".jar", "application/java-archive");

        // Images
        result.put(".gif", "image/gif");
        result.put(".jpg", "image/jpeg");
        result.put(".png", "image/png");
        result.put(".svg", "image/svg+xml");

        // Media
        result.put(".mp3", "audio/mp3");
        result.put(".m4a", "audio/mp4");
        result.put(".mp4", "audio/mp4");
        result.put(".ogg", "audio/ogg");
        result.put(".webm", "video/webm");
        result.put(".wav", "audio/wav");

        // Text
        result.put(".txt", "text/plain");
        result.put(".glsl", "text/plain");
        result.put(".p", "text/plain");
        result.put(".fnt", "text/plain");

        // Other
        result.put(".so", "application/octet-stream");

        //noinspection SpellCheckingInspection
        result.put(".appcache", "text/cache-manifest");  // offline manifest
        // Overrides the earlier ".xml" entry
        result.put(".xml", "text/xml");

        // The table is wrapped read-only, so callers cannot change the shared static table.
        sTypeMap = Collections.unmodifiableMap(result);
    }

    public static String getMimeTypeFromExtension(String extension) {
        // A null extension throws NullPointerException here, because the case-insensitive
        // comparator cannot compare null.
        final String mimeType = sTypeMap.get(extension);

        // Unknown keys fall back to the generic binary type. For example, ".zip" is not in the
        // table and gives "application/octet-stream".
        return mimeType != null ? mimeType : "application/octet-stream";
    }
}
