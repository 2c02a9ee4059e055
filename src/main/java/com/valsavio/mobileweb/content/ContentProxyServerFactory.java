/*
 * Assembles local proxy HTTP servers: settings are read once during initialization, and each
 * createServer call builds a router and wraps it in a ProxyHttpServer on the requested port.
 * doInitialize turns the game content proxy settings into a ProxyUrls and applies the remote
 * timeouts to the injected OkHttp client. buildRouter wires two routes: one for logger calls and
 * one for content under the local path, which runs a fixed chain of local-file, hash, network,
 * fetch, rewriting and caching handlers. One ProxyUrls instance is shared by every server this
 * factory creates.
 */
package com.valsavio.mobileweb.content;

import com.valsavio.android.Disposer;
import com.valsavio.android.StartableService;
import com.valsavio.android.settings.IContentProxySettings;
import com.valsavio.android.settings.ISettingsService;
import com.valsavio.android.settings.ISettingsWrapper;
import com.valsavio.android.settings.Settings;
import com.valsavio.android.vfs.IVFileManager;
import com.valsavio.mobileweb.content.handlers.CachingProcessor;
import com.valsavio.mobileweb.content.handlers.ContentRewriter;
import com.valsavio.mobileweb.content.handlers.EventLogProcessor;
import com.valsavio.mobileweb.content.handlers.HashCheckProcessor;
import com.valsavio.mobileweb.content.handlers.HttpFetchHandler;
import com.valsavio.mobileweb.content.handlers.LocalFileHandler;
import com.valsavio.mobileweb.content.handlers.NetworkOnlyProcessor;
import com.valsavio.mobileweb.content.handlers.PredicateProcessor;
import com.valsavio.mobileweb.content.handlers.RequestPredicates;
import com.valsavio.mobileweb.content.handlers.RequestRouter;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import javax.inject.Inject;

public class ContentProxyServerFactory extends StartableService implements IContentProxyServerFactory {

	private IContentProxySettings settings;
	private ProxyUrls proxyUrls;
	private ISettingsWrapper settingsWrapper;
	private IVFileManager vFileManager;
	private IContentCacheService cacheService;
	private OkHttpClient httpClient;

	@Inject
	public ContentProxyServerFactory(ISettingsService settingsService, IVFileManager fileManager,
			IContentCacheService cacheService, OkHttpClient httpClient) {

		this.settingsWrapper = Settings.unwrap(settingsService);
		this.vFileManager = fileManager;
		this.cacheService = cacheService;
		this.httpClient = httpClient;
	}

	@Override
	public ContentServer createServer(int portNumber) {

		// proxyUrls and settings are only assigned in doInitialize, so this must come before the
		// port change and the router build.
		ensureInitialized();

		// Mutates the shared ProxyUrls, so servers created earlier by this factory also see the
		// new port.
		proxyUrls.setLocalPort(portNumber);

		return new ProxyHttpServer(proxyUrls, buildRouter());
	}

	@Override
	public void dispose() {
		// Only the settings wrapper unwrapped in the constructor is disposed; the injected
		// collaborators are just dereferenced.
		settingsWrapper = Disposer.dispose(settingsWrapper);
		vFileManager = null;
		cacheService = null;
		proxyUrls = null;
		httpClient = null;
		settings = null;
	}

	private RequestRouter buildRouter() {

		HttpUrl localUrl = proxyUrls.getLocalUrl();

		LocalFileHandler localFileHandler = new LocalFileHandler(vFileManager)
				.addPatternMapping("^.*/js/CoreAssets\\.g(\\..+)+\\.js$", "nwjc/CoreAssets.g.js")
				.addPatternMapping(Pattern.compile("^.*/js/CoreAssets\\.Mobile(\\..+)+\\.js$", Pattern.CASE_INSENSITIVE), "nwjc/CoreAssets.Mobile.js")
				.addPatternMapping("^.*/cordova(\\..+)+\\.js$", "cordova/cordova.js")
				.addPatternMapping("^.*/cordova_plugins\\.js$", "nwjc/cordova/cordova_plugins.js")
				.addPatternMapping("^.*/LobbyNavigator\\.js$", "nwjc/cordova/plugins/LobbyNavigator.js")
				.addPatternMapping("^.*/SplashScreen\\.js$", "nwjc/cordova/plugins/SplashScreen.js")
				.addPatternMapping("^.*/LobbyHelper.Android(\\..+)+\\.js$", "nwjc/cordova/LobbyHelper.Android.js")
				.addPatternMapping("^.*/ProgressBarManager.Android(\\..+)+\\.js$", "nwjc/cordova/ProgressBarManager.Android.js")
				.addPatternMapping("^.*/Banking.Android(\\..+)+\\.js$", "nwjc/cordova/Banking.Android.js")
				.addPatternMapping("^.*/XMan.Android(\\..+)+\\.js$", "nwjc/cordova/XMan.Android.js")
				.addPatternMapping("^.*/ResponsibleGaming.Android(\\..+)+\\.js$$", "nwjc/cordova/ResponsibleGaming.Android.js")
				.addPatternMapping("^.*/Metrics.Android(\\..+)+\\.js$", "nwjc/cordova/Metrics.Android.js")
				.addPatternMapping("^.*/RotateGameOverlay.Android(\\..+)+\\.js$", "nwjc/cordova/RotateGameOverlay.Android.js");

		// One fetch handler instance is shared by both routes.
		HttpFetchHandler httpFetchHandler = new HttpFetchHandler(httpClient, proxyUrls);


		// The logger route is registered first; its second prefix, the local path joined with
		// MGSLog/, also falls under the broader local-path route added below.
		RequestRouter router = new RequestRouter();

		// route /MobileWebLogger/
		router.addRoute(RequestPredicates.or( RequestPredicates.pathStartsWith("/MobileWebLogger/"),
				RequestPredicates.pathStartsWith( PathUtils.join( localUrl.encodedPath(), "MGSLog/" ))))
				.addHandler(new EventLogProcessor())
				.addHandler( httpFetchHandler );

		// route requests under the local path

		router.addRoute(RequestPredicates.pathStartsWith(localUrl.encodedPath()))
				.addHandler( localFileHandler).addHandler(new HashCheckProcessor(cacheService))
				.addHandler(new NetworkOnlyProcessor())
				.addHandler(new PredicateProcessor(proxyUrls))
				.addHandler( httpFetchHandler )
				.addHandler(new ContentRewriter(proxyUrls))
				.addHandler( new CachingProcessor(cacheService));

		return router;
	}

	@Override
	protected void doInitialize() {
		settings = settingsWrapper.gameContentProxy();

		proxyUrls = ProxyUrls.fromSettings(settings);

		httpClient.setConnectTimeout(settings.getRemoteConnectTimeoutInSeconds(), TimeUnit.SECONDS);

		// These setters change the injected client itself, so any other user of the same
		// OkHttpClient instance gets these timeouts too.
		httpClient.setReadTimeout(settings.getRemoteReadTimeoutInSeconds(), TimeUnit.SECONDS);
	}
}
