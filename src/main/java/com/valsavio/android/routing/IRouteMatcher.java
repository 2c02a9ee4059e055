/*
 * Resolves a URI to a Route; DeepLinkRouter treats a null result as no match.
 */
package com.valsavio.android.routing;

import java.net.URI;

import javax.annotation.Nonnull;

public interface IRouteMatcher {
    Route match(@Nonnull URI uri);
}
