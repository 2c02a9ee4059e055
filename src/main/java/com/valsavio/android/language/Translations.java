/*
 * Holds a shared no-op translation map and a helper that layers one map over another. EMPTY
 * answers every lookup with the id itself, reports no language and says it has no strings.
 */
package com.valsavio.android.language;

import com.valsavio.android.util.Guard;

import javax.annotation.Nonnull;

public final class Translations {
    
    /** A default {@code ITranslationMap} instance that does not translate anything. */
    public static final ITranslationMap EMPTY = new ITranslationMap() {
        
        /** {@inheritDoc} */
        @Override
        public String getLanguage() {
            return null;
        }
        
        /** {@inheritDoc} */
        @Nonnull
        @Override
        public String getString(@Nonnull String id) {
            Guard.againstNull(id, "id");
            
            return id;
        }
        
        /** {@inheritDoc} */
        @Nonnull
        @Override
        public String getStringByLang(@Nonnull String id, @Nonnull String language) {
            return getString(id);
        }
        
        /** {@inheritDoc} */
        @Override
        public boolean hasString(String id) {
            return false;
        }
    };
    
    private Translations() {
    }
    
    public static ITranslationMap chain(ITranslationMap translations, ITranslationMap other) {
        Guard.againstNull(translations, "translations");
        
        // Returns translations unchanged when other is null or the same instance, so no needless
        // chain is built; otherwise translations is asked first and other only for ids it lacks.
        return other == null || other == translations ? translations : new ChainedTranslationMap(translations, other);
    }
}
