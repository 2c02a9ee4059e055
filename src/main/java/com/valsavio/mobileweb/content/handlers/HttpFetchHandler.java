/*
 * Forwards a proxied GET, POST or HEAD request to the remote CDN or origin over OkHttp and copies
 * the result into a CachedResponse. process builds the upstream request: it maps the local path
 * prefix to the remote one and swaps the local URL for the origin URL in headers. It then executes
 * the request on a clone of the shared client and writes the status, headers and body back.
 * Network failures and unsuccessful statuses are reported to the metrics logger, tagged with the
 * game name set by bind, or "unknown" when unbound. Fetched responses are never cached, and a
 * status that is neither success nor redirect makes process return false.
 */
package com.valsavio.mobileweb.content.handlers;

import com.valsavio.android.metrics.IMetricsLogger;
import com.valsavio.android.metrics.MetricsManager;
import com.valsavio.android.metrics.NwjcGameLaunchMetricsBuilder;
import com.valsavio.mobileweb.HttpException;
import com.valsavio.mobileweb.content.CachedResponse;
import com.valsavio.mobileweb.content.GameConfig;
import com.valsavio.mobileweb.content.HttpMessage;
import com.valsavio.mobileweb.content.ProxyRequest;
import com.valsavio.mobileweb.content.ProxyUrls;
import com.valsavio.mobileweb.content.SessionBoundContent;
import com.valsavio.mobileweb.content.UrlStrings;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;
import com.squareup.okhttp.internal.Util;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;

import javax.annotation.Nonnull;

import okio.BufferedSource;
import okio.GzipSource;
import okio.Okio;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.exceptions.Exceptions;

public class HttpFetchHandler implements SessionBoundContent {
    private static final Logger LOG = LoggerFactory.getLogger(HttpFetchHandler.class);
    private static final IMetricsLogger metricsLogger = MetricsManager.getMetricsLogger();

    private OkHttpClient client;
    private ProxyUrls urlConfig;
    /**
     * Game name used to tag metrics events; bind sets it, and unbind resets it to this default.
     */
    private String launchName = "unknown";

    public HttpFetchHandler(OkHttpClient client, ProxyUrls urlConfig) {
        this.client = client;
        this.urlConfig = urlConfig;
    }

    @Deprecated
    public HttpFetchHandler(OkHttpClient client, ProxyUrls urlConfig, GameConfig gameConfig) {
        // The deprecated form binds to the game immediately instead of waiting for a separate bind
        // call.
        this(client, urlConfig);
        this.bind(gameConfig);
    }

    /**
     * Runs the call synchronously on a clone of the shared client. The host is read before the
     * call so that failures can be tagged with it. A socket timeout is logged to metrics as 504
     * but thrown as an HttpException carrying 408. Any other IOException is logged with the
     * exception itself and rethrown unchecked through Exceptions.propagate.
     */
    private Response executeRequest(Request request) {
        LOG.info("{} {}", request.method(), request.httpUrl());

        String cdnName = request.httpUrl().host();

        try {
            return client.clone().newCall(request).execute();
        } catch (SocketTimeoutException e) {
            metricsLogger.log(NwjcGameLaunchMetricsBuilder.gamelaunch(launchName)
                    .cdn(cdnName).failure(504));
            throw new HttpException(408, request.urlString(), e);
        } catch (IOException e) {
            metricsLogger.log(NwjcGameLaunchMetricsBuilder.gamelaunch(launchName)
                    .cdn(cdnName).failure(e));
            throw Exceptions.propagate(e);
        }
    }

    private static String replaceIfContains(String value, String target,
            String replacement) {
        // Replaces every occurrence, not just the first; the contains check returns the same
        // string when there is nothing to replace.
        return value.contains(target) ? value.replace(target, replacement)
                : value;
    }

