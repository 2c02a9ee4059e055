/*
 * Runs the local proxy as a NanoHTTPD server: each incoming session becomes a ProxyRequest, passes
 * through the bound content handler and is converted back into a NanoHTTPD response. Processing
 * errors are logged, reported as crash warnings and answered with an error response instead of
 * propagating. An AtomicBoolean guards dispose, so the server is stopped and the handler released
 * only once.
 */
package com.valsavio.mobileweb.content;

import com.valsavio.android.Disposer;
import com.valsavio.android.crash.CrashDetection;

import fi.iki.elonen.NanoHTTPD;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.perf4j.slf4j.Slf4JStopWatch;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProxyHttpServer extends NanoHTTPD implements ContentServer {

	private static final Logger LOG = LoggerFactory.getLogger(ProxyHttpServer.class);
	/**
	 * Socket read timeout in milliseconds; the constructor replaces it from ProxyUrls, so 30
	 * seconds becomes 30000.
	 */
	private int timeoutMillis = 30 * 1000;

	private AtomicBoolean disposed = new AtomicBoolean(false);

	private ProxyUrls proxyUrls;

	private SessionBoundContent handler;

	/**
	 * Constructs an HTTP server on the host and port of the local proxy url.
	 */
	public ProxyHttpServer(ProxyUrls proxyUrls, SessionBoundContent handler) {

		super(proxyUrls.getLocalUrl().host(), proxyUrls.getLocalPort());
		this.proxyUrls = proxyUrls;
		this.handler = handler;

		setTimeout(proxyUrls.getLocalReadTimeout(), TimeUnit.SECONDS);
	}

	@Override
	public ProxyUrls getCache() {
		return proxyUrls;
	}

	public CachedResponse handleRequest(ProxyRequest request) throws Exception {

		CachedResponse response = new CachedResponse();

		handler.process(request, response);

		return response;
	}


	void setTimeout(int timeout, TimeUnit unit) {
		this.timeoutMillis = (int) unit.toMillis(timeout);
	}

	@Override
	public void bind(GameConfig state) {
		handler.bind(state);
	}

	@Override
	public void unbind() {
		handler.unbind();
	}

	@Override
	public void awaitTermination(int timeout, TimeUnit timeUnit) throws IOException {

		// Applies the given timeout as the read timeout, then starts the server.
		disposed.set(false);

		setTimeout(timeout, timeUnit);

		start();
	}

	@Override
	public void dispose() {
		
		// getAndSet turns repeated or concurrent calls after the first into no-ops. Because
		// handler is nulled here, serve answers later requests with the already-disposed text.
		if (!disposed.getAndSet(true)) {
			stop();

			handler = Disposer.dispose(handler);
			proxyUrls = null;
		}
	}

	@Override
	public Response serve(IHTTPSession session) {

		if (handler == null) {
			return ResponseFactory.fromText("Already disposed.");
		}

		Slf4JStopWatch stopWatch = null;
		CachedResponse cachedResponse = null;
		Response nanoResponse;

		try {

			LOG.trace("serve( {} )", session.getUri());

			stopWatch = new Slf4JStopWatch("proxy request " + session.getUri(), LOG, 10000);

			ProxyRequest request = RequestReader.fromSession((session));

			cachedResponse = handleRequest(request);

			nanoResponse = ResponseFactory.fromCachedContent(session, cachedResponse);

			// Disposed only after fromCachedContent has built the NanoHTTPD response; the catch
			// block disposes it when an earlier step throws.
			cachedResponse.dispose();

			stopWatch.stop();

		} catch (Exception e) {

			if (cachedResponse != null) {
				cachedResponse.dispose();
			}

			LOG.warn("Proxy processing error", e);

			CrashDetection.sendWarning(e);

			nanoResponse = ResponseFactory.fromException(e);
		}

		return nanoResponse;
	}

	/**
	 * Starts the server using the configured read timeout.
	 */
	@Override
	public void start() throws IOException {
		disposed.set(false);
		start(timeoutMillis);
	}


	/**
	 * Responses are never gzipped.
	 */
	@Override
	protected boolean useGzipWhenAccepted(Response response) {
		return false;
	}


}
