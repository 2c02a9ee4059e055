/*
 * Builds a web view request from a base URL and an ordered set of string parameters, sent by GET
 * or POST over http or https. For GET, the parameters become the query string of getUrl; for POST,
 * getUrl stays bare and getContent wraps them in an auto-submitting HTML form aimed at that URL.
 * create takes the method and scheme from a target's options, keeping GET and the base URL's
 * scheme when an option is absent.
 */
package com.valsavio.android.web;

import javax.xml.stream.XMLStreamException;

import com.valsavio.android.settings.WebViewTarget;
import com.valsavio.android.util.StringUtils;
import com.valsavio.android.xml.XmlBuilder;
import com.google.common.base.Optional;
import com.squareup.okhttp.HttpUrl;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class UrlWebRequest implements IWebRequest {
    private static final Logger LOG = LoggerFactory.getLogger(UrlWebRequest.class);
    private HttpUrl baseUrl;
    /**
     * Insertion-ordered, so fields appear in the order added; re-adding a key replaces its value
     * but keeps its first position.
     */
    private LinkedHashMap<String, String> parameters = new LinkedHashMap<String, String>();
    private boolean post;
    private boolean secure = false;

    UrlWebRequest(@Nonnull String url) {
        // The address must parse as an http or https URL; HttpUrl.parse returns null otherwise.
        this.baseUrl = HttpUrl.parse(url);
        this.secure = this.baseUrl.isHttps();
    }

    public static UrlWebRequest create(@Nonnull WebViewTarget target) {
        UrlWebRequest request = new UrlWebRequest(target.getAddress());
        WebViewOptionSet parameters = target.getOptions();
        request.setPost(parameters.getUsePost());
        request.setSecure(parameters.getUseSecure());
        return request;
    }

    public void setPost(Optional<Boolean> post) {
        if (post.isPresent()) this.post = post.get();
    }

    public void addParameter(String key, int value) {
        addParameter(key, String.valueOf(value));
    }

    public void addParameter(String key, String value) {
        // Null or empty keys or values are dropped silently, so an unset value never yields a bare
        // key; an int 0 becomes "0" and is kept.
        if (StringUtils.isNullOrEmpty(key) || StringUtils.isNullOrEmpty(value)) return;

        this.parameters.put(key, value);
    }

    public void addParameter(String key, boolean value) {
        addParameter(key, String.valueOf(value));
    }

    public void setSecure(Optional<Boolean> secure) {
        if (secure.isPresent()) this.secure = secure.get();
    }

    // For POST requests, an HTML page whose form submits the parameters on load.
    @Override
    public String getContent() {
        if (!post) return null;

        String formContent;

        try {
            final XmlBuilder builder = XmlBuilder.create("html").element("body").attribute("onload", "document.frm.submit()")
                    .element("form").attribute("name", "frm").attribute("method", "post")
                    .attribute("action", getUrl());

            for (Map.Entry<String, String> parameter : parameters.entrySet()) {
                builder.element("input").attribute("type", "hidden").attribute("name", parameter.getKey())
                        .attribute("value", parameter.getValue()).up();
            }

            formContent = builder.toXmlString();
        } catch (final XMLStreamException e) {
            LOG.warn("Error generating post form.", e);
            // If building the form fails, an empty string is returned and only a warning is
            // logged.
            formContent = "";
        }

        return formContent;
    }

    @Override
    public String getUrl() {
        final HttpUrl.Builder url = baseUrl.newBuilder();
        url.scheme(this.secure ? "https" : "http");

        if (!post) {
            if (parameters.size() > 0) {
                for (Map.Entry<String, String> entry : parameters.entrySet()) {
                    url.addQueryParameter(entry.getKey(), entry.getValue());
                }
            }
        }

        return url.toString();
    }

    @Override
    public boolean isPost() {
        return post;
    }

    @Override
    public String toString() {
        return String.format("WebRequest{%s %s}", post ? "POST" : "GET", getUrl());
    }
}
