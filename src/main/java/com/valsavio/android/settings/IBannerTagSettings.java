/*
 * Looks up banner tags by integer game type, or lists them all.
 */
package com.valsavio.android.settings;

import java.util.Collection;

public interface IBannerTagSettings {

    public BannerTag getTag(int gameType);

    public Collection<BannerTag> getTags();

    public boolean hasTag(int gameType);
}
