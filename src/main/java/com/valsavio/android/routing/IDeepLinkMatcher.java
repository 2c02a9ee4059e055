/*
 * Maps an incoming deep-link URI to the URI to route to, or null when it is not accepted.
 */
package com.valsavio.android.routing;

import java.net.URI;

import javax.annotation.Nonnull;

public interface IDeepLinkMatcher {
    URI match(@Nonnull URI uri);
}
