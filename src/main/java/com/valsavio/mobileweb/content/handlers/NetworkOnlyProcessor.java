/*
 * Answers manifest requests with a fixed application cache manifest and stops the chain; all other
 * requests pass through untouched. It holds no session state, so bind, unbind and dispose do
 * nothing.
 */
package com.valsavio.mobileweb.content.handlers;

import com.valsavio.android.vfs.MimeTypeMap;
import com.valsavio.android.vfs.Okios;
import com.valsavio.mobileweb.content.CachedResponse;
import com.valsavio.mobileweb.content.GameConfig;
import com.valsavio.mobileweb.content.ProxyRequest;
import com.valsavio.mobileweb.content.SessionBoundContent;

import java.io.IOException;
import java.net.HttpURLConnection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NetworkOnlyProcessor implements SessionBoundContent {
    private static final Logger LOG = LoggerFactory.getLogger(NetworkOnlyProcessor.class);
    /**
     * A manifest whose NETWORK section is the wildcard * caches nothing, so the browser fetches
     * every resource from the network. Lines end in CRLF.
     */
    private static final String MANIFEST_BODY = "CACHE MANIFEST\r\n" +
            "NETWORK:\r\n" +
            "*\r\n";

    public NetworkOnlyProcessor() {
    }

    @Override
    public void bind(GameConfig session) {
    }

    @Override
    public boolean process(ProxyRequest request, CachedResponse response) throws IOException, ManifestException {
        if (!request.isManifest()) {
            return CONTINUE;
        }

        LOG.trace("Processing [{}]", request);

        // Respond with a manifest that sends all resources to the network.
        response.setBody(Okios.source(MANIFEST_BODY));
        // The content type is looked up by the .appcache extension through MimeTypeMap.
        response.setContentType(MimeTypeMap.getMimeTypeFromExtension(".appcache"));
        response.setStatusCode(HttpURLConnection.HTTP_OK);

        return STOP;
    }

    @Override
    public void unbind() {
    }

    @Override
    public void dispose() {
    }
}
