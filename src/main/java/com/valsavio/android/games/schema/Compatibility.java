/*
 * Gson reads a JSON object of named string arrays, such as {"lang":["en","de"]}, into a map from
 * lower-cased axis name to its values, through the adapter bound by the @JsonAdapter annotation.
 * The getters look up one axis by name and return an empty list for any axis that is not present.
 */
package com.valsavio.android.games.schema;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

@JsonAdapter(Compatibility.CompatibilityTypeAdapter.class)
public class Compatibility {

    /**
     * Insertion-ordered map from lower-cased axis name to its values; only the adapter's read
     * fills it.
     */
    private LinkedHashMap<String, List<String>> mAxes = new LinkedHashMap<>();

    /**
     * Package-private, so only code in this package, such as the adapter, can create an instance.
     */
    Compatibility() { }

    // returns the values of the given axis, or an empty list if it is absent.
    public List<String> getAxis(String name) {
        // The lookup is case-sensitive while read lower-cases names, so "Lang" finds nothing; a
        // found axis returns the stored list itself, and a missing one returns the immutable
        // Collections.emptyList().
        List<String> entries = mAxes.get(name);
        if (entries == null)
            return Collections.emptyList();
        return entries;
    }

    public List<String> getLanguages() {
        return getAxis("lang");
    }

    public List<String> getResolutions() {
        // "res" : []
        return getAxis("res");
    }

    public List<String> getTextureFormat() {
        return getAxis("texture_format");
    }

    static class CompatibilityTypeAdapter extends TypeAdapter<Compatibility> {

        @Override
        public Compatibility read(JsonReader in) throws IOException {
            return readCompatibility(in);
        }

        @Override
        public void write(JsonWriter out, Compatibility value) throws IOException {
            writeCompatibility(out, value);
        }

        public Compatibility readCompatibility(JsonReader reader) throws IOException {
            Compatibility compatibility = new Compatibility();
            String axis;
            List<String> items;
            String value;

            reader.beginObject();
            while (reader.hasNext()) {
                // axis names are stored lower-cased.
                axis = reader.nextName().toLowerCase();
                reader.beginArray();
                while (reader.hasNext()) {
                    value = reader.nextString();
                    // The list is created on the first value, so an axis given as an empty array
                    // never enters the map, and two names that lower-case alike, such as "Lang"
                    // and "lang", share one list.
                    items = compatibility.mAxes.get(axis);
                    if (items == null) {
                        items = new LinkedList<>();
                        compatibility.mAxes.put(axis, items);
                    }
                    items.add(value);
                }
                reader.endArray();
            }
            reader.endObject();
            return compatibility;

        }

        public void writeCompatibility(JsonWriter writer, Compatibility list) throws IOException {
        }
    }
}
