/*
 * Runs one web game inside a Cordova activity: onCreate reads the game settings from the intent,
 * checks the network and login, registers the game with the raptor client through an XMan bridge,
 * and configures the content proxy. It then builds the launch URL off the UI thread as a chain of
 * Bolts tasks on a private executor: fetch the version string and bind the game config to the
 * content server, load the asset manifest, then compose the query string. loadStartUrl initialises
 * Cordova, waits for that chain under a timeout and loads the result on the UI thread. Every
 * failure path goes through reportLaunchError, which records crash and metric data and then
 * returns to the lobby bridge or exits. dispose cancels both task chains and releases the
 * executor, bridges and services at most once, and lifecycle events are forwarded to a callback
 * obtained from the lobby bridge.
 */
package com.valsavio.mobileweb;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import bolts.CancellationToken;
import bolts.CancellationTokenSource;
import bolts.Continuation;
import bolts.Task;

import com.valsavio.android.BundleUtils;
import com.valsavio.android.Disposer;
import com.valsavio.android.IDisposable;
import com.valsavio.android.crash.CrashDetection;
import com.valsavio.android.di.ActivityModule;
import com.valsavio.android.di.DaggerNWJCGameActivityComponent;
import com.valsavio.android.di.NWJCGameApplicationComponent;
import com.valsavio.android.di.SystemComponents;
import com.valsavio.android.games.GameLaunchException;
import com.valsavio.android.games.IAndroidLobbyBridge;
import com.valsavio.android.games.IGameActivityLifeCycleCallback;
import com.valsavio.android.games.IGameControl;
import com.valsavio.android.games.ILobbyBridge;
import com.valsavio.android.games.ILobbyBridgeFactory;
import com.valsavio.android.games.NullGameActivityLifeCycleCallback;
import com.valsavio.android.games.NwjcGameSettings;
import com.valsavio.android.language.LanguageUtils;
import com.valsavio.android.metrics.IMetricsLogger;
import com.valsavio.android.metrics.LatencyTimer;
import com.valsavio.android.metrics.MetricsManager;
import com.valsavio.android.metrics.NwjcGameLaunchMetricsBuilder;
import com.valsavio.android.net.INetworkService;
import com.valsavio.android.raptor.IPlayerSession;
import com.valsavio.android.raptor.IRaptorClient;
import com.valsavio.android.raptor.IRaptorService;
import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.raptor.UserType;
import com.valsavio.android.raptor.game.IGameProxy;
import com.valsavio.android.raptor.game.ObservableGameProxy;
import com.valsavio.android.raptor.game.PacketFormat;
import com.valsavio.android.raptor.xman.XManRaptorBridge;
import com.valsavio.android.raptor.xman.XManSession;
import com.valsavio.android.rx.AndroidSubscriptionManager;
import com.valsavio.android.settings.IContentProxySettings;
import com.valsavio.android.settings.ISettingsService;
import com.valsavio.android.settings.ISettingsWrapper;
import com.valsavio.android.settings.Settings;
import com.valsavio.android.startup.IStartupManager;
import com.valsavio.android.startup.LazyStartable;
import com.valsavio.android.util.BoltsUtils;
import com.valsavio.android.util.DisposableExecutorService;
import com.valsavio.android.util.ExecutorUtils;
import com.valsavio.android.util.StringUtils;
import com.valsavio.android.vfs.IAndroidVFileStoreFactory;
import com.valsavio.mobileweb.content.ContentServer;
import com.valsavio.mobileweb.content.GameConfig;
import com.valsavio.mobileweb.content.IContentProxyService;
import com.valsavio.mobileweb.content.PathUtils;
import com.valsavio.mobileweb.content.ProxyUrls;
import com.valsavio.mobileweb.xwalk.DeviceProfile;
import com.valsavio.mobileweb.xwalk.XWalkCommandLine;
import com.valsavio.mobileweb.xwalk.XWalkLoadable;
import com.valsavio.mobileweb.xwalk.TaskWaiter;
import com.squareup.okhttp.CacheControl;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.Nonnull;
import javax.inject.Inject;

import okio.BufferedSource;
import okio.Okio;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.LOG;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xwalk.core.XWalkPreferences;

import rx.functions.Action1;

public class NwjcGameActivity extends CordovaActivity implements IDisposable, IGameControl, GameHost, Action1<Throwable> {