    /**
     * Rewrites in place every header the message currently holds; headers added later are not
     * affected.
     */
    static void replaceInHeaderValues(HttpMessage msg, String target,
            String replacement) {
        for (String key : msg.getHeaderNames()) {
            String value = msg.getHeader(key);
            msg.setHeader(key, replaceIfContains(value, target, replacement));
        }
    }

    /**
     * These upstream headers are dropped when copying; names are compared case-insensitively, so
     * "date" is skipped as well.
     */
    private static boolean shouldSkipHeader(String key) {
        return key.equalsIgnoreCase("Expires")
                || key.equalsIgnoreCase("Last-Modified")
                || key.equalsIgnoreCase("Transfer-Encoding")
                || key.equalsIgnoreCase("Date");
    }

    /**
     * Copies each client header, swapping the local URL for the origin URL. addHeader appends, so
     * the upstream request carries exactly the headers the client sent apart from that swap.
     */
    private Request.Builder buildRequestBuilder(ProxyRequest msg,
            boolean useOrigin) {
        Request.Builder builder = new Request.Builder().url(buildUrl(msg,
                useOrigin));

        for (String key : msg.getHeaderNames()) {
            String value = msg.getHeader(key);
            String replaced = replaceIfContains(value, UrlStrings.forHeaders(urlConfig.getLocalUrl()),
                    UrlStrings.forHeaders(urlConfig.getRemoteOriginUrl()));
            builder.addHeader(key, replaced);
        }

        return builder;
    }

    /**
     * Reads the entire client body into memory; an IOException is wrapped in a ProcessorException.
     */
    private static RequestBody buildRequestBody(ProxyRequest msg)
            throws Exception {
        BufferedSource bodySource = msg.getBodySource();
        MediaType mediaType = MediaType.parse(msg.getContentType());
        try {
            return RequestBody.create(mediaType, bodySource.readByteString());
        } catch (IOException e) {
            throw new ProcessorException(e);
        }
    }

    /**
     * Only a leading match is replaced, e.g. replacePrefix("/game/a.js", "/game", "/cdn") gives
     * "/cdn/a.js", while "/x/game/a.js" is returned unchanged.
     */
    private static String replacePrefix(String theString, String oldPrefix,
            String newPrefix) {
        if (theString.startsWith(oldPrefix)) {
            theString = newPrefix + theString.substring(oldPrefix.length());
        }
        return theString;
    }

    /**
     * Only a 200 response gets a body. writeResponse copies the upstream headers first, so resp
     * already reflects the upstream Content-Encoding when isGzipped is checked. A gzipped body is
     * unwrapped with GzipSource and Content-Encoding removed, so the stored body is plain. The
     * source is closed in finally, so setBody must read what it needs before returning.
     */
    private void writeResponseBody(Response res, CachedResponse resp) {
        try {
            if (res.code() == HttpURLConnection.HTTP_OK) {
                ResponseBody body = res.body();
                BufferedSource responseSource = body.source();
                try {
                    if (resp.isGzipped()) {
                        LOG.info("response gzipped. deflating {}", res.request()
                                .httpUrl().encodedPath());
                        responseSource = Okio.buffer(new GzipSource(responseSource));
                        resp.removeHeader("Content-Encoding");
                    }
                    resp.setBody(responseSource);
                } finally {
                    responseSource.close();
                }
            }
        } catch (IOException e) {
            LOG.info("Caught exception attempting to build response body!", e);
            throw new RuntimeException(e);
        }
    }

    /**
     * OkHttp's Headers.get returns the last value for a name, so a header sent several times keeps
     * only its final value.
     */
    private static void copyHeaders(Response response, CachedResponse msg) {
        Headers headers = response.headers();

        for (String key : headers.names()) {
            if (!shouldSkipHeader(key)) {
                String value = headers.get(key);
                msg.setHeader(key, value);
            }
        }
    }

