/*
 * Tries a list of deep-link matchers in registration order and returns the first non-null result.
 * Builders are built when registered, so a filter's settings are fixed from then on. observeMatch
 * wraps match for Rx callers. It emits one item when a matcher accepts the URI, completes empty
 * when none does, and emits an error if matching throws.
 */
package com.valsavio.android.routing;

import com.valsavio.android.util.Guard;

import java.net.URI;
import java.util.LinkedList;

import javax.annotation.Nonnull;

import rx.Observable;

public class DeepLinkFilterCollection implements IDeepLinkMatcher {

    private LinkedList<IDeepLinkMatcher> mFilters;

    public DeepLinkFilterCollection() {
        mFilters = new LinkedList<>();
    }

    /**
     * Each filter goes through registerFilter, so a null entry fails its null guard.
     */
    public DeepLinkFilterCollection(DeepLinkFilter... filters) {

        mFilters = new LinkedList<>();

        for (int i = 0; i < filters.length; i++)
            registerFilter(filters[i]);

    }

    public void clear() {
        mFilters.clear();
    }

    @Override
    public URI match(@Nonnull URI uri) {

        for (IDeepLinkMatcher filter : mFilters) {

            URI decodedUri = filter.match(uri);

            if (decodedUri != null)
                return decodedUri;
        }

        return null;
    }

    public Observable<URI> observeMatch(@Nonnull URI uri) {

        Observable<URI> match = null;

        try {

            URI result = match(uri);

            // Turns the null no-match result into an empty Observable instead of emitting null.
            match = result != null
                    ? Observable.just(result)
                    : Observable.<URI>empty();
        }

        catch(Exception ex) {

            match = Observable.error(ex);
        }

        return match;
    }

    public void registerFilter(@Nonnull DeepLinkFilter.Builder filter) {
        // Built at registration, which also empties the builder, so reusing the same builder later
        // yields no filter.
        mFilters.add(Guard.againstNull(filter, "filterBuilder").build());
    }

    public void registerFilter(@Nonnull IDeepLinkMatcher filter) {
        mFilters.add(Guard.againstNull(filter, "filter"));
    }
}