    private static final Logger LOGGER = LoggerFactory.getLogger(NwjcGameActivity.class.getSimpleName());
    private static final IMetricsLogger metricsLogger = MetricsManager.getMetricsLogger();
    private static final String GAME_SETTINGS_KEY = "gameSettings";
    private AndroidSubscriptionManager subscriptionManager;

    @Inject
    LazyStartable<INetworkService> networkService;

    @Inject
    LazyStartable<ISettingsService> settingsService;

    @Inject
    LazyStartable<IRaptorService> raptorService;

    @Inject
    XWalkLoadable xwalkLoader;

    @Inject
    IAndroidVFileStoreFactory fileStoreFactory;

    @Inject
    LazyStartable<IContentProxyService> contentProxyService;

    @Inject
    OkHttpClient httpClient;

    @Inject
    IStartupManager startupManager;

    @Inject
    ILobbyBridgeFactory lobbyBridgeFactory;

    /**
     * Created lazily by getLobbyBridge and shared by error handling, back navigation and lifecycle
     * setup.
     */
    private volatile IAndroidLobbyBridge lobbyBridge; // Used for delegating control back to the lobby. (volatile because double checked locking used in getLobbyBridge)
    private XManRaptorBridge raptorBridge;

    private IRaptorClient raptorClient;
    private LoadingDialog loadingDialog;
    private ISettingsWrapper settingsWrapper;
    private IContentProxyService contentProxy;
    private ContentServer contentSource;
    private LatencyTimer latencyTimer;
    private Bundle gameSettingsBundle;
    private String gameName;
    private ModuleIdentifier moduleIdentifier;

    /**
     * Guards dispose so that exitGame followed by onDestroy, or any repeated call, tears down only
     * once.
     */
    private AtomicBoolean destroyed = new AtomicBoolean(false);
    /**
     * Counted down once in onCreate, after startUrlTask has been assigned; loadStartUrl awaits it
     * so it never reads a null task.
     */
    private final CountDownLatch initLatch = new CountDownLatch(1);

    private IGameActivityLifeCycleCallback lifeCycleCallback = NullGameActivityLifeCycleCallback.INSTANCE;
    /**
     * All background launch steps (XWalk loading, version string, manifest, URL build) run on this
     * pool; dispose shuts it down after cancelling the tasks that use it.
     */
    private DisposableExecutorService executorService = new DisposableExecutorService(ExecutorUtils.newNamedCachedThreadPool("nwjc-init"));
    private CancellationTokenSource initCancelSource = new CancellationTokenSource();
    private Task<Boolean> initTask = null;
    /**
     * Its token is shared by every step of buildStartUrl and by the timeout in loadStartUrl, so
     * cancelling it in dispose stops the whole URL chain.
     */
    private CancellationTokenSource urlCancelSource = new CancellationTokenSource();
    private Task<String> startUrlTask = null;
    /**
     * Default floor for the start-URL timeout; onCreate only ever raises it, never lowers it.
     */
    private int urlTimeoutSeconds = 10;

    /**
     * Registers the game for XML packets and wraps the returned proxy so it can be observed;
     * dispose later reads the base proxy back out of the bridge to unregister it.
     */
    private XManRaptorBridge createRaptorBridge(final IRaptorClient raptorClient, final ModuleIdentifier moduleId) {
        final IGameProxy baseProxy = raptorClient.registerGame(moduleId, PacketFormat.XML);
        final ObservableGameProxy gameProxy = new ObservableGameProxy(baseProxy);
        final IPlayerSession playerSession = raptorClient.getCurrentSession();
        final XManSession xmanSession = new XManSession(playerSession);
        return new XManRaptorBridge(xmanSession, gameProxy);
    }

