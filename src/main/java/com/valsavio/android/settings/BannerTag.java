/*
 * Immutable map entry that pairs a numeric banner tag id with its value. The key is derived as
 * btag plus the id, so id 3 gives btag3, and setValue leaves the stored value unchanged.
 */
package com.valsavio.android.settings;

import java.util.Map;

public class BannerTag implements Map.Entry<String, String> {

    private final int mId;
    private final String mValue;

    public BannerTag(int id, String value) {
        mId = id;
        mValue = value;
    }

    public int getId() {
        return mId;
    }

    @Override
    public String getKey() {
        return "btag" + mId;
    }

    @Override
    public String getValue() {
        return mValue;
    }

    @Override
    public String setValue(String value) {
        return value; // Values are immutable.
    }
}
