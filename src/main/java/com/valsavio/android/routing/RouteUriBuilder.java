/*
 * Builds a relative URI made only of a raw path and a raw query string. parse keeps the path and
 * query of an existing URI and folds its user info and fragment into the query as username,
 * password and action parameters, dropping scheme, host and port. Callers then chain
 * addPathSegment, the addQueryParameter overloads, setPath or setQuery, and finish with toString
 * or build. Text passed to addEncodedQueryParameter, setPath and setQuery is stored as given,
 * while the addQueryParameter overloads encode through URIUtils first.
 */
package com.valsavio.android.routing;

import com.valsavio.android.util.Guard;
import com.valsavio.android.util.StringUtils;

import java.net.URI;

import javax.annotation.Nonnull;

public class RouteUriBuilder {
    public static final String PATH_SEPARATOR = "/";
    public static final char PATH_SEPARATOR_CHAR = '/';
    /**
     * Raw path, still in encoded form; while null, toString renders it as "/".
     */
    private String mRawPath;
    /**
     * Raw query without the leading '?'; null means toString writes no '?' at all.
     */
    private StringBuilder mRawQuery;

    public static RouteUriBuilder parse(@Nonnull String value) {
        return parse(URIUtils.convertToJavaURI(value));
    }

    public static RouteUriBuilder parse(URI uri) {
        Guard.againstNull(uri, "uri");
        RouteUriBuilder builder = new RouteUriBuilder();
        builder.mRawPath = uri.getRawPath();
        String rawQuery = uri.getRawQuery();
        if (StringUtils.hasValue(rawQuery)) {
            builder.mRawQuery = new StringBuilder(rawQuery);
        }
        String rawUserInfo = uri.getRawUserInfo();
        if (StringUtils.hasValue(rawUserInfo)) {
            builder.addCredentialParameters(rawUserInfo);
        }
        String rawFragment = uri.getRawFragment();
        if (StringUtils.hasValue(rawFragment)) {
            builder.addEncodedQueryParameter("action", rawFragment);
        }
        return builder;
    }

    /**
     * Splits user info at the first colon: "bob:secret" adds username=bob&password=secret, "bob"
     * adds username=bob&password= with an empty password, and ":x" gives an empty username. The
     * pieces are already raw, so they are appended without encoding.
     */
    private void addCredentialParameters(String rawUserInfo) {
        int length = rawUserInfo.length();
        if (length != 0) {
            int cur = rawUserInfo.indexOf(':');
            if (cur == -1) {
                cur = length;
            }
            addEncodedQueryParameter("username", rawUserInfo.subSequence(0, cur));
            addEncodedQueryParameter("password", rawUserInfo.subSequence(cur < length ? cur + 1 : cur, length));
        }
    }

    /**
     * True only when the path is exactly "/"; a null URI or a URI without a path gives false.
     */
    static boolean hasRootPath(URI candidate) {
        return (candidate == null || candidate.getPath() == null) ? false : candidate.getPath().equals(PATH_SEPARATOR);
    }

    static boolean startsWithSlash(String value) {
        return value != null && value.length() > 0 && value.charAt(0) == PATH_SEPARATOR_CHAR;
    }

    /**
     * Appends key=value, with '&' before it when a query already exists. Neither part is encoded
     * here, so callers must pass encoded text. A repeated key is appended again, not replaced.
     */
    public RouteUriBuilder addEncodedQueryParameter(String key, CharSequence value) {
        if (this.mRawQuery == null) {
            this.mRawQuery = new StringBuilder();
        } else {
            this.mRawQuery.append('&');
        }
        this.mRawQuery.append(key).append('=').append(value);
        return this;
    }

    /**
     * Joins with a single slash: starting from a null path, "a" then "b" gives "/a/b". A null
     * segment is ignored and one starting with '/' is rejected.
     */
    public RouteUriBuilder addPathSegment(String value) {
        if (value != null) {
            if (startsWithSlash(value)) {
                throw new IllegalArgumentException("The path segment must not start with a forward slash. " + value);
            } else if (this.mRawPath == null) {
                this.mRawPath = PATH_SEPARATOR + value;
            } else {
                this.mRawPath = "" + this.mRawPath + PATH_SEPARATOR + value;
            }
        }
        return this;
    }

    public RouteUriBuilder addQueryParameter(String key, int value) {
        return addEncodedQueryParameter(URIUtils.encode(key), Integer.toString(value));
    }

    /**
     * Both key and value are encoded; the int and boolean overloads encode only the key, since
     * decimal digits and true/false need no encoding.
     */
    public RouteUriBuilder addQueryParameter(String key, String value) {
        return addEncodedQueryParameter(URIUtils.encode(key), URIUtils.encode(value));
    }

    public RouteUriBuilder addQueryParameter(String key, boolean value) {
        return addEncodedQueryParameter(URIUtils.encode(key), Boolean.toString(value));
    }

    /**
     * URI.create throws IllegalArgumentException when the assembled text is not a valid URI.
     */
    public URI build() {
        return URI.create(toString());
    }

    /**
     * An empty path becomes "/", and any other path must already start with '/'. The text is
     * returned unchanged; no encoding happens here.
     */
    private String encodeSegments(String segments) {
        if (segments.length() == 0) {
            return PATH_SEPARATOR;
        }
        if (startsWithSlash(segments)) {
            return segments;
        }
        throw new IllegalArgumentException("The path must start with a forward slash. " + segments);
    }

    public RouteUriBuilder setPath(@Nonnull String value) {
        this.mRawPath = encodeSegments(Guard.againstNull(value, "path"));
        return this;
    }

    public RouteUriBuilder setQuery(String value) {
        // Replaces the whole query; text without a value clears it, so no '?' is written.
        this.mRawQuery = StringUtils.hasValue(value) ? new StringBuilder(value) : null;
        return this;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(StringUtils.getValueOrDefault(this.mRawPath, PATH_SEPARATOR));
        // Drops one trailing slash unless the path is just "/": "/a/b/" becomes "/a/b", "/" stays
        // "/", and "/a//" becomes "/a/".
        int length = builder.length() - 1;
        if (length > 0 && builder.charAt(length) == PATH_SEPARATOR_CHAR) {
            builder.deleteCharAt(length);
        }
        if (this.mRawQuery != null) {
            builder.append('?').append(this.mRawQuery);
        }
        return builder.toString();
    }
}
