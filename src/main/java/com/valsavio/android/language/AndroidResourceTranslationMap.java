/*
 * Serves translations straight from the app's string resources: an id is looked up as a resource
 * name and, if found, that string is returned, otherwise the id itself. Any language passed in
 * plays no part in the lookup.
 */
package com.valsavio.android.language;

import android.app.Application;
import android.content.Context;

import com.valsavio.android.AndroidScalarResourceProvider;
import com.valsavio.android.util.Guard;

import javax.annotation.Nonnull;
import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * {@link ITranslationMap} implementation backed by Android string resources.
 */
@Singleton
public class AndroidResourceTranslationMap implements ITranslationMap {
    private final AndroidScalarResourceProvider mResourceProvider;

    @Inject
    public AndroidResourceTranslationMap(Application application) {
        // The cast selects the Context constructor; without it this(application) would resolve
        // back to this same constructor.
        this((Context) application);
    }

    public AndroidResourceTranslationMap(Context context) {
        mResourceProvider = new AndroidScalarResourceProvider(context);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getLanguage() {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Nonnull
    @Override
    public String getString(@Nonnull String id) {
        Guard.againstNull(id, "id");

        int resId = mResourceProvider.getStringResourceId(id);

        // Only a positive resource id counts as found; otherwise the key is echoed, so
        // "game_load_error" with no matching resource returns "game_load_error".
        return resId > 0 ? mResourceProvider.getString(resId) : id;
    }

    /**
     * {@inheritDoc}
     */
    @Nonnull
    @Override
    public String getStringByLang(@Nonnull String id, @Nonnull String currentLanguage) {
        return getString(id);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean hasString(String id) {
        Guard.againstNull(id, "id");

        int resId = mResourceProvider.getStringResourceId(id);

        return resId > 0;
    }
}
