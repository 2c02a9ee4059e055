/*
 * Static factories for RequestPredicate: a constant that matches everything, and/or combinators,
 * and tests on the request path by prefix, by whole path or by extension. Each factory passes its
 * arguments to Guard before it builds the anonymous predicate, so argument checks happen when the
 * predicate is created, not when it is matched.
 */
package com.valsavio.mobileweb.content.handlers;

import com.valsavio.android.util.Guard;
import com.valsavio.android.util.StringUtils;
import com.valsavio.mobileweb.content.PathUtils;
import com.valsavio.mobileweb.content.ProxyRequest;

/**
 * A collection of {@link RequestPredicate RequestPredicates}.
 */
@SuppressWarnings("unused")
public final class RequestPredicates {
    private RequestPredicates() {
    }

    /**
     * Matches every request and never looks at it, so even a null request gives true.
     */
    public static final RequestPredicate ALWAYS = new RequestPredicate() {
        @Override
        public boolean matches(ProxyRequest request) {
            return true;
        }
    };

    public static RequestPredicate and(final RequestPredicate predicate1, final RequestPredicate predicate2) {
        Guard.againstNull(predicate1, "predicate1");
        Guard.againstNull(predicate2, "predicate2");

        return new RequestPredicate() {
            @Override
            public boolean matches(ProxyRequest request) {
                // && short-circuits, so predicate2 is not evaluated when predicate1 returns false.
                return predicate1.matches(request) && predicate2.matches(request);
            }
        };
    }

    public static RequestPredicate pathStartsWith(final String path) {
        Guard.againstNullOrEmpty(path, "path");

        return new RequestPredicate() {
            @Override
            public boolean matches(ProxyRequest request) {
                // Case-sensitive prefix test: for example, "/Images" matches "/Images/a.png" but
                // not "/images/a.png".
                return request.getPath().startsWith(path);
            }
        };
    }

    public static RequestPredicate or(final RequestPredicate predicate1, final RequestPredicate predicate2) {
        Guard.againstNull(predicate1, "predicate1");
        Guard.againstNull(predicate2, "predicate2");

        return new RequestPredicate() {
            @Override
            public boolean matches(ProxyRequest request) {
                // || short-circuits, so predicate2 runs only when predicate1 returns false.
                return predicate1.matches(request) || predicate2.matches(request);
            }
        };
    }

    public static RequestPredicate pathEquals(final String path) {
        Guard.againstNullOrEmpty(path, "path");

        return new RequestPredicate() {
            @Override
            public boolean matches(ProxyRequest request) {
                // Unlike the other path tests, this returns false for a null request or a null or
                // empty path instead of dereferencing it, and it ignores case, so "/Data" matches
                // "/data".
                return !(request == null || StringUtils.isNullOrEmpty(request.getPath())) && request.getPath
                        ().equalsIgnoreCase(path);
            }
        };
    }

    public static RequestPredicate extensionEquals(final String extension) {
        Guard.againstNullOrEmpty(extension, "extension");

        return new RequestPredicate() {
            @Override
            public boolean matches(ProxyRequest request) {
                // The comparison is exact and case-sensitive, so the argument must be written the
                // way PathUtils.getExtension reports extensions.
                return PathUtils.getExtension(request.getPath()).equals(extension);
            }
        };
    }
}
