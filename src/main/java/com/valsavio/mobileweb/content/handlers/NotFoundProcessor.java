/*
 * Terminal fallback: sets status 404 with a plain-text body of "Not found. " followed by the
 * request path, and stops the chain, so no processor after it runs.
 */
package com.valsavio.mobileweb.content.handlers;

import com.valsavio.mobileweb.content.CachedResponse;
import com.valsavio.mobileweb.content.ProxyRequest;

import java.net.HttpURLConnection;

import okio.Buffer;

public class NotFoundProcessor implements ContentProcessor {
    @Override
    public boolean process(ProxyRequest request, CachedResponse response) throws Exception {
        response.setStatusCode(HttpURLConnection.HTTP_NOT_FOUND);
        response.setBody(new Buffer().writeUtf8("Not found. " + request.getRequestPath()));
        return STOP;
    }

    @Override
    public void dispose() {
    }
}
