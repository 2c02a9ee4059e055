/*
 * Gson model of one game entry: the JSON "mid" and "cid" numbers plus the ids of the categories it
 * belongs to, a list that starts empty when the key is absent.
 */
package com.valsavio.android.games.schema;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CategorizedGame {
    @Expose
    @SerializedName("mid")
    public int mMid;
    @Expose
    @SerializedName("cid")
    public int mCid;
    @Expose
    @SerializedName("categories")
    public List<Integer> mCategories  = new ArrayList<>();

    public List<Integer> getCategories() { return mCategories; }
    public int getCid() { return mCid; }
    public int getMid() { return mMid; }
}
