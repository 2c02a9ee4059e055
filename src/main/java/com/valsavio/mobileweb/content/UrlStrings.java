package com.valsavio.mobileweb.content;

import com.squareup.okhttp.HttpUrl;

/**
 * The forms in which the proxy finds and writes URLs. Header values (Origin, Referer) hold a
 * scheme and an authority; pages hold URLs with or without their scheme, so the body form starts
 * at "//" and goes on to the path. A default port is left out, as in a written URL.
 */
public final class UrlStrings {
    private UrlStrings() {
    }

    private static String authority(HttpUrl url) {
        return url.port() == HttpUrl.defaultPort(url.scheme()) ? url.host() : url.host() + ":" + url.port();
    }

    /**
     * For example "http://localhost:3055".
     */
    public static String forHeaders(HttpUrl url) {
        return url.scheme() + "://" + authority(url);
    }

    /**
     * For example "//localhost:3055/MobileWebGames/".
     */
    public static String forBody(HttpUrl url) {
        return "//" + authority(url) + url.encodedPath();
    }
}
