package com.valsavio.android.raptor;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.provider.Settings;

import com.squareup.okhttp.internal.tls.OkHostnameVerifier;
import com.valsavio.android.beam.ClientVersion;
import com.valsavio.android.di.CoreGraph;
import com.valsavio.android.games.progressives.ProgressiveService;
import com.valsavio.android.info.AndroidDeviceInfo;
import com.valsavio.android.language.LanguageService;
import com.valsavio.android.login.LoginManager;
import com.valsavio.android.net.AndroidNetworkService;
import com.valsavio.android.raptor.login.Credentials;
import com.valsavio.android.raptor.login.LoginContext;
import com.valsavio.android.settings.AndroidPreferenceStore;
import com.valsavio.android.settings.CoreSettingsImpl;
import com.valsavio.android.settings.SettingsService;
import com.valsavio.android.vfs.AndroidVFileStoreFactory;
import com.valsavio.android.vfs.IWritableVFileStore;
import com.valsavio.android.vfs.VFileManager;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;

import org.robolectric.RuntimeEnvironment;

import rx.Observable;
import rx.functions.Func1;
import rx.observables.ConnectableObservable;
import stubs.raptor.Account;
import stubs.raptor.GameServer;

/**
 * The stand-in game server on loopback plus the app's services built the way the Dagger component
 * builds them, with settings naming the server. Each rig uses its own server id, since sessions
 * are cached per server id and address.
 */
public final class StandInRig implements Closeable {
    static final int GAME_MODULE = 1001;
    static final int GAME_CLIENT = 40200;
    static final int HIDDEN_MODULE = 1002;
    static final long JACKPOT_CENTS = 2500000;
    private static int sServerId = 6000;

    public final GameServer server;
    public final Account demo;
    public final SettingsService settings;
    final LanguageService language;
    final AndroidNetworkService network;
    public final AndroidRaptorService raptor;
    public final AndroidDeviceInfo deviceInfo;

    static {
        trustStandIn();
    }

    /** Raptor sessions are kept per server id for the whole process: each connection takes its own. */
    public static synchronized int nextServerId() {
        return ++sServerId;
    }

    /**
     * The platform trust store the client's NativeTrustManager reads holds the stand-in's
     * certificate; Android's default hostname verifier checks the name.
     */
    public static void trustStandIn() {
        System.setProperty("javax.net.ssl.trustStore", GameServer.TRUST_STORE.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", GameServer.STORE_PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        HttpsURLConnection.setDefaultHostnameVerifier(OkHostnameVerifier.INSTANCE);
    }

    /** Settings name portsBefore ahead of the server's own port. */
    public StandInRig(int loginType, boolean httpMode, int... portsBefore) throws Exception {
        server = new GameServer(loginType);
        demo = server.addAccount("demo", "secret", "Dana", 123456);
        server.registerXmlGame(GAME_MODULE, GAME_CLIENT);
        server.hideGame(HIDDEN_MODULE, GAME_CLIENT);
        server.setJackpot(GAME_MODULE, GAME_CLIENT, JACKPOT_CENTS);
        int port = server.start(0, GameServer.KEY_STORE, GameServer.STORE_PASSWORD.toCharArray());
        StringBuilder ports = new StringBuilder();
        for (int before : portsBefore) {
            ports.append(before).append(", ");
        }
        String config = "Raptor { serverId = " + nextServerId() + ", clientType = 38, gamingServerAddress = localhost, ports = [" + ports + port + "] }\n"
                + "Login { type = " + loginType + " }\n";
        if (httpMode) {
            String api = server.startHttp(0);
            config += "GamingServer { userAPIAddress = \"" + api + "\", gameAPIAddress = \"" + api
                    + "\", progressiveAPIAddress = \"" + api + "\" }\n";
        }

        Application app = RuntimeEnvironment.getApplication();
        CoreSettingsImpl core = CoreSettingsImpl.create("test", Files.createTempDirectory("rig").toFile(), ClientVersion.create(1));
        IWritableVFileStore external = new AndroidVFileStoreFactory(core, app).getExternalFileStore();
        File dir = core.getExternalCasinoDir();
        Files.write(new File(dir, "operatorconfig.json").toPath(), config.getBytes(StandardCharsets.UTF_8));
        try (InputStream strings = StandInRig.class.getResourceAsStream("/raptor/strings-en.xml")) {
            Files.copy(strings, new File(dir, "strings-en.xml").toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        VFileManager files = new VFileManager();
        files.register(external);

        settings = new SettingsService(core, files, new AndroidPreferenceStore(app), external);
        language = new LanguageService(files, settings);
        network = new AndroidNetworkService((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        network.start();
        raptor = new AndroidRaptorService(settings, language, network);
        // A device has an ANDROID_ID; Robolectric's starts empty.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f2c9a01b7e4d360");
        deviceInfo = new AndroidDeviceInfo(app);
    }

    /** The game registry is not built yet (games area); the login manager only clears its history. */
    public LoginManager loginManager() {
        return new LoginManager(settings, language, raptor, deviceInfo, new ProgressiveService(raptor, null));
    }

    /**
     * Starts recording the source now, so events sent before the wait are kept (buffered, since
     * replay() asks its source for nothing until someone waits).
     */
    public static <T> ConnectableObservable<T> record(Observable<T> source) {
        ConnectableObservable<T> recorded = source.onBackpressureBuffer().replay();
        recorded.connect();
        return recorded;
    }

    /**
     * Points the core graph's Raptor settings at a running stand-in (testconfig.json, as a tester
     * would on a device), starts the graph's Raptor service and logs "demo" in through it.
     */
    public static IPlayerSession logIn(CoreGraph graph, int port) throws IOException {
        graph.writeTestConfig("{\"Raptor\":{\"serverId\":" + nextServerId()
                + ",\"ports\":[" + port + "]}}");
        graph.startPhaseOne();
        RaptorSession session = graph.raptorService.get().getRaptorSession();
        await(session.connection(), event -> event instanceof ConnectedEvent);
        ConnectableObservable<IPlayerSession> logins = record(session.login());
        session.getRaptorClient().login(LoginContext.forReal(Credentials.of("demo", "secret")).practice(Credentials.EMPTY)
                .loginType(LoginType.UPE_FULL).deviceInfo(graph.deviceInfo.get()).build());
        return await(logins, IPlayerSession::isLoggedIn);
    }

    public static <T> T await(Observable<T> source, Func1<? super T, Boolean> predicate) {
        return source.filter(predicate).timeout(20, TimeUnit.SECONDS).toBlocking().first();
    }

    @Override
    public void close() throws IOException {
        if (raptor.hasInitialized()) {
            raptor.disconnect();
        }
        server.close();
    }
}
