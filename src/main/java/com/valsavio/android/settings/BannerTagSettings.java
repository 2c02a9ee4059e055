package com.valsavio.android.settings;

import com.valsavio.android.util.Guard;
import com.typesafe.config.Config;

import java.util.Collection;
import java.util.TreeMap;

import javax.annotation.Nonnull;

/**
 * Tags are kept in a TreeMap, so getTags iterates in ascending id order.
 */
public class BannerTagSettings implements IBannerTagSettings, IInjectSettings {

    private final TreeMap<Integer, BannerTag> mTags = new TreeMap<>();

    private void parseTags(Config config) {
        // Only ids 1 to 5 are read. For id 3 the path is "3" inside the BTags section, and any
        // other keys there are ignored.
        for (int i = 0; i < 5; i++){
            int id = i + 1;
            String key = String.valueOf(id);

            if (config.hasPath(key)) {
                addTag(id, config.getString(key));
            }
        }
    }

    /**
     * If a banner tag exists at the specified id, it will be replaced by
     * a new banner tag.
     *
     * @param id Identifier for the specified banner tag.
     * @param value The banner tag value.
     */
    public void addTag(int id, @Nonnull String value) {
        Guard.againstNull(value, "value");
        mTags.put(id, new BannerTag(id, value));
    }

    @Override
    public BannerTag getTag(int id) {
        return mTags.get(id);
    }

    @Override
    public Collection<BannerTag> getTags() {
        // This is the map's live values view, not a copy.
        return mTags.values();
    }

    @Override
    public boolean hasTag(int id) {
        return mTags.containsKey(id);
    }

    @Override
    public void injectSettings(@Nonnull Config config) {
        // Tags are only added or replaced here. Tags missing from the config stay as they were.
        if (config.hasPath("BTags")) {
            parseTags(config.getConfig("BTags"));
        }
    }
}