    /**
     * Pure function of its inputs, so it can run on any thread; it is called from the last step of
     * buildStartUrl on the init executor.
     */
    static String buildLaunchUrl(
            final ProxyUrls proxyUrls,
            final GameConfig gameConfig,
            final NwjcGameSettings gameSettings,
            final IPlayerSession playerSession) {

        final HttpUrl localUrl = proxyUrls.getLocalUrl();
        // Keeps the scheme, host and port of the local proxy URL but replaces its path, so the
        // game reaches XMan through the same local server that serves its content.
        final HttpUrl xmanUrl = localUrl.newBuilder()
                .encodedPath("/XMan/x.x")
                .build();
        // The game path is the local URL's own path joined with the config's prefix, so content is
        // requested through the local proxy rather than from the remote origin.
        final HttpUrl.Builder builder = localUrl.newBuilder()
                .encodedPath(PathUtils.join(localUrl.encodedPath(), gameConfig.getPathPrefix()))
                .addQueryParameter("loginType", "FullUPE")
                .addQueryParameter("lobbyURL", "lobbyExternal")
                .addQueryParameter("bankingURL", "bankingExternal")
                .addQueryParameter("xmanEndPoints", xmanUrl.toString())
                .addQueryParameter("casinoID", String.valueOf(playerSession.getServerId())) // Server id
                .addQueryParameter("gameName", gameConfig.getGameName())
                .addQueryParameter("LanguageCode", gameConfig.getLanguage())
                .addQueryParameter("resolution", gameConfig.getResolution())
                .addQueryParameter("lobbyName", gameConfig.getLobbyName())
                .addQueryParameter("moduleID", String.valueOf(gameSettings.gameId().getModuleId()))
                .addQueryParameter("clientID", String.valueOf(gameSettings.gameId().getClientId()))
                .addQueryParameter("gameTitle", gameSettings.title())
                .addQueryParameter("clientTypeID", String.valueOf(gameSettings.clientType()))
                .addQueryParameter("disablePoweredBy", String.valueOf(gameSettings.disablePoweredBy()))
                .addQueryParameter("disableTutorial", String.valueOf(gameSettings.disableTutorial()))
                .addQueryParameter("isPracticePlay", String.valueOf(playerSession.getUserType() != UserType.REAL))
                .addQueryParameter("isRGI", String.valueOf(gameSettings.isRGI()));
        // Optional parameter: left out entirely when the settings carry no currency format,
        // instead of sending an empty value.
        if (StringUtils.hasValue(gameSettings.currencyFormat()))
            builder.addQueryParameter("currencyFormat", gameSettings.currencyFormat());
        return builder.build().toString();
    }

    /**
     * A null bundle is ignored and the previous settings are kept, which lets onNewIntent and
     * onRestoreInstanceState pass extras that may be missing.
     */
    private void setGameSettings(final Bundle settingsBundle) {
        if (settingsBundle != null) {
            LOGGER.trace("Setting GameSettingsBundle");
            gameSettingsBundle = settingsBundle;
            gameSettingsBundle.setClassLoader(NwjcGameSettings.class.getClassLoader()); // Required, enables parcelable support
        }
    }

    private void runJavascript(final String script) {
        if (appView != null) {
            // Wrapping the script in try/catch means a failure in page script logs a console error
            // instead of surfacing as an uncaught page error; does nothing once appView has been
            // cleared in onDestroy.
            appView.loadUrl("javascript:try{" + script + "}catch(e){console.error('exception invoking javascript from native');};");
        }
    }

