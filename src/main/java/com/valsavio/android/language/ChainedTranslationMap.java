/*
 * Combines several translation maps into one lookup that asks them in the order they were added.
 * Plain lookups return the answer of the first map that has the id, and fall back to the id
 * itself. Language lookups skip maps of other languages and switch to the plain lookup as soon as
 * they meet a map with no language. The chain reports no language of its own, so a chain nested in
 * another chain triggers that switch.
 */
package com.valsavio.android.language;

import com.valsavio.android.util.Guard;

import java.util.LinkedList;

import javax.annotation.Nonnull;

class ChainedTranslationMap implements ITranslationMap {
    
    private final LinkedList<ITranslationMap> maps;
    
    public ChainedTranslationMap () {
        maps = new LinkedList<>();
    }
    
    public ChainedTranslationMap (ITranslationMap... maps) {
        this();
        for (int i = 0; i < maps.length; i++) {
            addMap(maps[i]);
        }
    }
    
    /**
     * Maps are appended, so a map added later is consulted only after all earlier ones have no
     * entry; returning this allows calls to be chained.
     */
    public ChainedTranslationMap addMap(@Nonnull ITranslationMap translations) {
        Guard.againstNull(translations, "translations");
        
        maps.add(translations);
        return this;
    }
    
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
        
        // With no maps, and also when no map has the id, the id itself is returned untranslated.
        if (maps.size() == 0) {
            return id;
        }
        
        for (ITranslationMap map : maps) {
            if (map.hasString(id)) {
                return map.getString(id);
            }
        }
        
        return id;
    }
    
    /** {@inheritDoc} */
    @Nonnull
    @Override
    public String getStringByLang(@Nonnull String id, String language) {
        Guard.againstNull(id, "id");
        
        if (maps.size() == 0) {
            return id;
        }
        
        // Example: with maps [French, language-less] and language "en", the French map is skipped,
        // then the language-less map sends the call to getString, which searches every map
        // including the French one.
        for (ITranslationMap map : maps) {
            if (map.getLanguage() == null) {
                return getString(id);
            }
            if (map.getLanguage().equals(language) && map.hasString(id)) {
                return map.getStringByLang(id, language);
            }
        }
        
        return id;
    }
    
    @Override
    public boolean hasString(String id) {
        if (maps.size() == 0) {
            return false;
        }
        
        for (ITranslationMap map : maps) {
            if (map.hasString(id)) {
                return true;
            }
        }
        
        return false;
    }
}
