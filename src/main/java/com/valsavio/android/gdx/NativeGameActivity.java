/*
 * Android activity that hosts one libGDX casino game launched from the lobby. onCreate injects
 * dependencies and leaves at once if startup hasn't run. Otherwise it parses the game settings
 * from the intent extras, waits for the native library copies, loads the game through
 * NativeGameLoader and hands it to the libGDX backend. Failures on that path are reported through
 * the lobby bridge, and then the activity finishes. Lifecycle events are forwarded to a callback
 * taken from the lobby bridge, and teardown runs once through dispose, either from onDestroy or
 * from onPause after exit has been requested.
 */
package com.valsavio.android.gdx;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.VFileHandleResolver;
import com.badlogic.gdx.utils.ValsaVioGdxLoader;
import com.valsavio.android.Disposer;
import com.valsavio.android.crash.CrashDetection;
import com.valsavio.android.di.ActivityModule;
import com.valsavio.android.di.SystemComponents;
import com.valsavio.android.games.IAndroidLobbyBridge;
import com.valsavio.android.games.IGameActivityLifeCycleCallback;
import com.valsavio.android.games.IGameControl;
import com.valsavio.android.games.ILobbyBridgeFactory;
import com.valsavio.android.games.NullGameActivityLifeCycleCallback;
import com.valsavio.android.gdx.automation.Automatable;
import com.valsavio.android.gdx.automation.AutomationHookService;
import com.valsavio.android.gdx.dialog.AndroidDialogView;
import com.valsavio.android.gdx.tasks.LibGdxCopyTask;
import com.valsavio.android.gdx.tasks.LibVpxCopyTask;
import com.valsavio.android.language.ILanguageService;
import com.valsavio.android.language.LanguageUtils;
import com.valsavio.android.metrics.GameLaunchMetricBuilder;
import com.valsavio.android.metrics.IMetricsLogger;
import com.valsavio.android.metrics.MetricsManager;
import com.valsavio.android.raptor.IRaptorClient;
import com.valsavio.android.raptor.IRaptorService;
import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.raptor.login.Credentials;
import com.valsavio.android.startup.IStartupManager;
import com.valsavio.android.startup.LazyStartable;
import com.valsavio.android.util.StringUtils;
import com.valsavio.android.vfs.IAndroidVFileStoreFactory;
import com.valsavio.android.vfs.IVFileManager;
import com.valsavio.videodecoder.VideoDecoder;
import com.valsavio.videodecoder.VpxVideoDecoderImpl;