    /**
     * Called on the UI thread from onCreate right after the latch is released, so the await
     * returns at once; any exception thrown before the continuation is attached is reported as a
     * launch error.
     */
    private void loadStartUrl() {
        try {
            initLatch.await();

            // Enable remote debugging in XWalk for NWJC in debuggable builds only.
            XWalkPreferences.setValue(XWalkPreferences.REMOTE_DEBUGGING,
                    (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
            // The XWalk command line is built from the device profile before super.init(), which
            // creates the web view, so its settings apply to that view.
            new XWalkCommandLine(createDeviceInfo());
            super.init();
            LOGGER.trace("start url timeout: {}s", urlTimeoutSeconds);
            // The timeout wraps startUrlTask with the URL cancel token; the continuation runs on
            // the UI thread because loadUrl touches the web view.
            BoltsUtils.timeout(startUrlTask, urlTimeoutSeconds, TimeUnit.SECONDS, urlCancelSource.getToken())
                    .continueWith(new Continuation<String, Void>() {
                        @Override
                        public Void then(Task<String> task) throws Exception {

                            // isCancelled() is checked first, so a task it flags never reaches
                            // reportLaunchError. Only a task that passes both checks has its url
                            // loaded.
                            if (task.isCancelled()) {
                                return null;
                            }

                            // A fault covers both a failed step in buildStartUrl and, depending on
                            // BoltsUtils.timeout, the expiry of urlTimeoutSeconds.
                            if (task.isFaulted()) {
                                reportLaunchError(task.getError());
                                return null;
                            }

                            final String startUrl = task.getResult();
                            loadUrl(startUrl);
                            return null;
                        }
                    }, Task.UI_THREAD_EXECUTOR);
        } catch (final Exception error) {
            reportLaunchError(error);
        }
    }

    private String getVersionString() {
        // Returns an empty string when no version has been stored under this key.
        final SharedPreferences preferences = getSharedPreferences("VersionString", MODE_PRIVATE);
        final String versionString = preferences.getString("VersionString", "");
        return versionString;
    }

    private BufferedSource emptyJsonSource() {

        // Built fresh on every call so each parse gets its own unread source; "{}" is plain ASCII,
        // so the default charset gives the same two bytes.
        final byte[] emptyJson = "{}".getBytes();
        return Okio.buffer(Okio.source(new ByteArrayInputStream(emptyJson)));
    }

    private DeviceProfile createDeviceInfo() {
        return new DeviceProfile(Build.MODEL);
    }

    private void configureLogLevel() {

        // Raises Cordova's own logger to INFO when the platform log level for the empty tag is
        // below INFO.
        if (!Log.isLoggable("", Log.INFO)){
            LOG.setLogLevel(LOG.INFO);
        }
    }

    private IAndroidLobbyBridge createLobbyBridge() {
        // The factory is nulled in dispose, so after teardown no new bridge can be created and
        // callers fall back to exiting the game.
        if (lobbyBridgeFactory == null)
            return null;
        return lobbyBridgeFactory.build(this, moduleIdentifier);
    }

    /**
     * Runs on the init executor; the manifest is fetched from the remote origin, not the local
     * proxy, and parsed into the proxy URL and config state used later by buildLaunchUrl.
     */
    Task<Void> loadManifest(
            @Nonnull final ProxyUrls proxyUrls,
            @Nonnull final GameConfig gameConfig,
            final CancellationToken cancelToken) {

        return Task.call(new Callable<Void>() {
            @Override
            public Void call() throws Exception {

                try {
                    final HttpUrl url = proxyUrls.getRemoteOriginUrl();
                    final Request request = new Request.Builder()
                            .url(gameConfig.buildAssetsUrl(url))
                            .cacheControl(new CacheControl.Builder()
                                    .maxAge(180, TimeUnit.MINUTES).build())
                            .header("X-NWJC-Remote", "origin")
                            .build();

                    // executeRequest hands ownership of the body to the caller, which is why it is
                    // closed in the finally below even when parsing throws.
                    final ResponseBody responseBody = executeRequest(request);
                    try {
                        ManifestReader.parseAssetManifest(proxyUrls, gameConfig, responseBody.source());
                    } finally {
                        responseBody.close(); // Close response body before returning.
                    }

                } catch (final HttpException httpException) {

                    LOGGER.info("Not caching {}. Could not load Game Manifest.", getGameName()); // No manifest for uncached content.
                    ManifestReader.parseAssetManifest(proxyUrls, gameConfig, emptyJsonSource()); // Treat empty manifest as a non-cached game.
                }

                return null;
            }
        }, executorService.getExecutor(), cancelToken);
    }

    /**
     * First step of the start-URL chain; it must finish before the manifest load because it binds
     * the game config to the content server.
     */
    Task<Void> loadVersionString(
            @Nonnull final HttpUrl url,
            @Nonnull final GameConfig gameConfig,
            final CancellationToken cancelToken) {

        return Task.call(new Callable<Void>() {
            @Override
            public Void call() throws Exception {

                try {
                    final NwjcVersionString versionStringService = new NwjcVersionString(httpClient);
                    final String versionString = versionStringService.getVersionString(getApplicationContext(), url);
                    // An empty or missing version leaves the config's existing version unchanged;
                    // the config is bound to the content server in either case.
                    if (StringUtils.hasValue(versionString))
                        gameConfig.setVersion(versionString);
                    contentSource.bind(gameConfig);
                } catch (final HttpException httpException) {
                    // Unlike a missing manifest, a failed version lookup is fatal: wrapping it
                    // faults the task, so the later onSuccess steps are skipped.
                    throw new GameLaunchException("Could not get versionString.", httpException);
                }

                return null;
            }
        }, executorService.getExecutor(), cancelToken);
    }

    /**
     * Must be called after contentSource and raptorClient are set, because the proxy URLs and
     * player session are read here on the calling thread before any task runs.
     */
    Task<String> buildStartUrl(
            @Nonnull final HttpUrl nwjcOrigin,
            @Nonnull final GameConfig gameConfig,
            @Nonnull final NwjcGameSettings gameSettings) {

        final CancellationToken cancelToken = urlCancelSource.getToken();
        final ProxyUrls proxyUrls = contentSource.getCache();
        final IPlayerSession playerSession = raptorClient.getCurrentSession();

        // onSuccessTask and onSuccess run only when the previous step succeeded, so a fault or
        // cancellation at any step passes straight through to the returned task and reaches
        // loadStartUrl unchanged.
        return loadVersionString(nwjcOrigin, gameConfig, cancelToken)
                // Then load the game manifest.
                .onSuccessTask(new Continuation<Void, Task<Void>>() {
                    @Override
                    public Task<Void> then(Task<Void> task) throws Exception {
                        return loadManifest(proxyUrls, gameConfig, cancelToken);
                    }
                }, executorService.getExecutor(), cancelToken)
                // Finally build the launch url.
                .onSuccess(new Continuation<Void, String>() {
                    @Override
                    public String then(Task<Void> task) throws Exception {
                        return buildLaunchUrl(proxyUrls, gameConfig, gameSettings, playerSession);
                    }
                }, executorService.getExecutor(), cancelToken);
    }

    /**
     * Returns the body of a successful response and leaves closing it to the caller; on a non-2xx
     * status it closes the body first so the connection is released, then throws with the status
     * code and URL.
     */
    ResponseBody executeRequest(final Request request) throws IOException {
        try {

            final Response response = httpClient.newCall(request).execute();
            if (!response.isSuccessful()) {
                response.body().close();
                throw new HttpException(response.code(), response.request().urlString());
            }
            return response.body();

        } catch (final SocketTimeoutException ex) {

            // A socket timeout is reported as HTTP 408 so callers handle it the same way as other
            // HTTP failures, for example the manifest fallback in loadManifest.
            throw new HttpException(408, request.urlString(), ex);
        }
    }

    protected void injectDependencies() {

        // Builds the activity component from the application component held by the context; all
        // @Inject fields are assigned by the inject call before anything in onCreate uses them.
        DaggerNWJCGameActivityComponent.builder()
                .nWJCGameApplicationComponent((NWJCGameApplicationComponent) SystemComponents.getFromContext(this))
                .activityModule(new ActivityModule(this))
                .build()
                .inject(this);

        // Requires settingsService to have been injected; the wrapper gives onCreate the content
        // proxy settings.
        this.settingsWrapper = Settings.unwrap(settingsService.get());
    }

    /** Logs a launch failure with the given reason. */
    @Override
    public void logLaunchFailure(final String reason) {
        metricsLogger.log(
                NwjcGameLaunchMetricsBuilder
                        .gamelaunch(gameName)
                        .failure(reason));
    }

    /** Attempts to return to the lobby. Unless the lobby isn't happening, then close the game. */
    public void handleLaunchError(final Throwable throwable) {
        reportLaunchError(throwable);
    }

    /** Gets the nwjc game name. */
    @Override
    public String getGameName() {
        // Falls back to "unknown" when the name has not been read yet, for example when launch
        // fails before the settings are parsed.
        return StringUtils.getValueOrDefault(gameName, "unknown");
    }

    /** Reports the error for crash reporting and metrics, then returns to the lobby or exits the game. */
    void reportLaunchError(final Throwable throwable) {
        // Order matters: the error is recorded in crash reporting, the log and metrics before
        // control leaves the activity, because exitGame disposes its state.
        CrashDetection.sendWarning(throwable);
        LOGGER.error("Error launching game.", throwable); // Report the exception in the crash log.
        metricsLogger.log(NwjcGameLaunchMetricsBuilder.gamelaunch(getGameName()).failure(throwable)); // Report the exception in the metrics.
        final IAndroidLobbyBridge lobbyBridge = getLobbyBridge();
        if (lobbyBridge != null)
            lobbyBridge.returnFromGameWithError("game_load_error"); // Return to the lobby
        else exitGame(); // Just exit the game (bad game).
    }

    /**
     * Double-checked locking on the volatile field: the unsynchronized read serves the common
     * case, and the second read inside the lock stops two threads creating two bridges; if the
     * factory returns null, creation is tried again on the next call.
     */
    public IAndroidLobbyBridge getLobbyBridge() {

        IAndroidLobbyBridge instance = lobbyBridge;
        if (instance == null) {
            synchronized (this) {
                instance = lobbyBridge;
                if (instance == null)
                    lobbyBridge = instance = createLobbyBridge();
            }
        }
        return instance;
    }

    @Override
    public void call(final Throwable throwable) {
        handleLaunchError(throwable);
    }

    @Override
    public FileResolver getContentSource() {
        return null;
    }

    /** Disposes the activity. */
    @Override
    public void dispose() {
        if (destroyed.compareAndSet(false, true)) {
            // Both task chains are cancelled before the executor is disposed, so no step is left
            // queued on a shut-down pool.
            initTask = BoltsUtils.disposeTask(initTask, initCancelSource);
            startUrlTask = BoltsUtils.disposeTask(startUrlTask, urlCancelSource);
            subscriptionManager = Disposer.dispose(subscriptionManager);
            executorService = Disposer.dispose(executorService);
            gameSettingsBundle = null;
            IGameProxy baseProxy = null;

            if (raptorBridge != null) {
                // The base proxy is read before the bridge is disposed, since it is reachable only
                // through the bridge.
                baseProxy = raptorBridge.getGameProxy().getBaseProxy();
                raptorBridge = Disposer.dispose(raptorBridge);
            }

            // A non-null base proxy implies createRaptorBridge ran, which happened only after
            // raptorClient was assigned in onCreate.
            if (baseProxy != null)
                raptorClient.unregisterGame(baseProxy);
            raptorClient = null;
            contentProxyService = Disposer.dispose(contentProxyService);
            raptorService = Disposer.dispose(raptorService);
            lobbyBridgeFactory = null;
            lobbyBridge = Disposer.dispose(lobbyBridge);
            settingsWrapper = Disposer.dispose(settingsWrapper);
            settingsService = Disposer.dispose(settingsService);

            if (contentProxy != null) {
                contentProxy = null;
            }

            if (contentSource != null) {
                contentSource.unbind();
                contentSource = null;
            }

            // Swapping in the null callback means lifecycle events after teardown, such as
            // onDestroy following exitGame, become no-ops.
            Disposer.dispose(lifeCycleCallback);
            lifeCycleCallback = NullGameActivityLifeCycleCallback.INSTANCE;
        }
    }

    @Override
    public XManRaptorBridge getRaptorBridge() {
        return raptorBridge;
    }

    /** The game will be cleaned up and exited. */
    @Override
    public void exitGame() {
        // Avoids calling finish twice when the activity is already closing, for example when
        // exitGame runs during teardown.
        if (!isFinishing()) {
            finish();
        }
        // Broadcasts an "exit" message through Cordova before dispose releases the activity's
        // state.
        onMessage("exit", null);
        dispose();
    }

    @Override
    public void onLaunchSuccess() {
        metricsLogger.log(NwjcGameLaunchMetricsBuilder.gamelaunch(gameName).success());
        // The timer exists only if onCreate got past the network and login checks.
        if (latencyTimer != null) {
            latencyTimer.stop();
        }
    }

    /** Returns to the lobby. If the lobby isn't happening, then exit the game. */
    public void returnToLobby() {

        final IAndroidLobbyBridge lobbyBridge = getLobbyBridge();
        // The bridge takes the user back to the lobby without an error key, unlike
        // reportLaunchError.
        if (lobbyBridge != null)
            lobbyBridge.returnFromGame();
        else exitGame();
    }

    /** Returns the lobby bridge. */
    @Override
    public ILobbyBridge getLobby() {
        return getLobbyBridge();
    }

    /** Dismisses the loading dialog. */
    public void hideLoadingDialog() {
        // Dismisses permanently, unlike the plain dismiss in onPause and onStop, so onStart's
        // showIfNotDismissed does not show it again.
        loadingDialog.dismissPermanently();
    }

    /** Override load url. Doing this so I can add logging. */
    @Override
    public void loadUrl(final String url) {
        LOGGER.info("Loading {}", url);
        super.loadUrl(url);
    }

    /** Creates the web view and clears its cache. */
    @Override
    protected CordovaWebView makeWebView() {
        final CordovaWebView webView = super.makeWebView();
        LOGGER.info("Clearing XWalk cache");
        // Clearing with true also removes cached disk files, so each launch fetches content afresh
        // through the proxy.
        webView.clearCache(true);
        return webView;
    }

    /** Override the android back button. */
    @Override
    public void onBackPressed() {
        // Back always leaves the game instead of navigating the web view's history.
        returnToLobby();
    }

    /** Called when the activity is first created. */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Zero animations make the switch into the game instant; the locale is set to English
        // before super.onCreate so Cordova's views pick it up.
        overridePendingTransition(0, 0);
        LanguageUtils.updateLocale(this, "en");
        super.onCreate(savedInstanceState); // Let cordova do its thing.
        getWindow().getDecorView().getRootView().setBackgroundColor(Color.BLACK);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setOwnerActivity(this);
        // Shown before injection and startup checks so the user sees a loading screen during the
        // blocking setup below.
        loadingDialog.show();

        injectDependencies();
        // If application startup has not completed, the activity closes without launching instead
        // of running with unstarted services.
        if (!startupManager.hasStarted()) {
            finish();
        } else {

            setGameSettings(getIntent().getExtras());
            this.subscriptionManager = new AndroidSubscriptionManager(LOGGER, this);

            try {
                // 1) Kick off async XWalk content loading.
                this.initTask = xwalkLoader.loadAsync(executorService.getExecutor(), initCancelSource.getToken());
                // The bundle's class loader was set in setGameSettings, which the parcelable
                // lookup needs; with no intent extras the bundle is null and the resulting
                // exception is handled by the catch below.
                final NwjcGameSettings gameSettings = gameSettingsBundle.getParcelable(GAME_SETTINGS_KEY);
                this.gameName = gameSettings.name();
                this.moduleIdentifier = gameSettings.gameId();

                // Verify that we are connected to the network, otherwise abort (2).
                networkService.get().checkCurrentConnectionState();
                if (!networkService.get().isConnected()) {
                    reportLaunchError(new GameLaunchException("Not connected."));
                }
                else {
                    raptorClient = raptorService.get().getRaptorClient();
                    // The callback replaces the null instance, so the lifecycle forwarding in
                    // onStart, onResume, onPause, onStop and onDestroy now reaches the lobby.
                    lifeCycleCallback = getLobbyBridge().getLifeCycleCallback(); // Init a new lifecycle callback that will match this activity.
                    lifeCycleCallback.onCreate();

                    // Insert a bread crumb indicating that a NWJC game has been launched, then configure analytics for the
                    // game that has been launched. The first step involves creating a timer that measures the time required
                    // to launch a game, the second step involves sending the launch event.
                    CrashDetection.leaveBreadcrumb("Launching NWJC game \"%s\"", getGameName());
                    // Started here and stopped in onLaunchSuccess, so it covers everything from
                    // this point until the game reports success.
                    latencyTimer = metricsLogger.latency(NwjcGameLaunchMetricsBuilder.gamelaunch(gameName).duration());
                    metricsLogger.log(NwjcGameLaunchMetricsBuilder.gamelaunch(gameName).request());

                    if (!raptorClient.isLoggedIn()) {
                        reportLaunchError(new GameLaunchException("Not logged in."));
                    } else {
                        getWindow().setFlags(
                                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                WindowManager.LayoutParams.FLAG_FULLSCREEN);

                        final IContentProxySettings cpSettings = settingsWrapper.gameContentProxy();
                        // The same client is used for the version string and manifest requests, so
                        // these timeouts bound each remote call.
                        httpClient.setConnectTimeout(cpSettings.getRemoteConnectTimeoutInSeconds(), TimeUnit.SECONDS);
                        httpClient.setReadTimeout(cpSettings.getRemoteReadTimeoutInSeconds(), TimeUnit.SECONDS);

                        // The start-URL timeout allows two full connect-plus-read cycles, never
                        // below 10 seconds: with connect 5 and read 15 it is (5 + 15) * 2 = 40;
                        // with connect 1 and read 2 it is 6, so the 10-second default stays.
                        urlTimeoutSeconds = Math.max((cpSettings.getRemoteConnectTimeoutInSeconds() + cpSettings.getRemoteReadTimeoutInSeconds()) * 2, urlTimeoutSeconds);
                        contentProxy = contentProxyService.get();
                        contentSource = contentProxy.getServer();

                        // The config collects values from both the game settings and the proxy
                        // settings; loadVersionString and loadManifest later fill in more before
                        // buildLaunchUrl reads it.
                        final GameConfig gameConfig = new GameConfig(gameName);
                        gameConfig.setResolution(gameSettings.resolution());
                        gameConfig.setLanguage(gameSettings.language());
                        gameConfig.setGameProvider(gameSettings.gameProvider());
                        gameConfig.setLobbyName(cpSettings.getLobbyName());

                        // Create the XMan raptor bridge.
                        raptorBridge = createRaptorBridge(raptorClient, moduleIdentifier);

                        TaskWaiter.waitForResult(initTask, initCancelSource); // 3) Wait for the XWalk content loading task.
                        configureLogLevel();
                        LOGGER.debug("Building start url");
                        // The task is assigned before the latch is released, because loadStartUrl
                        // reads startUrlTask once the latch opens.
                        startUrlTask = buildStartUrl(HttpUrl.get(cpSettings.getRemoteOriginUri()), gameConfig, gameSettings);

                        initLatch.countDown(); // Signal that the start url can be loaded.
                        loadStartUrl();
                    }
                }
            } catch (final Exception error) {
                reportLaunchError(error);
            }
        }
    }

    /** When the activity is destroyed. */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog so it is not left attached to a destroyed window; the lifecycle
        // callback is notified before dispose replaces it with the null instance.
        loadingDialog.dismiss();
        lifeCycleCallback.onDestroy();
        dispose();
        appView = null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        LOGGER.trace("LIFECYCLE - onNewIntent");
        super.onNewIntent(intent);
        setIntent(intent);
        final Bundle newBundle = intent.getExtras();
        // Because && binds tighter than ||, the activity is recreated when no settings are held
        // yet, or when the new extras exist and differ; identical extras leave the running game
        // alone, and null extras with settings present do nothing.
        if (gameSettingsBundle == null || newBundle != null && !BundleUtils.equals(gameSettingsBundle, newBundle)) {
            setGameSettings(newBundle);
            recreate();
        }
    }

