/*
 * Stores a game's translated strings per language code, each language holding a
 * TranslatedStringCollection of id-to-text pairs, in a map whose keys compare case-insensitively.
 * A lazily built Gson adapter reads a nested JSON object such as {"en":{"title":"X"}} into it and
 * then drops any language that came with no strings. getTranslations picks the stored languages
 * the caller names, in the caller's order, and chains them into one ITranslationMap. Every access
 * to the map is synchronised on the map itself, and writing to JSON always throws.
 */
package com.valsavio.android.games.schema;

import com.valsavio.android.language.ITranslationMap;
import com.valsavio.android.language.TranslatedStringCollection;
import com.valsavio.android.language.Translations;
import com.valsavio.android.util.Guard;
import com.valsavio.android.util.StringUtils;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import javax.annotation.Nonnull;

public class GameInfoStrings {

    /**
     * Values are only ever put by getOrAddTranslations, which creates TranslatedStringCollection
     * instances; that is what lets the casts elsewhere in this class hold.
     */
    private final TreeMap<String, ITranslationMap> mStrings;

    public static TypeAdapter<GameInfoStrings> getTypeAdapter() {
        return GameInfoStringsTypeAdapter.adapter;
    }

    public GameInfoStrings() {
        mStrings = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    }

    public void addString(
            @Nonnull String languageCode,
            @Nonnull String id,
            @Nonnull String value) {

        Guard.againstNullOrEmpty(languageCode, "languageCode");
        Guard.againstNullOrEmpty(id, "id");
        Guard.againstNull(value, "value");

        // Creates the language's collection on first use, so strings added for "en" and "EN" land
        // in the same collection.
        TranslatedStringCollection translatedStringCollection =
                getOrAddTranslations(languageCode);
        translatedStringCollection.addString(id, value);
    }

    public ITranslationMap getTranslations(Collection<String> languagesCodes) {

        Guard.againstNullOrEmpty(languagesCodes, "languagesCodes");

        synchronized (mStrings) {

            // Example: with en and de stored and a request of [fr, de, en], fr is skipped, de
            // becomes the result, and then Translations.chain(de, en) is taken. The order of
            // languagesCodes therefore decides the order of the chain.
            ITranslationMap result = null;
            if (mStrings.isEmpty()) {
                result = Translations.EMPTY;
            } else {

                // build the translations map.
                for (String languageCode : languagesCodes) {

                    if (!mStrings.containsKey(languageCode)) {
                        // this locale is not offered.
                        continue;
                    }

                    result = (result == null)
                            ? mStrings.get(languageCode)
                            : Translations.chain(result, mStrings.get(languageCode));
                }

                // No requested language is offered, so Translations.EMPTY is returned; the method
                // never returns null.
                if (result == null) {
                    result = Translations.EMPTY;
                }
            }

            return result;
        }
    }

    /**
     * Varargs form: StringUtils.toList converts the codes, which then go through the same
     * selection.
     */
    public ITranslationMap getTranslations(String... languages) {
        return getTranslations(StringUtils.toList(languages));
    }

    @Nonnull
    private TranslatedStringCollection getOrAddTranslations(@Nonnull String languageCode) {

        synchronized (mStrings) {

            // The lookup and the insertion happen under the same lock, so two concurrent callers
            // asking for one code end up with a single collection.
            TranslatedStringCollection translatedStringCollection =
                    (TranslatedStringCollection) mStrings.get(languageCode);
            if (translatedStringCollection == null) {
                translatedStringCollection = new TranslatedStringCollection(languageCode);
                mStrings.put(languageCode, translatedStringCollection);
            }

            return translatedStringCollection;
        }
    }

    /**
     * Uses the iterator's remove, so entries can be dropped while walking the map without a
     * ConcurrentModificationException.
     */
    private void removeEmptyTranslations() {

        synchronized (mStrings) {
            Iterator<Map.Entry<String, ITranslationMap>> iterator = mStrings.entrySet().iterator();
            TranslatedStringCollection translations;

            while (iterator.hasNext()) {
                translations = (TranslatedStringCollection) iterator.next().getValue();
                if (translations.size() == 0) {
                    iterator.remove();
                }
            }
        }
    }

    private static class GameInfoStringsTypeAdapter {
        static final TypeAdapter<GameInfoStrings> adapter = createAdapter();

        private static TypeAdapter<GameInfoStrings> createAdapter() {
            return new TypeAdapter<GameInfoStrings>() {
                @Override
                public GameInfoStrings read(JsonReader in) throws IOException {
                    return readGameInfoStrings(in);
                }

                @Override
                public void write(JsonWriter out, GameInfoStrings value) throws IOException {
                    writeGameInfoStrings(out, value);
                }

                public GameInfoStrings readGameInfoStrings(JsonReader reader) throws IOException {

                    GameInfoStrings gameTranslations = new GameInfoStrings();
                    String languageCode;
                    TranslatedStringCollection translatedStringCollection;
                    String key;
                    String value;

                    reader.beginObject();
                    while (reader.hasNext()) {
                        // Language codes are kept as written, but the case-insensitive keys still
                        // merge "en" and "EN" into one collection.
                        languageCode = reader.nextName();
                        translatedStringCollection = gameTranslations.getOrAddTranslations(languageCode);
                        reader.beginObject();
                        while (reader.hasNext()) {
                            key = reader.nextName();
                            value = reader.nextString();
                            translatedStringCollection.addString(key, value);
                        }
                        reader.endObject();
                    }
                    reader.endObject();

                    // A language given as an empty object, such as "fr":{}, was still added by
                    // getOrAddTranslations; it is removed here, because otherwise getTranslations
                    // would select a language that has no strings.
                    gameTranslations.removeEmptyTranslations();
                    return gameTranslations;
                }

                public void writeGameInfoStrings(JsonWriter writer, GameInfoStrings list)
                        throws IOException {
                    throw new UnsupportedOperationException();
                }

            };
        }
    }
}
