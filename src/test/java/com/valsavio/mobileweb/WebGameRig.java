/*
 * Builds the setting the game activities run in. The constructor starts the origin test server,
 * picks a free local port, writes a ContentProxy config naming both, starts the core graph and
 * records every metric as its formatted key. withLoggedInPlayer then starts a test game server,
 * logs the player in, runs settings startup and installs a proxy application component whose
 * methods hand out the graph's parts. Static helpers build the launch intents, run the main looper
 * until a condition holds, and call Cordova plugins and read their callbacks. close undoes all of
 * it, in an order that also works when no player was logged in.
 */
package com.valsavio.mobileweb;

import static com.valsavio.android.raptor.StandInRig.await;
import static com.valsavio.android.raptor.StandInRig.record;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.valsavio.android.di.CoreGraph;
import com.valsavio.android.di.NWJCGameApplicationComponent;
import com.valsavio.android.games.IAndroidLobbyBridge;
import com.valsavio.android.games.IGameActivityLifeCycleCallback;
import com.valsavio.android.games.ILobbyBridgeFactory;
import com.valsavio.android.games.NullGameActivityLifeCycleCallback;
import com.valsavio.android.games.NwjcGameSettings;
import com.valsavio.android.metrics.IMetricContext;
import com.valsavio.android.metrics.IMetricsProvider;
import com.valsavio.android.metrics.MetricsManager;
import com.valsavio.android.metrics.NamedFormatter;
import com.valsavio.android.raptor.ConnectedEvent;
import com.valsavio.android.raptor.IPlayerSession;
import com.valsavio.android.raptor.LoginType;
import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.raptor.RaptorSession;
import com.valsavio.android.raptor.StandInRig;
import com.valsavio.android.raptor.login.Credentials;
import com.valsavio.android.raptor.login.LoginContext;
import com.valsavio.android.startup.SystemStartupManager;
import com.valsavio.mobileweb.content.ContentProxyService;

import java.io.Closeable;
import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import javax.inject.Provider;

import org.apache.cordova.CordovaWebViewImpl;
import org.json.JSONArray;
import org.robolectric.RuntimeEnvironment;

import rx.Observable;

import stubs.nwjc.GameContentServer;

/**
 * The game activities' world on this machine: the core graph, the game server stand-in with the
 * player logged in, the games' origin stand-in, ContentProxy settings naming it and a free local
 * port, and the application component the activities' Dagger components read. The lobby is a
 * recording bridge (the lobby's own needs the lobby screens) and metrics are recorded.
 */
final class WebGameRig implements Closeable {
    /**
     * The version the origin test server is started with, and the one expected in game URLs.
     */
    static final String VERSION = "4_20_1";
    static final ModuleIdentifier FRUIT_SPIN = ModuleIdentifier.of(10001, 1);
    static final ModuleIdentifier GOLD_RUSH = ModuleIdentifier.of(10002, 2);

    final WebGameTestApp app = (WebGameTestApp) RuntimeEnvironment.getApplication();
    final CoreGraph graph = app.graph();
    /**
     * Port 0 for the origin; its base URL goes into the config below.
     */
    final GameContentServer origin = new GameContentServer(GameContentServer.SAMPLE_CONTENT, VERSION, 0);
    final int localPort;
    /**
     * Synchronized lists, so they can be appended to from any thread while a test reads them.
     */
    final List<String> lobby = Collections.synchronizedList(new ArrayList<String>());
    final List<String> metrics = Collections.synchronizedList(new ArrayList<String>());
    private StandInRig mRaptor;

