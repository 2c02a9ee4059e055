/*
 * Gson model of one category: its display text, numeric id, hidden flag and the ids of the
 * categories listed under it.
 */
package com.valsavio.android.games.schema;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CategoryDetail {
    @Expose
    @SerializedName("display")
    private String mDisplay;
    @Expose
    @SerializedName("id")
    private Integer mId;
    /**
     * Initialised to false, so getHidden returns false for a category whose JSON has no "hidden"
     * key.
     */
    @Expose
    @SerializedName("hidden")
    private Boolean mHidden = false;
    @Expose
    @SerializedName("categories")
    public List<Integer> mCategories = new ArrayList<>();

    public List<Integer> getCategories() { return mCategories; }
    public String getDisplay() { return mDisplay; }
    public Boolean getHidden() { return mHidden; }
    public Integer getId() { return mId; }
}
