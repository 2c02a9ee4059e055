/*
 * Walks a collection of content processors and calls bind or unbind on those that also implement
 * SessionBoundContent, leaving the others untouched. A null or empty collection does nothing, and
 * bindAll also does nothing without a GameConfig, so processors are never bound to null.
 */
package com.valsavio.mobileweb.content;

import com.valsavio.mobileweb.content.handlers.ContentProcessor;

import java.util.Collection;

/**
 * Binds and unbinds the SessionBoundContent members of content processor collections.
 */
public final class ContentLifecycleUtils {

    protected ContentLifecycleUtils() {
    }

    public static void unbindAll(Collection<ContentProcessor> content) {
        if (content != null && content.isEmpty() == false) {
            for (ContentProcessor sbc : content) {
                // The instanceof check lets collections that mix plain processors and
                // session-bound ones pass through safely.
                if(sbc instanceof SessionBoundContent) {
                    ((SessionBoundContent)sbc).unbind();
                }
            }
        }
    }

    public static void bindAll(Collection<ContentProcessor> content, GameConfig gameConfig) {
        if (content != null && content.isEmpty() == false && gameConfig != null) {
            for (ContentProcessor sbc : content) {
                if(sbc instanceof SessionBoundContent) {
                    ((SessionBoundContent)sbc).bind(gameConfig);
                }
            }
        }
    }
}