    WebGameRig() throws IOException {
        origin.start();
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            localPort = socket.getLocalPort();
        }
        // Short connect and read timeouts keep a stopped origin from stalling tests that expect a
        // failure.
        graph.writeTestConfig("{\"ContentProxy\":{\"localUri\":\"http://localhost:"
                + localPort + "/MobileWebGames\",\"remoteOriginUri\":\"" + origin.getBaseUrl()
                + "\",\"remoteConnectTimeout\":5,\"remoteReadTimeout\":5}}");
        // Started after the config is written so the graph reads it.
        graph.startPhaseOne();
        // Records each metric as its formatted key, the form key() produces, so tests can compare
        // keys.
        MetricsManager.setProvider(new IMetricsProvider() {
            @Override
            public void log(IMetricContext context) {
                metrics.add(key(context));
            }
        });
    }

    /** Starts the game server stand-in, logs the player in and makes the application component. */
    WebGameRig withLoggedInPlayer() throws Exception {
        mRaptor = new StandInRig(1, false);
        // Both sample games are registered before start, so their module and client ids are known
        // to the server.
        mRaptor.server.registerXmlGame(FRUIT_SPIN.getModuleId(), FRUIT_SPIN.getClientId());
        mRaptor.server.registerXmlGame(GOLD_RUSH.getModuleId(), GOLD_RUSH.getClientId());
        mRaptor.raptor.start();
        RaptorSession session = mRaptor.raptor.getRaptorSession();
        await(session.connection(), event -> event instanceof ConnectedEvent);
        // Recording begins before the login request so the logged-in session emitted in reply is
        // not missed.
        Observable<IPlayerSession> logins = record(session.login());
        session.getRaptorClient().login(LoginContext.forReal(Credentials.of("demo", "secret"))
                .practice(Credentials.EMPTY).loginType(LoginType.UPE_FULL).deviceInfo(mRaptor.deviceInfo).build());
        await(logins, IPlayerSession::isLoggedIn);

        // Only the settings service is registered, and the call blocks until its startup
        // completes, so settings are ready before any activity reads them.
        SystemStartupManager startup = new SystemStartupManager();
        startup.register(graph.settingsService.get());
        startup.startAll();
        startup.blockUntilComplete();

        // Keys are the names of the application component's methods; each maps to what that method
        // returns.
        final Map<String, Provider<?>> parts = new HashMap<>();
        parts.put("application", () -> app);
        parts.put("networkService", graph.networkService);
        parts.put("raptorService", () -> mRaptor.raptor);
        parts.put("fileManager", graph.beamFileManager);
        parts.put("settingService", graph.settingsService);
        parts.put("androidVFileStorageFactory", graph.fileStoreFactory);
        parts.put("libraryCopier", graph.libraryCopier);
        parts.put("okHttpClient", graph.okHttpClient);
        parts.put("contentProxyService", graph.contentProxyService);
        parts.put("startupManager", () -> startup);
        // Each call makes a new RecordingLobby, but every one appends to the rig's single lobby
        // list.
        parts.put("lobbyBridgeFactory", () -> new RecordingLobby());
        // Every component call is looked up by method name; a name missing from the map throws
        // UnsupportedOperationException naming the method.
        app.setComponent((NWJCGameApplicationComponent) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {NWJCGameApplicationComponent.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        Provider<?> part = parts.get(method.getName());
                        if (part == null) {
                            throw new UnsupportedOperationException(method.getName());
                        }
                        return part.get();
                    }
                }));
        return this;
    }

    int serverId() {
        // Reads the id from the current session, so it is valid only after withLoggedInPlayer.
        return mRaptor.raptor.getRaptorClient().getCurrentSession().getServerId();
    }

    /** The extras HtmlGameLauncher puts in its intent for the sample HTML game. */
    static Intent htmlLaunch(String entryPoint) {
        Bundle extras = new Bundle();
        extras.putString(BundleKeys.LANGUAGE_CODE, "en");
        extras.putString(BundleKeys.BRAND, "demo");
        extras.putString(BundleKeys.CLIENT_TYPE, "38");
        extras.putString(BundleKeys.CLIENT_ID, String.valueOf(FRUIT_SPIN.getClientId()));
        extras.putString(BundleKeys.MODULE_ID, String.valueOf(FRUIT_SPIN.getModuleId()));
        extras.putString(BundleKeys.GAME_ID, "FruitSpin");
        extras.putString(BundleKeys.GAME_NAME, "Fruit Spin");
        extras.putString(BundleKeys.ENTRY_POINT, entryPoint);
        extras.putString(BundleKeys.RESOLUTION, "1280x720");
        extras.putBoolean(BundleKeys.DISABLE_POWERED_BY, false);
        // The intent targets HtmlGameActivity, carrying the sample game's ids and the given entry
        // point.
        return new Intent(RuntimeEnvironment.getApplication(), HtmlGameActivity.class).putExtras(extras);
    }

    /** The intent NwjcGameLauncher makes for the sample NWJC game. */
    static Intent nwjcLaunch() {
        NwjcGameSettings settings = NwjcGameSettings.builder().gameProvider("valsavio").name("GoldRush")
                .title("Gold Rush").gameId(GOLD_RUSH).resolution("1280x720").clientType(38).language("en")
                .splashPath("").currencyFormat("").disableTutorial(true).build();
        // The settings travel as one extra under the key gameSettings.
        return new Intent(RuntimeEnvironment.getApplication(), NwjcGameActivity.class).putExtra("gameSettings", settings);
    }

    /** Runs the main looper's work until the condition holds (10 s at most). */
    static <T> T until(Callable<T> condition) throws Exception {
        // Up to 200 rounds with a 50 ms sleep between them: each round runs the looper, then
        // checks the condition.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = condition.call();
            // Both null and Boolean.FALSE count as not yet, so a condition may return a value to
            // wait for or a boolean.
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            Thread.sleep(50);
        }
        // fail throws, so the return after it is never reached.
        fail("timed out");
        return null;
    }

    /** The Cordova web view an activity shows. */
    static WebView webView(Activity activity) {
        // The first child of the activity's content view is taken to be the web view.
        View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        return (WebView) content;
    }

    /** Calls a plugin as the page does (cordova.exec); gives the call's callback id. */
    static String exec(Activity activity, String service, String action, String jsonArgs) {
        // The nanosecond time makes each callback id distinct, so callback() can find the answer
        // to this call.
        String callbackId = service + System.nanoTime();
        ((CordovaWebViewImpl.Bridge) shadowOf(webView(activity)).getJavascriptInterface("_cordovaNative"))
                .exec(service, action, callbackId, jsonArgs);
        return callbackId;
    }

    /** The arguments of the page's callback for the call: id, success, message (waits 10 s at most). */
    static JSONArray callback(Activity activity, final String callbackId) throws Exception {
        final WebView view = webView(activity);
        // Waits until the last evaluated JavaScript mentions this callback id. Only the last
        // script is checked, so a later evaluation can hide an earlier answer.
        String js = until(() -> {
            String last = shadowOf(view).getLastEvaluatedJavascript();
            return last != null && last.contains(callbackId) ? last : null;
        });
        String prefix = "cordova.callbackFromNative(";
        // Strips the call's prefix and its final parenthesis and wraps the rest in brackets, so
        // callbackFromNative('id',true,'msg') becomes the JSON array ['id',true,'msg'].
        return new JSONArray("[" + js.substring(prefix.length(), js.lastIndexOf(')')) + "]");
    }

    static String key(IMetricContext metric) {
        // Fills the metric's key format with its nodes, giving the key the recording provider
        // stores.
        return NamedFormatter.format(metric.getKeyFormat(), metric.getNodes());
    }

    @Override
    public void close() throws IOException {
        // The metrics provider is static, so it is cleared before anything else is shut down.
        MetricsManager.clearProvider();
        ((ContentProxyService) graph.contentProxyService.get()).stopServer();
        origin.stop();
        // Null when withLoggedInPlayer was never called.
        if (mRaptor != null) {
            mRaptor.close();
        }
    }

    /** The lobby, as the game sees it through its bridge: it records what the game asks. */
    final class RecordingLobby implements ILobbyBridgeFactory, IAndroidLobbyBridge {
        @Override
        public IAndroidLobbyBridge build(Activity activity, ModuleIdentifier identifier) {
            // The same recording object serves every activity and module.
            return this;
        }

        @Override
        public IGameActivityLifeCycleCallback getLifeCycleCallback() {
            // Lifecycle events are ignored here.
            return NullGameActivityLifeCycleCallback.INSTANCE;
        }

        @Override
        public void returnFromGame() {
            lobby.add("returnFromGame");
        }

        @Override
        public void returnFromGameWithError(Object errorMessage, Object gameMessage) {
            // The two-argument form records both values after the call name, separated by spaces.
            lobby.add("returnFromGameWithError " + errorMessage + " " + gameMessage);
        }

        @Override
        public void returnFromGameWithError(String gameMessage) {
            // This form gives the game_load_error entries that the tests expect.
            lobby.add("returnFromGameWithError " + gameMessage);
        }

        @Override
        public void launchResponsibleGaming() {
            lobby.add("launchResponsibleGaming");
        }

        @Override
        public void launchBanking() {
            lobby.add("launchBanking");
        }

        @Override
        public void launchRegistration() {
            lobby.add("launchRegistration");
        }

        @Override
        public void dispose() {
        }
    }
}
