/*
 * Converts an incoming NanoHTTPD session into a ProxyRequest. fromSession dispatches on the HTTP
 * method to fromGet, fromHead or fromPost. Each of these creates the request for the session URI
 * and copies the headers, except Host and Range, and the parameters; POST also reads a body first.
 * Any other method throws a RuntimeException.
 */
package com.valsavio.mobileweb.content;

import fi.iki.elonen.NanoHTTPD;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okio.Buffer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RequestReader {
    public static final String CHARSET_NAME = "UTF-8";
    private static final Logger LOG = LoggerFactory.getLogger(RequestReader.class);

    private RequestReader() {}

    static ProxyRequest fromSession(NanoHTTPD.IHTTPSession session) throws IOException {
        final NanoHTTPD.Method method = session.getMethod();
        switch (method) {
            case GET:
                return fromGet(session);
            case POST:
                return fromPost(session);
            case HEAD:
                return fromHead(session);
        }
        throw new RuntimeException("Unsupported HTTP Method [" + method + "]");
    }

    /**
     * Tries the key as given, then its lower-case form, which covers header maps that store names
     * in lower case.
     */
    private static String getHeader(NanoHTTPD.IHTTPSession session, String key) {
        String value = session.getHeaders().get(key);
        if (null == value)
            value = session.getHeaders().get(key.toLowerCase());

        return value;
    }

    private static void copyHeaders(NanoHTTPD.IHTTPSession session, ProxyRequest request) {
        for (Map.Entry<String, String> entry : session.getHeaders().entrySet()) {
            final String key = entry.getKey();
            final String value = entry.getValue();

            if (isExcludedHeader(key))
                continue;

            request.setHeader(key, value);
        }
    }

    /**
     * Host and Range are matched case-insensitively and dropped, so neither is copied into the
     * ProxyRequest.
     */
    private static boolean isExcludedHeader(String key) {
        return (key.equalsIgnoreCase("Host") || key.equalsIgnoreCase("Range"));
    }

    static ProxyRequest fromGet(NanoHTTPD.IHTTPSession session) {
        ProxyRequest request = ProxyRequest.get(session.getUri());
        copyHeaders(session, request);
        copyParams(session, request);

        return request;
    }

    private static void copyParams(NanoHTTPD.IHTTPSession session, ProxyRequest request) {
        for (Map.Entry<String, String> entry : session.getParms().entrySet()) {
            request.addParameter(entry.getKey(), entry.getValue());
        }
    }

    static ProxyRequest fromHead(NanoHTTPD.IHTTPSession session) {
        ProxyRequest request = ProxyRequest.head(session.getUri());
        copyHeaders(session, request);
        copyParams(session, request);

        return request;
    }

    /**
     * The body is read before the parameters are copied. In NanoHTTPD, parseBody also decodes form
     * fields into the session parameters that copyParams then reads.
     */
    static ProxyRequest fromPost(NanoHTTPD.IHTTPSession session) throws IOException {
        ProxyRequest request = ProxyRequest.post(session.getUri());
        final Buffer body = readBody(session);
        if (null != body) request.setBody(body);
        copyHeaders(session, request);
        copyParams(session, request);

        return request;
    }

    /**
     * A parse failure is only logged, and the body is still built from what the session holds. A
     * form-encoded post is rebuilt from the query parameter string. Other types use the "postData"
     * entry from the files map, and if that entry is missing the result is null, so fromPost
     * leaves the body unset.
     */
    private static Buffer readBody(NanoHTTPD.IHTTPSession session) throws IOException {
        Buffer body = null;
        Map<String, String> files = new LinkedHashMap<String, String>();
        try {
            session.parseBody(files);
        } catch (NanoHTTPD.ResponseException e) {
            LOG.warn("Could not parse request body.", e);
        }
        String contentType = getHeader(session, "Content-Type");
        if (contentType != null && contentType.contains("application/x-www-form-urlencoded")) {
            final String queryParameterString = session.getQueryParameterString();
            body = new Buffer().writeUtf8(queryParameterString);
        } else {
            final String postData = files.get("postData");
            if (null != postData) {
                body = new Buffer().writeUtf8(postData);
            }
        }
        return body;
    }
}