    /** Stops the game's sound engine when the activity is paused. */
    @Override
    public void onPause() {
        LOGGER.debug("pausing and stopping soundEngine.");

        // The sound engine is stopped through page script before Cordova pauses the web view,
        // while the page can still run the call.
        runJavascript("mgs.mobile.casino.v.soundEngine.stop();");
        super.onPause();
        loadingDialog.dismiss();
        lifeCycleCallback.onPause();
    }

    /** Reports the web view error as a launch error. */
    @Override
    public void onReceivedError(final int errorCode, final String description, final String failingUrl) {
        // Only the description is kept; the code and failing URL are dropped, and the error takes
        // the same path as any other launch failure.
        reportLaunchError(new Exception(description));
    }

    @Override
    protected void onRestart() {

        super.onRestart();
        // Re-applies English in case the system locale changed while the activity was stopped.
        LanguageUtils.updateLocale(this, "en"); // Update text to be English.
        CrashDetection.leaveBreadcrumb(String.format("Restarting NWJC game \"%s\"", getGameName()));
    }

    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        LOGGER.trace("LIFECYCLE - onRestoreInstanceState");
        super.onRestoreInstanceState(savedInstanceState);

        if (savedInstanceState != null) {
            // Restores the bundle saved under the same key in onSaveInstanceState; the class
            // loader is set again on the restored bundle in setGameSettings.
            setGameSettings(savedInstanceState.getBundle(GAME_SETTINGS_KEY));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifeCycleCallback.onResume();
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        LOGGER.trace("LIFECYCLE - onSaveInstanceState");
        super.onSaveInstanceState(outState);

        if (gameSettingsBundle != null) {
            // Saves the whole settings bundle, nested under the key, so a recreated activity can
            // rebuild its settings even if the intent is gone.
            outState.putBundle(GAME_SETTINGS_KEY, gameSettingsBundle);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Shows the dialog again after a stop only if it was never dismissed permanently by
        // hideLoadingDialog.
        loadingDialog.showIfNotDismissed();
        lifeCycleCallback.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismissed on every stop so the dialog is not left on a window that is leaving the
        // screen; onStart decides whether to show it again.
        loadingDialog.dismiss();
        lifeCycleCallback.onStop();
    }
}
