/*
 * Marks a content processor that also takes part in session binding, which is the type
 * ContentLifecycleUtils checks for.
 */
package com.valsavio.mobileweb.content;

import com.valsavio.mobileweb.content.handlers.ContentProcessor;

public interface SessionBoundContent extends ContentProcessor, SessionBound {
}
