/*
 * Holds the colours of a game card as a case-insensitive map from property name to value. A lazily
 * built Gson adapter, fetched through getTypeAdapter, fills it from a JSON object. That adapter
 * accepts exactly five property names and fails the whole read on any other. Writing always
 * throws, so the type can only be read from JSON.
 */
package com.valsavio.android.games.schema;

import com.valsavio.android.util.Guard;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.TreeMap;

import javax.annotation.Nonnull;

public class GameCardColors {

    /**
     * The case-insensitive ordering makes getColorValue("Primary") and getColorValue("primary")
     * find the same entry, and a repeated key overwrites the earlier value.
     */
    private final TreeMap<String, String> mColorPropertyItems;

    public static TypeAdapter<GameCardColors> getTypeAdapter() {
        return GameCardColorsTypeAdapter.adapter;
    }

    public GameCardColors() {
        mColorPropertyItems = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    }

    public void addItem(String key, String value) {
        mColorPropertyItems.put(key, value);
    }

    public String getColorValue(@Nonnull String key) {
        Guard.againstNullOrEmpty(key, "key");
        return mColorPropertyItems.get(key);
    }

    public int size() {
        return mColorPropertyItems.size();
    }

    /**
     * True when at least one colour was stored; an empty JSON object or a freshly constructed
     * instance yields false.
     */
    public boolean validateGameCardColors() {
        if(size() > 0) {
            return true;
        }else {
            return false;
        }
    }

    /**
     * Holder class: its static field is initialised once, on the first call to getTypeAdapter,
     * under the JVM's class-initialisation lock, so every caller shares one adapter.
     */
    private static class GameCardColorsTypeAdapter {
        static final TypeAdapter<GameCardColors> adapter = createAdapter();

        private static TypeAdapter<GameCardColors> createAdapter() {
            return new TypeAdapter<GameCardColors>() {
                @Override
                public GameCardColors read(JsonReader in) throws IOException {
                    return readGameCardColors(in);
                }

                @Override
                public void write(JsonWriter out, GameCardColors value) throws IOException {
                    writeGameCardColors(out, value);
                }

                public GameCardColors readGameCardColors(JsonReader reader) throws IOException {
                    GameCardColors gameCardColors = new GameCardColors();
                    String sValue;
                    String sKey;
                    reader.beginObject();
                    while (reader.hasNext()) {
                        // Lower-casing before the switch makes "PrimaryText" match the
                        // "primarytext" case. Any name outside the five cases throws
                        // UnsupportedOperationException and abandons the partly read object.
                        sKey = reader.nextName().toLowerCase();
                        switch (sKey) {
                            case "primary":
                                sValue = reader.nextString();
                                gameCardColors.addItem("primary", sValue);
                                break;
                            case "secondary":
                                sValue = reader.nextString();
                                gameCardColors.addItem("secondary", sValue);
                                break;
                            case "primarytext":
                                sValue = reader.nextString();
                                gameCardColors.addItem("primarytext", sValue);
                                break;
                            case "secondarytext":
                                sValue = reader.nextString();
                                gameCardColors.addItem("secondarytext", sValue);
                                break;
                            case "accent":
                                sValue = reader.nextString();
                                gameCardColors.addItem("accent", sValue);
                                break;
                            default:
                                throw new UnsupportedOperationException("Unknown property. " + sKey);
                        }
                    }
                    reader.endObject();
                    return gameCardColors;
                }

                public void writeGameCardColors(JsonWriter writer, GameCardColors list) throws IOException {
                    throw new UnsupportedOperationException();
                }
            };
        }
    }
}
