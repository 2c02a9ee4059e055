/*
 * Maps media item names to file paths in a case-insensitive map, filled by a lazily built Gson
 * adapter from a JSON array of {"item":...,"path":...} objects. Lookups fetch one path by item
 * name, or collect every path whose item name begins with a prefix; writing to JSON always throws.
 */
package com.valsavio.android.games.schema;

import com.valsavio.android.util.Guard;
import com.valsavio.android.util.StringUtils;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import javax.annotation.Nonnull;

public class GameMedia {

    /**
     * The case-insensitive ordering makes getPath and hasMediaType ignore case, and a repeated
     * item name keeps only the last path.
     */
    private final TreeMap<String, String> mItems;

    public static TypeAdapter<GameMedia> getTypeAdapter() {
        return GameMediaTypeAdapter.adapter;
    }

    public GameMedia() {
        mItems = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    }

    public void add(String id, String path) {
        mItems.put(id, path);
    }

    public String getPath(@Nonnull String mediaType) {
        Guard.againstNullOrEmpty(mediaType, "mediaType");
        return mItems.get(mediaType);
    }

    /**
     * Walks every entry in the map's case-insensitive key order and keeps the values whose key
     * starts with mediaType according to String.startsWith. Example: with keys "banner", "icon"
     * and "icon_large", the prefix "icon" gives the paths of "icon" and "icon_large" in that
     * order; no match gives an empty list.
     */
    public ArrayList<String> getPaths(@Nonnull String mediaType) {

        Guard.againstNullOrEmpty(mediaType, "prefix");

        ArrayList<String> result = new ArrayList<>();
        for (Map.Entry<String, String> entry : mItems.entrySet()) {
            if (entry.getKey().startsWith(mediaType)) {
                result.add(entry.getValue());
            }
        }

        return result;
    }

    public boolean hasMediaType(@Nonnull String mediaType) {
        Guard.againstNullOrEmpty(mediaType, "mediaType");
        return mItems.containsKey(mediaType);
    }

    public int size() {
        return mItems.size();
    }

    /**
     * Lists only the item names, not their paths.
     */
    @Override
    public String toString() {
        return String.format(Locale.ROOT, "GameMedia{size=%d, items={ %s } }",
                mItems.size(),
                StringUtils.join(", ", mItems.keySet()));
    }

    private static class GameMediaTypeAdapter {
        static final TypeAdapter<GameMedia> adapter = createAdapter();

        private static TypeAdapter<GameMedia> createAdapter() {
            return new TypeAdapter<GameMedia>() {
                @Override
                public GameMedia read(JsonReader in) throws IOException {
                    return readGameMedia(in);
                }

                @Override
                public void write(JsonWriter out, GameMedia value) throws IOException {
                    writeGameMedia(out, value);
                }

                public GameMedia readGameMedia(JsonReader reader) throws IOException {

                    GameMedia gameMedia = new GameMedia();
                    String propertyName;

                    reader.beginArray();
                    while (reader.hasNext()) {

                        // item and path are reset for each object, so values never carry over from
                        // one array element to the next.
                        reader.beginObject();
                        String item = null;
                        String path = null;
                        while (reader.hasNext()) {

                            // Names are lower-cased, so "Item" and "PATH" match; any other
                            // property throws UnsupportedOperationException and aborts the read.
                            propertyName = reader.nextName().toLowerCase();
                            switch (propertyName) {
                                case "item":
                                    item = reader.nextString();
                                    break;
                                case "path":
                                    path = reader.nextString();
                                    break;
                                default:
                                    throw new UnsupportedOperationException("Unknown property. " + propertyName);
                            }

                            // This check runs after each property, so the pair is stored once both
                            // are set, whichever comes first. An object that lacks either value,
                            // or has one that StringUtils.hasValue rejects, adds nothing.
                            if (StringUtils.hasValue(item) && StringUtils.hasValue(path)) {
                                gameMedia.add(item, path);
                            }
                        }
                        reader.endObject();
                    }
                    reader.endArray();

                    return gameMedia;
                }

                public void writeGameMedia(JsonWriter writer, GameMedia list) throws IOException {
                    throw new UnsupportedOperationException();
                }

            };
        }
    }
}
