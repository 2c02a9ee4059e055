/*
 * A single-method test on a ProxyRequest; PredicateProcessor marks a request as origin when any of
 * its predicates matches.
 */
package com.valsavio.mobileweb.content.handlers;

import com.valsavio.mobileweb.content.ProxyRequest;

public interface RequestPredicate {
    boolean matches(ProxyRequest request);
}
