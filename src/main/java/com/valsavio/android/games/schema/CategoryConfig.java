/*
 * Gson model wrapping the "categories" JSON array as CategoryDetail objects; the list starts
 * empty, so a missing key yields no categories.
 */
package com.valsavio.android.games.schema;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CategoryConfig {
    @Expose
    @SerializedName("categories")
    private List<CategoryDetail> mCategories = new ArrayList<>();

    public List<CategoryDetail> getCategories() { return mCategories; }
}
