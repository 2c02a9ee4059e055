/*
 * Matches a java.net.URI against optional criteria and, on success, returns the URI, rewritten
 * when a rewriter is set. The criteria are scheme, host, exact path, path prefix and a path
 * template. Instances are created only through Builder, which validates each setting and hands
 * over the filter on build. match checks the criteria in that order and returns null at the first
 * failure, and any criterion left unset accepts every value. The template matcher is created on
 * the first template match and reused afterwards.
 */
package com.valsavio.android.routing;

import com.valsavio.android.util.Guard;
import com.valsavio.android.util.StringUtils;

import java.net.URI;
import java.util.regex.Pattern;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressWarnings("UnusedDeclaration")
public class DeepLinkFilter implements IDeepLinkMatcher {

    private static final Logger LOG = LoggerFactory.getLogger(DeepLinkFilter.class);

    private String mHost;
    private String mPath;
    private String mPathPrefix;
    private RouteTemplate mPathTemplate;
    private String mScheme;
    private TemplateMatcher mTemplateMatcher;
    private IRouteRewriter mUriRewriter;

    private DeepLinkFilter() {
    }

    /**
     * Same as scheme(scheme): starts a builder whose scheme is already validated.
     */
    public static Builder builder(@Nonnull String scheme) {
        return scheme(scheme);
    }

    /**
     * Host and scheme compare case-insensitively, while path and prefix compare case-sensitively.
     */
    private boolean hasMatchingHost(String host) {

        if (StringUtils.isNullOrEmpty(mHost))
            return true;

        return mHost.equalsIgnoreCase(host);
    }

    private boolean hasMatchingPath(String path) {

        if (StringUtils.isNullOrEmpty(mPath))
            return true;

        // A configured path never matches a null or empty path.
        if (StringUtils.isNullOrEmpty(path))
            return false;

        return path.equals(mPath);
    }

    private boolean hasMatchingPathPrefix(String path) {

        if (StringUtils.isNullOrEmpty(mPathPrefix))
            return true;

        if (StringUtils.isNullOrEmpty(path))
            return false;

        // Plain string prefix, so "/game" also accepts "/games/1".
        return path.startsWith(mPathPrefix);
    }

    private boolean hasMatchingScheme(String scheme) {

        if (StringUtils.isNullOrEmpty(mScheme))
            return true;

        return mScheme.equalsIgnoreCase(scheme);
    }

    public static Builder scheme(@Nonnull String scheme) {

        return new Builder().scheme(scheme);
    }

    /**
     * True when match yields a URI; the rewrite result is discarded.
     */
    boolean isMatch(@Nonnull URI uri) {
        return match(uri) != null;
    }

    @Override
    public URI match(@Nonnull URI uri) {

        Guard.againstNull(uri, "uri");

        if (!hasMatchingScheme(uri.getScheme()))
            return null;

        if (!hasMatchingHost(uri.getHost()))
            return null;

        // A missing path falls back to "/" before the path checks, so a filter with path "/" can
        // match such URIs.
        String path = StringUtils.getValueOrDefault(uri.getPath(), "/");

        if (!hasMatchingPathPrefix(path))
            return null;

        if (!hasMatchingPath(path))
            return null;

        RouteValueDictionary routeValues = null;

        // Template matching runs only when a template is set. The query values are passed in
        // alongside the path, and a null result rejects the URI. Without a template, routeValues
        // stays null when it reaches the rewriter.
        if (mPathTemplate != null && StringUtils.hasValue(path)) {

            if (mTemplateMatcher == null)
                mTemplateMatcher = new TemplateMatcher(mPathTemplate);

            routeValues = mTemplateMatcher.match(path, URIUtils.getQueryValues(uri));

            if (routeValues == null)
                return null;
        }

        URI decodedUri = null;
        // Both branches return the builder's output. Only the rewriter branch alters it first and
        // logs the original and rewritten URIs.
        RouteUriBuilder uriBuilder = RouteUriBuilder.parse(uri);

        if (mUriRewriter != null) {
            mUriRewriter.rewrite(uriBuilder, routeValues);
            decodedUri = uriBuilder.build();
            LOG.info("Rewrote uri '{}' to '{}'", uri, decodedUri);
        } else {
            decodedUri = uriBuilder.build();
        }

        return decodedUri;
    }

    /**
     * Rewriter that replaces the path with a fixed value and ignores route values;
     * rewriteTo(String) creates it only after checking that the path starts with a slash.
     */
    private static class PathRewriter implements IRouteRewriter {

        private String newPath;

        public PathRewriter(String newPath) {
            this.newPath = newPath;
        }

        @Override
        public void rewrite(RouteUriBuilder builder, RouteValueDictionary routeValues) {
            builder.setPath(newPath);
        }
    }

    /**
     * Each setter writes directly into one filter instance. build hands that instance over and
     * nulls the builder's reference, so a second build returns null and any later setter call
     * throws NullPointerException.
     */
    public static class Builder {

        private static final Pattern SCHEME_VALID_PATTERN = Pattern.compile("[A-za-z][A-Za-z0-9+.-]*");
        private DeepLinkFilter mFilter;

        private Builder() {
            mFilter = new DeepLinkFilter();
        }

        /**
         * Called only after the null-or-empty guard, so charAt(0) always exists.
         */
        private static boolean firstCharIsLetter(@Nonnull CharSequence s) {
            return Character.isLetter(s.charAt(0));
        }

        public DeepLinkFilter build() {

            DeepLinkFilter result = mFilter;
            mFilter = null;
            return result;
        }

        public Builder host(@Nonnull String host) {

            Guard.againstNullOrEmpty(host, "host");
            mFilter.mHost = host;
            return this;
        }

        public Builder path(String path) {

            Guard.againstNullOrEmpty(path, "path");
            mFilter.mPath = path;
            return this;
        }

        public Builder pathPattern(String pathTemplate) {

            Guard.againstNullOrEmpty(pathTemplate, "pattern");
            // Parsed once here; match reuses the stored RouteTemplate for every URI.
            mFilter.mPathTemplate = TemplateParser.from(pathTemplate);
            return this;
        }

        public Builder pathPrefix(@Nonnull String pathPrefix) {

            Guard.againstNullOrEmpty(pathPrefix, "pathPrefix");
            mFilter.mPathPrefix = pathPrefix;
            return this;
        }

        /**
         * Accepts null, which clears the rewriter; the last rewriteTo call of either overload
         * wins.
         */
        public Builder rewriteTo(IRouteRewriter uriRewriter) {

            mFilter.mUriRewriter = uriRewriter;
            return this;
        }

        public Builder rewriteTo(@Nonnull String path) {

            Guard.againstNullOrEmpty(path, "newPath");

            if (!RouteUriBuilder.startsWithSlash(path))
                throw new IllegalArgumentException("The path must start with a forward slash. " + path);

            mFilter.mUriRewriter = new PathRewriter(path);
            return this;
        }

        public Builder scheme(@Nonnull String scheme) {

            Guard.againstNullOrEmpty(scheme, "scheme");

            if (!firstCharIsLetter(scheme))
                throw new IllegalArgumentException("The scheme must start with a lower case letter. " + scheme);

            if (!SCHEME_VALID_PATTERN.matcher(scheme).matches())
                throw new IllegalArgumentException("The scheme contains illegal characters. " + scheme);

            mFilter.mScheme = scheme.toLowerCase();
            return this;
        }
    }
}