import dagger.Lazy;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NativeGameActivity extends AndroidApplication implements IGameControl, Automatable {
    private static final Logger LOG = LoggerFactory.getLogger(NativeGameActivity.class.getSimpleName());
    private static final IMetricsLogger METRICS = MetricsManager.getMetricsLogger();
    /**
     * Guards dispose so its teardown runs once, even though both onPause and onDestroy can call
     * it.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    /**
     * Set by exit; onPause checks it to tear the game down early after an exit request.
     */
    private final AtomicBoolean mExit = new AtomicBoolean(false);
    /**
     * Set only after initialize has handed the game to the libGDX backend; exit calls super.exit
     * only after that.
     */
    private final AtomicBoolean mInitialized = new AtomicBoolean(false);

    @Inject
    ILobbyBridgeFactory lobbyBridgeFactory;

    @Inject
    LazyStartable<IRaptorService> lazyRaptorService;

    @Inject
    LazyStartable<ILanguageService> lazyLanguageService;

    @Inject
    IVFileManager fileManager;

    @Inject
    IAndroidVFileStoreFactory androidVFileStoreFactory;

    @Inject
    Lazy<LibVpxCopyTask> vpxCopyTask;

    @Inject
    Lazy<LibGdxCopyTask> gdxCopyTask;

    @Inject
    IStartupManager startupManager;


    private CasinoGame mGamesCore;
    private ModuleIdentifier mGameId;
    private String mGameName;
    private IRaptorClient mRaptorClient;
    /**
     * Volatile for the double-checked creation in getLobbyBridge.
     */
    private volatile IAndroidLobbyBridge mLobbyBridge;
    /**
     * Starts as the null callback, so onDestroy and the other lifecycle methods have a non-null
     * target even when onCreate finishes before a real callback is fetched; dispose restores it.
     */
    private IGameActivityLifeCycleCallback mLifeCycleCallback = NullGameActivityLifeCycleCallback.INSTANCE;

    /**
     * Must run after mRaptorClient is set, because that client is copied into the context; the
     * file handle resolver looks files up through fileManager and the app's assets.
     */
    private INativeGameContext buildLaunchContext(INativeGameSettings gameSettings, VideoDecoder videoDecoder) {
        final GameContextImpl gameContext = new GameContextImpl();
        gameContext.setGameSettings(gameSettings);
        gameContext.setLobbyBridge(getLobbyBridge());
        gameContext.setRaptorClient(mRaptorClient);
        gameContext.setFileManager(fileManager);
        gameContext.setLanguageService(lazyLanguageService.get());
        gameContext.setFileHandleResolver(new VFileHandleResolver(fileManager, getAssets()));
        gameContext.setDialogView(new AndroidDialogView(this));
        gameContext.setVideoDecoder(videoDecoder);
        return gameContext;
    }

    private IAndroidLobbyBridge createLobbyBridge() {
        return lobbyBridgeFactory.build(this, mGameId);
    }

    /**
     * Tears down the game and the libGDX state this activity set up, so that no static Gdx field
     * or view parent still points at this game.
     */
    private void disposeGame() {
        LOG.trace("LibGDX disposeGame - " + mGamesCore);

        if (mGamesCore != null) {
            mGamesCore.dispose();
        }
        mGamesCore = null;

        // Clear the queue of runnables.
        if (runnables != null) {
            // Locks the queue itself, so clearing cannot interleave with other code that touches
            // the queue under the same lock.
            synchronized (runnables) {
                runnables.clear();
            }
        }

        // Remove the view we created.
        if (graphics != null) {
            final View graphicsView = graphics.getView();
            if (graphicsView != null) {
                final ViewGroup viewParent = (ViewGroup) graphicsView.getParent();
                if (viewParent != null) {
                    viewParent.removeView(graphicsView);
                }
            }
        }

        // null out all the old global references.
        Gdx.app = null;
        Gdx.input = null;
        Gdx.audio = null;
        Gdx.files = null;
        Gdx.graphics = null;
        Gdx.net = null;
        Gdx.gl = null;
        Gdx.gl10 = null;
        Gdx.gl11 = null;
        Gdx.gl20 = null;

        // Clear out the listener and input.
        LOG.trace("LibGDX this.listener = null");
        listener = null;
        input = null;
    }

    /**
     * Falls back to "unknown" so metrics and breadcrumbs still get a name when onCreate failed
     * before the settings were parsed.
     */
    private String getGameName() {
        return StringUtils.getValueOrDefault(mGameName, "unknown");
    }

    /**
     * Tests the FLAG_DEBUGGABLE bit of the application flags.
     */
    private boolean inDebugMode() {
        return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Needs mRaptorClient to have a current session; onCreate calls this only in debug mode.
     */
    private void logStartupParameters(INativeGameSettings gameSettings) {
        Credentials credentials = mRaptorClient.getCurrentSession().getRealCredentials();

        LOG.trace("Session Info");
        LOG.trace("Player Name: " + credentials.getUsername());
        LOG.trace("Game ID: " + gameSettings.getGameId());
    }

    /**
     * The metric records the exception's simple class name. For example, a copy task returning
     * false records RuntimeException, and a 20-second wait running out records TimeoutException.
     */
    private void returnWithError(final Exception exception) {
        LOG.error("Error launching game.", exception);
        METRICS.log(GameLaunchMetricBuilder.gamelaunch(getGameName())
                .failure(exception.getClass().getSimpleName()));
        getLobbyBridge().returnFromGameWithError("game_load_error");
    }

    public void dispose() {
        // compareAndSet lets only the first caller through; later calls from onPause or onDestroy
        // do nothing.
        if (mDisposed.compareAndSet(false, true)) {
            // The game is disposed first, while the lobby bridge and services it may still use are
            // alive.
            disposeGame();
            mLobbyBridge = Disposer.dispose(mLobbyBridge);
            Disposer.dispose(mLifeCycleCallback);
            mLifeCycleCallback = NullGameActivityLifeCycleCallback.INSTANCE;
            mRaptorClient = null;
            lazyRaptorService = Disposer.dispose(lazyRaptorService);
            lazyLanguageService = Disposer.dispose(lazyLanguageService);
            fileManager = null;
            androidVFileStoreFactory = null;
            vpxCopyTask = null;
            gdxCopyTask = null;
        }
    }

    @Override
    public void exit() {
        LOG.trace("LibGDX game exit");
        mExit.set(true);

        // Before launchGame finishes, the backend has nothing to exit, so only the flag is
        // recorded and onPause acts on it later.
        if (mInitialized.get()) {
            super.exit();
        }
    }

    @Override
    public void exitGame() {
        exit();
    }

    @Override
    public AutomationHookService getAutomationHookService() {
        // Works only while a game is loaded: launchGame sets mGamesCore and disposeGame clears it.
        return mGamesCore.getAutomationHookService();
    }

    public IAndroidLobbyBridge getLobbyBridge() {
        IAndroidLobbyBridge lobbyBridge = mLobbyBridge;
        // Double-checked locking: the unlocked read of the volatile field skips the lock once the
        // bridge exists, and the second read inside the lock stops two threads from each building
        // one. Creation passes mGameId, so the first call should come after onCreate sets it.
        if (lobbyBridge == null) {
            synchronized (NativeGameActivity.this) {
                lobbyBridge = mLobbyBridge;
                if (lobbyBridge == null) {
                    lobbyBridge = createLobbyBridge();
                    mLobbyBridge = lobbyBridge;
                }
            }
        }
        return lobbyBridge;
    }

    /**
     * Builds a new component from the application's SystemComponent each time it is called.
     */
    protected void injectDependencies() {
        DaggerNativeGameComponent.builder()
                .systemComponent(SystemComponents.getFromContext(this))
                .activityModule(new ActivityModule(this))
                .build()
                .inject(this);
    }

    /**
     * A load failure is rethrown with the game id attached, so onCreate's catch reports it; the
     * loader is disposed in either case.
     */
    public void launchGame(INativeGameContext gameContext) {

        final NativeGameLoader gameLoader = new NativeGameLoader(androidVFileStoreFactory, fileManager);
        try {
            mGamesCore = gameLoader.loadGame(gameContext);
        } catch (Exception exception) {
            throw new RuntimeException("Error loading game. " + gameContext.getGameSettings().getGameId(),
                    exception);
        } finally {
            Disposer.dispose(gameLoader);
        }

        final AndroidApplicationConfiguration platformConfig = new AndroidApplicationConfiguration();
        platformConfig.useGL20 = true;

        // Set the log-level to "DEBUG"
        if (inDebugMode()) {
            setLogLevel(Application.LOG_DEBUG);
        }

        // Hands the game to AndroidApplication as its listener; mInitialized is set only after
        // this returns, so exit knows the backend is running.
        initialize(mGamesCore, platformConfig);

        mInitialized.set(true);
    }

    @Override
    public void onBackPressed() {
        // Back leaves the game through the lobby bridge instead of the default finish.
        getLobbyBridge().returnFromGame();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Forces the English locale before anything else reads resources; onRestart does the same.
        LanguageUtils.updateLocale(this, "en");

        injectDependencies();

        // Without a started startup manager the activity closes at once; onDestroy still runs,
        // using the null callback and dispose.
        if (!startupManager.hasStarted()) {
            finish();
            return;
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        try {
            mRaptorClient = lazyRaptorService.get().getRaptorClient();

            final GameSettingsImpl settings = GameSettingsParser.fromBundle(getIntent().getExtras());
            // The language service's current language replaces whatever language the bundle
            // carried.
            settings.setLanguage(lazyLanguageService.get().getCurrentLanguage());
            mGameName = settings.getGameId();
            mGameId = settings.getGameIdentifier();
            // mGameId must already be set here, because creating the bridge passes mGameId to the
            // factory.
            mLifeCycleCallback = getLobbyBridge().getLifeCycleCallback();
            mLifeCycleCallback.onCreate();

            CrashDetection.leaveBreadcrumb("Launching LibGDX game \"%s\"", getGameName());

            if (inDebugMode()) {
                logStartupParameters(settings);
            }

            // Kick off our library copiers and wait for them to complete.
            final Future<Boolean> libvpxFuture = vpxCopyTask.get().queue();
            final Future<Boolean> libgdxFuture = gdxCopyTask.get().queue();

            // Both copies are queued before either is awaited. Each get waits up to 20 seconds, so
            // the worst case is about 40 seconds. A timeout throws TimeoutException into the catch
            // below, and a false result throws RuntimeException. Because of ||, a false vpx result
            // skips waiting on the gdx copy.
            if (!libvpxFuture.get(20, TimeUnit.SECONDS) || !libgdxFuture.get(20, TimeUnit.SECONDS)) {
                throw new RuntimeException("Could not copy libraries.");
            }

            // Created only after both copies have reported success.
            final VideoDecoder videoDecoder = new VpxVideoDecoderImpl(this, fileManager);

            ValsaVioGdxLoader.load(this);

            launchGame(buildLaunchContext(settings, videoDecoder));
        } catch (final Exception exception) {
            CrashDetection.sendWarning(exception);
            returnWithError(exception);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Forwarded after super.onDestroy and before dispose, which swaps the callback back to the
        // null one.
        mLifeCycleCallback.onDestroy();
        dispose();
    }

    @Override
    protected void onNewIntent(final Intent intent) {

        LOG.trace("LIFECYCLE - onNewIntent");

        super.onNewIntent(intent);
        // setIntent makes getIntent return the new extras, and recreate runs onCreate again, so
        // the new game settings are parsed.
        setIntent(intent);
        recreate();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mLifeCycleCallback.onPause();

        // After exit, the game is torn down on pause instead of waiting for onDestroy; dispose's
        // guard turns the later call from onDestroy into a no-op.
        if (mExit.get()) {
            dispose();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Reapplies the English locale when the activity returns from the stopped state.
        LanguageUtils.updateLocale(this, "en");

        CrashDetection.leaveBreadcrumb(String.format("Restarting LibGDX game \"%s\"", getGameName()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mLifeCycleCallback.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mLifeCycleCallback.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mLifeCycleCallback.onStop();
    }
}
