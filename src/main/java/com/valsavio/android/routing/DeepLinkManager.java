/*
 * Entry point for deep links arriving in Android intents. It decides whether an intent carries a
 * deep link, converts its android.net.Uri to java.net.URI, and runs the URI through a
 * DeepLinkFilterCollection. Only VIEW intents with data that were not relaunched from history
 * count as deep links. Plain match logs a warning on no match and a debug line on a match; the
 * Observable variants do not log.
 */
package com.valsavio.android.routing;

import android.content.Intent;
import android.net.Uri;

import com.valsavio.android.util.Guard;

import java.net.URI;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;

/**
 * Manages the deep links for the application
 */
@SuppressWarnings("UnusedDeclaration")
public class DeepLinkManager implements IDeepLinkMatcher {

    private static final Logger LOG = LoggerFactory.getLogger(DeepLinkManager.class);
    private DeepLinkFilterCollection mFilters;

    public DeepLinkManager() {
        mFilters = new DeepLinkFilterCollection();
    }

    private static URI convertToJavaURI(@Nonnull Uri uri) {
        return URIUtils.convertToJavaURI(Guard.againstNull(uri, "uri").toString());
    }

    @Nonnull
    public static URI getDeepLinkUri(@Nonnull Intent intent) {
        // The intent must carry data; a null Uri fails the guard inside convertToJavaURI.
        return convertToJavaURI(intent.getData());
    }

    public static boolean hasDeepLinkData(Intent intent) {

        if (intent == null)
            return false;

        String action = intent.getAction();
        Uri intentData = intent.getData();

        // The action must be exactly ACTION_VIEW and data must be present.
        if (action == null || !action.equals(Intent.ACTION_VIEW) || intentData == null)
            return false;

        // An activity relaunched from the recent-apps history gets its old intent again, so acting
        // on it would repeat an old deep link.
        if (hasFlag(intent, Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY)) {

            LOG.warn("Ignoring deep link when launched from history. {}", getDeepLinkUri(intent));
            return false;
        }

        return true;
    }

    private static boolean hasFlag(Intent intent, int flag) {
        // Any nonzero masked bit means the flag is set; testing > 0 works because the flag passed
        // here is positive.
        return (intent.getFlags() & flag) > 0;
    }

    /**
     * Copies the link onto another intent as a VIEW action, so the destination passes
     * hasDeepLinkData unless it carries the history flag.
     */
    public static void propagateDeepLink(Intent source, Intent destination) {
        destination.setAction(Intent.ACTION_VIEW);
        destination.setData(source.getData());
    }

    /**
     * Returns null without logging when the intent has no usable deep link.
     */
    public URI match(Intent intent) {

        return !hasDeepLinkData(intent)
                ? null
                : match(getDeepLinkUri(intent));
    }

    @Override
    public URI match(@Nonnull URI uri) {

        URI result = mFilters.match(uri);

        if (result == null) {

            LOG.warn("Invalid deep link. {}", uri);
        }

        else {

            LOG.debug("Matched deep link. {}", uri);
        }

        return result;
    }

    public Observable<URI> observeMatch(@Nonnull Intent intent) {

        // An intent without deep-link data yields an empty Observable, the same outcome as a URI
        // no filter accepts.
        return !hasDeepLinkData(intent)
                ? Observable.<URI>empty()
                : observeMatch(getDeepLinkUri(intent));
    }

    public Observable<URI> observeMatch(@Nonnull URI uri) {
        return mFilters.observeMatch(uri);
    }

    public void registerFilter(@Nonnull DeepLinkFilter.Builder filter) {
        mFilters.registerFilter(filter);
    }

    public void registerFilter(@Nonnull IDeepLinkMatcher filter) {
        mFilters.registerFilter(filter);
    }
}
