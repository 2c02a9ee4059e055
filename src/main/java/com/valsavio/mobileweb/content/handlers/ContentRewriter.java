/*
 * Rewrites HTML and cache manifest bodies so that references to the remote origin and CDN point at
 * the local proxy. The constructor builds four regexes from the configured URLs, and process runs
 * them in a fixed order. Each pass reads the current body and writes it back only if it matched.
 * The first three passes replace full URLs with the local URL, and the last replaces the bare
 * remote origin path with the local path. A read failure becomes a ProcessorException; otherwise
 * process returns true.
 */
package com.valsavio.mobileweb.content.handlers;

import com.valsavio.android.util.StringUtils;
import com.valsavio.android.vfs.VFiles;
import com.valsavio.mobileweb.content.CachedResponse;
import com.valsavio.mobileweb.content.PathUtils;
import com.valsavio.mobileweb.content.ProxyRequest;
import com.valsavio.mobileweb.content.ProxyUrls;
import com.valsavio.mobileweb.content.UrlStrings;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/*
 * Rewrites remote URLs and paths in HTML and cache manifest
 * bodies to local ones.
 */
public class ContentRewriter implements ContentProcessor {
    private static final Logger LOG = LoggerFactory.getLogger(ContentRewriter.class);

    /**
     * Matches the remote origin URL.
     */
    private final Pattern primaryPattern;

    /**
     * Matches the remote CDN URL.
     */
    private final Pattern secondaryPattern;

    /**
     * Matches the remote origin path.
     */
    private final Pattern hostPattern;
    /**
     * Matches "//", then any run of characters other than whitespace and slash (the host), then
     * the remote origin path; protocol-relative links to any host are caught, not only the
     * configured ones.
     */
    private final Pattern urlPattern;
    /**
     * The local URL in body form; it replaces matches of the first three patterns.
     */
    private final String replacement;
    /**
     * The local path without its trailing slash; it replaces bare remote origin paths in the last
     * pass.
     */
    private final String host;
    private ProxyUrls config;

    public ContentRewriter(ProxyUrls urls) {
        this.config = urls;
        replacement = UrlStrings.forBody(urls.getLocalUrl());
        host = StringUtils.stripTrailingSlash(config.getLocalPath());

        // remote origin and CDN URLs are both rewritten to the local URL
        primaryPattern = Pattern.compile(UrlStrings.forBody(urls.getRemoteOriginUrl()));
        secondaryPattern = Pattern.compile(UrlStrings.forBody(urls.getRemoteCdnUrl()));
        // The trailing slash is stripped so that the bare path matches wherever it appears,
        // including inside longer paths.
        hostPattern = Pattern.compile(StringUtils.stripTrailingSlash(urls.getRemoteOriginPath()));
        // the remote origin path behind any "//<host>"
        String someUrl = PathUtils.ensureTrailingSlash(
                "//[^\\s//]*" + hostPattern);
        urlPattern = Pattern.compile(someUrl);
    }

    /**
     * Reads the whole current body as UTF-8; only when at least one match exists does it replace
     * every match and store the result as the new body, so an unmatched body is left untouched.
     * Returns whether anything matched, a result process ignores.
     */
    private boolean rewriteMatches(ProxyRequest msg, CachedResponse resp,
            Pattern pattern, String replacement) throws IOException {
        boolean foundMatches = false;
        String sourceContent = VFiles.readUtf8(resp.getBodySource());
        Matcher matcher = pattern.matcher(sourceContent);
        if (matcher.find()) {
            foundMatches = true;
            String finalContent = matcher.replaceAll(replacement);
            resp.setBodyFromFile(finalContent);
        }
        return foundMatches;
    }

    @Override
    public boolean process(@Nonnull ProxyRequest msg, @Nonnull CachedResponse resp)
            throws ProcessorException {
        // only HTML and cache manifest bodies are rewritten

        if (resp.isHtml() || resp.isCacheManifest()) {
            LOG.trace("Processing {} {}", msg.getMethod(), msg.getPath());
            try {
                // Responses without a body source are passed through unchanged.
                if (resp.getBodySource() != null) {
                    // The passes run in order, each seeing the previous pass's output, so the
                    // bare-path pass runs last, after the URL passes have already replaced full
                    // URLs.
                    rewriteMatches(msg, resp, primaryPattern, replacement);
                    rewriteMatches(msg, resp, secondaryPattern, replacement);
                    rewriteMatches(msg, resp, urlPattern, replacement);
                    rewriteMatches(msg, resp, hostPattern, host);
                }
            } catch (IOException e) {
                String message = "Error transforming body in "
                        + msg.getRequestPath();
                LOG.warn(message, e);
                throw new ProcessorException(e);
            }
        }
        return true;
    }

    @Override
    public void dispose() {
        // Only the config reference is released; the compiled patterns and strings remain usable.
        config = null;
    }
}
