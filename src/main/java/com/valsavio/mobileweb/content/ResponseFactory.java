/*
 * Turns proxy results into NanoHTTPD responses. fromCachedContent sets Content-Length from the
 * cached response's size, maps the numeric status to a NanoHTTPD status, streams the body, and
 * then copies every header of the cached response. fromText and fromException produce plain-text
 * INTERNAL_ERROR responses.
 */
package com.valsavio.mobileweb.content;

import fi.iki.elonen.NanoHTTPD;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.annotation.Nonnull;

import okio.BufferedSource;

public class ResponseFactory {
    private ResponseFactory() {
    }

    /**
     * Linear search of NanoHTTPD's status constants; a code with no matching constant becomes
     * INTERNAL_ERROR.
     */
    private static NanoHTTPD.Response.Status statusFor(int status) {
        for (NanoHTTPD.Response.Status test : NanoHTTPD.Response.Status.values()) {
            if (test.getRequestStatus() == status) {
                return test;
            }
        }
        return NanoHTTPD.Response.Status.INTERNAL_ERROR;
    }

    /**
     * Goes through fromText, so the result is an INTERNAL_ERROR plain-text response with a null
     * text body.
     */
    public static NanoHTTPD.Response emptyResponse() {
        return fromText(null);
    }

    public static NanoHTTPD.Response fromCachedContent(NanoHTTPD.IHTTPSession session, CachedResponse cachedResponse) throws IOException {
        final String mimeType = cachedResponse.getContentType();
        // Content-Length is set on the cached response before the headers are copied, so it
        // reaches the client through copyHeaders. getSize can throw UnsupportedOperationException
        // for an in-memory body that is not a Buffer.
        final long size = cachedResponse.getSize();
        cachedResponse.setHeader("Content-Length", Long.toString(size));

        final NanoHTTPD.Response response = build(
                session,
                mimeType,
                size,
                cachedResponse.getBodySource(),
                cachedResponse.getStatusCode());

        copyHeaders(cachedResponse, response);

        return response;
    }

    @Nonnull
    private static NanoHTTPD.Response build(NanoHTTPD.IHTTPSession session, String mimeType, long size, BufferedSource bodySource, int status) {
        NanoHTTPD.Response response;
        if(bodySource == null) {
            response = NanoHTTPD.newFixedLengthResponse(
                    statusFor(status),
                    mimeType,
                    null);

        } else {
            response = NanoHTTPD.newChunkedResponse(
                    statusFor(status),
                    mimeType,
                    bodySource.inputStream());
        }
        return response;
    }


    public static NanoHTTPD.Response fromException(Exception e) {
        return fromText(stackTraceOf(e));
    }

    public static NanoHTTPD.Response fromText(String text) {
        return NanoHTTPD.newFixedLengthResponse(
                NanoHTTPD.Response.Status.INTERNAL_ERROR,
                NanoHTTPD.MIME_PLAINTEXT,
                text
        );
    }

    private static void copyHeaders(CachedResponse cacheResponse, NanoHTTPD.Response response) {
        for (String key : cacheResponse.getHeaderNames()) {
            final String value = cacheResponse.getHeader(key);

            response.addHeader(key, value);
        }
    }

    /**
     * Writes the full stack trace into a string, which fromException uses as the response text.
     */
    private static String stackTraceOf(Exception e) {
        final StringWriter stringWriter = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(stringWriter);
        e.printStackTrace(printWriter);

        return stringWriter.toString();
    }
}