    /**
     * Origin requests use the origin URL and path prefix; all others use the CDN URL and prefix.
     * Query parameters are re-added one by one from the request.
     */
    HttpUrl buildUrl(ProxyRequest msg, boolean useOrigin) {
        String path = msg.getPath();
        HttpUrl rootUrl = urlConfig.getRemoteCdnUrl();

        if (useOrigin) {
            rootUrl = urlConfig.getRemoteOriginUrl();
            path = replacePrefix(path, urlConfig.getLocalPath(),
                    urlConfig.getRemoteOriginPath());
        } else {
            path = replacePrefix(path, urlConfig.getLocalPath(),
                    urlConfig.getRemoteCdnPath());
        }

        HttpUrl.Builder builder = rootUrl.newBuilder().encodedPath(path);
        for (String key : msg.getParameterNames()) {
            builder.addQueryParameter(key, msg.getParameter(key));
        }

        return builder.build();
    }

    Request buildRequest(ProxyRequest msg) throws Exception {
        Request request;

        String method = msg.getMethod();
        // A request flagged as an origin request, or any POST, goes to the origin.
        boolean useOrigin = msg.isOriginRequest()
                || method.equalsIgnoreCase("POST");
        // The internal routing header is removed before headers are copied, so it is never
        // forwarded upstream.
        msg.removeHeader("X-NWJC-Remote");

        switch (method) {
        case "GET":
            request = buildRequestBuilder(msg, useOrigin).build();
            break;
        case "POST":
            // POST requests are always sent to the origin
            RequestBody body = buildRequestBody(msg);
            request = buildRequestBuilder(msg, true).post(body).build();
            break;
        case "HEAD":
            request = buildRequestBuilder(msg, useOrigin).head().build();
            break;
        default:
            throw new UnsupportedOperationException(
                    "Unknown HTTP Method. " + method);
        }

        return request;
    }

    @Override
    public void bind(GameConfig config) {
        this.launchName = config.getGameName();
    }

    /**
     * The order matters here. Remote URLs in the headers the proxy response already holds are
     * rewritten first, then the upstream headers are copied, then the body is written.
     */
    public void writeResponse(Response response, CachedResponse proxyResponse) {
        proxyResponse.setStatusCode(response.code());

        if (response.code() == HttpURLConnection.HTTP_OK) {
            replaceInHeaderValues(proxyResponse,
                    UrlStrings.forHeaders(urlConfig.getRemoteOriginUrl()),
                    UrlStrings.forHeaders(urlConfig.getLocalUrl()));
            replaceInHeaderValues(proxyResponse,
                    UrlStrings.forHeaders(urlConfig.getRemoteCdnUrl()),
                    UrlStrings.forHeaders(urlConfig.getLocalUrl()));
            copyHeaders(response, proxyResponse);
            writeResponseBody(response, proxyResponse);
        } else {
            // For any non-200 status only the status code is kept; the body is closed quietly to
            // release the connection.
            Util.closeQuietly(response.body());
        }
    }

    /**
     * Returns false to stop the chain when the resulting status is neither success nor redirect,
     * after logging that status with the request's host.
     */
    @Override
    public boolean process(@Nonnull ProxyRequest requestMessage,
            @Nonnull CachedResponse response) throws Exception {

        boolean shouldContinue = true;
        LOG.trace("Processing [{}]", requestMessage);
        Request httpRequest = buildRequest(requestMessage);

        String cdnHost = httpRequest.httpUrl().host();
        Response httpResponse = executeRequest(httpRequest);

        writeResponse(httpResponse, response);

        // http fetches are not cached.
        response.disableCache();

        // log any error in fetching the request
        if (!response.isSuccess() && !response.isRedirect()) {
            metricsLogger.log(NwjcGameLaunchMetricsBuilder.gamelaunch(launchName)
                    .cdn(cdnHost).failure(response.getStatusCode()));
            shouldContinue = false;
        }

        return shouldContinue;
    }

    @Override
    public void unbind() {
        launchName = "unknown";
    }

    @Override
    public void dispose() {
        client = null;
        urlConfig = null;
        // Also resets the launch name through unbind.
        unbind();
    }
}
