/*
 * Keeps an insertion-ordered set of game identifiers, each built from a mid and a cid. A lazily
 * built Gson adapter fills it from a JSON array of three-number arrays; writing always throws.
 */
package com.valsavio.android.games.schema;

import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.util.Guard;
import com.valsavio.android.util.StringUtils;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.annotation.Nonnull;

public class GameList implements Iterable<ModuleIdentifier> {

    /**
     * The LinkedHashSet keeps first-seen order and ignores an identifier that is already present,
     * as judged by ModuleIdentifier's equality.
     */
    private LinkedHashSet<ModuleIdentifier> mGames;

    public static TypeAdapter<GameList> getTypeAdapter() {
        return GameListTypeAdapter.adapter;
    }

    public GameList() {
        mGames = new LinkedHashSet<>();
    }

    public void add(@Nonnull ModuleIdentifier gameId) {
        Guard.againstNull(gameId, "gameId");
        mGames.add(gameId);
    }

    public boolean contains(ModuleIdentifier gameIdentifier) {
        return mGames.contains(gameIdentifier);
    }

    /**
     * Returns the live backing set, so changes made through it change this list.
     */
    public Set<ModuleIdentifier> games() {
        return mGames;
    }

    @Override
    public Iterator<ModuleIdentifier> iterator() {
        return mGames.iterator();
    }

    public int size() {
        return mGames.size();
    }

    @Override
    public String toString() {
        return String.format("GameList{%s}",
                StringUtils.join(", ", mGames));
    }

    /**
     * Holder class whose static adapter is created once, when getTypeAdapter first touches it.
     */
    private static class GameListTypeAdapter {
        static final TypeAdapter<GameList> adapter = createAdapter();

        private static TypeAdapter<GameList> createAdapter() {
            return new TypeAdapter<GameList>() {
                @Override
                public GameList read(JsonReader in) throws IOException {
                    return readGameList(in);
                }

                @Override
                public void write(JsonWriter out, GameList value) throws IOException {
                    writeGameList(out, value);
                }

                public GameList readGameList(JsonReader reader) throws IOException {
                    GameList gameList = new GameList();
                    int mid;
                    int cid;

                    // Example: [[10,20,0],[11,20,5]] yields identifiers for mid 10 with cid 20 and
                    // for mid 11 with cid 20, and the third numbers are dropped. An inner array
                    // with fewer than three numbers fails at nextInt, and one with more fails at
                    // endArray; either aborts the whole read.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        reader.beginArray();
                        mid = reader.nextInt();
                        cid = reader.nextInt();
                        // the third value of each entry is skipped.
                        reader.nextInt();
                        gameList.add(ModuleIdentifier.of(mid, cid));
                        reader.endArray();
                    }
                    reader.endArray();

                    return gameList;
                }

                public void writeGameList(JsonWriter writer, GameList list) throws IOException {
                    throw new UnsupportedOperationException();
                }
            };
        }
    }
}
