/*
 * Turns a banner's JSON "type" string into an enum constant, falling back to UNKNOWN for anything
 * that does not match a key exactly.
 */
package com.valsavio.android.banners;

import com.valsavio.android.util.StringUtils;

import java.util.LinkedHashMap;

/**
 * The type of banner
 */
public enum BannerType {

    UNKNOWN("unknown"),
    IMAGE("image"),
    VIDEO("video");

    //Mappings of a json key to BannerType
    private static LinkedHashMap<String, BannerType> sKeyMap = new LinkedHashMap<>();
    /**
     * Runs after all constants exist, so each key maps to its constant.
     */
    static
    {
        for (BannerType current : BannerType.values()) {
            sKeyMap.put(current.mKey, current);
        }
    }

    private final String mKey;

    BannerType(String key) {
        mKey = key;
    }


    public static BannerType parse(String key){

        BannerType type = UNKNOWN;

        // Matching is case-sensitive: "image" gives IMAGE, but "Image", null or an empty string
        // give UNKNOWN.
        if(!StringUtils.isNullOrEmpty(key) && sKeyMap.containsKey(key)){
            type = sKeyMap.get(key);
        }

        return type;
    }


    public String getKey()
    {
        return mKey;
    }
}
