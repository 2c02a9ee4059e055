/*
 * Sets one fixed response header, given at construction, on every request it sees. It always
 * returns CONTINUE, so later processors can still override the header or produce the body.
 */
package com.valsavio.mobileweb.content.handlers;

import com.valsavio.mobileweb.content.CachedResponse;
import com.valsavio.mobileweb.content.ProxyRequest;

/**
 * Sets a specific HTTP response header value.
 */
public class HeaderProcessor implements ContentProcessor {
    private final String headerName;
    private final String headerValue;

    public HeaderProcessor(String headerName, String headerValue) {
        this.headerName = headerName;
        this.headerValue = headerValue;
    }

    @Override
    public boolean process(ProxyRequest request, CachedResponse response) throws Exception {
        response.setHeader(headerName, headerValue);
        return CONTINUE;
    }

    @Override
    public void dispose() {
    }
}
