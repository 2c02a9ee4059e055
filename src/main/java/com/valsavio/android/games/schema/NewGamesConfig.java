/*
 * Gson model wrapping the "games" JSON array as CategorizedGame entries; the list starts empty
 * when the key is absent.
 */
package com.valsavio.android.games.schema;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class NewGamesConfig {
    @Expose
    @SerializedName("games")
    private List<CategorizedGame> mGames = new ArrayList<>();

    public List<CategorizedGame> getGames() { return mGames; }
}
