/*
 * Owns the running local proxy server: on initialization it walks the configured local ports in
 * order and keeps the first server that starts. A failed start records a ProxyException that
 * getServer rethrows until a later start succeeds or the server is stopped. restart stops the
 * current server only if initialization already happened, then initializes again.
 */
package com.valsavio.mobileweb.content;

import com.valsavio.android.Disposer;
import com.valsavio.android.StartableService;
import com.valsavio.android.settings.ISettingsService;
import com.valsavio.android.settings.ISettingsWrapper;
import com.valsavio.android.settings.Settings;
import com.valsavio.android.util.Guard;

import java.io.IOException;
import java.util.Iterator;

import javax.annotation.Nonnull;
import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ContentProxyService extends StartableService implements IContentProxyService {

	private static final Logger LOG = LoggerFactory.getLogger(ContentProxyService.class.getSimpleName());

	private ContentServer server;
	private ProxyException startFailure = null;
	private IContentProxyServerFactory serverFactory;
	private ISettingsWrapper settingsWrapper;

	@Inject
	public ContentProxyService(@Nonnull IContentProxyServerFactory serverFactory, @Nonnull ISettingsService settingsService) {

		this.serverFactory = Guard.againstNull(serverFactory, "serverFactory");
		this.settingsWrapper = Settings.unwrap(settingsService);
	}

	private void startServer( int portNumber ) {

		// If start throws, server keeps its previous value and startFailure holds that port's
		// error. With ports 3055 and 3056, for example, a failure on 3055 followed by success on
		// 3056 leaves server set and startFailure cleared.
		ContentServer newServer = serverFactory.createServer(portNumber);

		try {

			newServer.start();

			LOG.info("Proxy server started on port {}", newServer.getCache().getLocalPort());

			server = newServer;
			startFailure = null;
		} catch (IOException e) {
			startFailure = new ProxyException("Failed to start to start proxy server.", e);
			newServer.dispose();
		}
	}

	public void stopServer() {

		if (hasInitialized()) {
			startFailure = null;
			server = Disposer.dispose(this.server);
		}
	}

	@Override
	public ContentServer getServer() throws ProxyException {
		if (startFailure != null) {
			throw startFailure;
		}

		return server;
	}

	@Override
	protected void doInitialize() {

		// The list needs at least one port: next() runs before any hasNext() check.
		Iterator<Integer> ports = settingsWrapper.gameContentProxy().getLocalUriPorts().iterator();

		// try each configured port until a server starts
		do {
			int portNumber = ports.next();

			LOG.debug("Attempting to start Proxy server using port {}.", portNumber);

			startServer(portNumber);
		} while (server == null && ports.hasNext());
	}

	@Override
	public void restart() {

		if(hasInitialized())
		{
			stopServer();
		}

		initialize();
	}
}
