/*
 * Launches an HTML game inside an XWalk-backed Cordova web view and connects it to the lobby and
 * Raptor services. onCreate injects dependencies, reads game settings from the intent, and checks
 * the network and login. It then starts two tasks on a private executor: XWalk loading and
 * generation of the game page URL. After waiting on the XWalk task it initialises Cordova and
 * loads the URL once it arrives, within a timeout; any failure goes through handleLaunchError,
 * which reports it and sends the user back to the lobby with an error key. Lifecycle events are
 * forwarded to a callback from the lobby bridge, and dispose tears everything down once.
 */
package com.valsavio.mobileweb;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import bolts.CancellationTokenSource;
import bolts.Task;

import com.valsavio.android.BundleUtils;
import com.valsavio.android.Disposer;
import com.valsavio.android.IDisposable;
import com.valsavio.android.crash.CrashDetection;
import com.valsavio.android.di.ActivityModule;
import com.valsavio.android.di.DaggerHTMLGameActivityComponent;
import com.valsavio.android.di.SystemComponents;
import com.valsavio.android.games.GameLaunchException;
import com.valsavio.android.games.IAndroidLobbyBridge;
import com.valsavio.android.games.IGameActivityLifeCycleCallback;
import com.valsavio.android.games.IGameControl;
import com.valsavio.android.games.ILobbyBridge;
import com.valsavio.android.games.ILobbyBridgeFactory;
import com.valsavio.android.games.NullGameActivityLifeCycleCallback;
import com.valsavio.android.language.LanguageUtils;
import com.valsavio.android.metrics.GameLaunchMetricBuilder;
import com.valsavio.android.metrics.IMetricsLogger;
import com.valsavio.android.metrics.LatencyTimer;
import com.valsavio.android.metrics.MetricsManager;
import com.valsavio.android.net.INetworkService;
import com.valsavio.android.raptor.IRaptorClient;
import com.valsavio.android.raptor.IRaptorService;
import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.raptor.game.IGameProxy;
import com.valsavio.android.raptor.game.ObservableGameProxy;
import com.valsavio.android.raptor.game.PacketFormat;
import com.valsavio.android.raptor.xman.XManRaptorBridge;
import com.valsavio.android.raptor.xman.XManSession;
import com.valsavio.android.rx.AndroidSubscriptionManager;
import com.valsavio.android.startup.IStartupManager;
import com.valsavio.android.startup.LazyStartable;
import com.valsavio.android.util.BoltsUtils;
import com.valsavio.android.util.DisposableExecutorService;
import com.valsavio.android.util.ExecutorUtils;
import com.valsavio.android.util.StringUtils;
import com.valsavio.android.vfs.IAndroidVFileStoreFactory;
import com.valsavio.android.vfs.IVFileManager;

import com.valsavio.mobileweb.template.GamePage;
import com.valsavio.mobileweb.template.GamePageFactory;
import com.valsavio.mobileweb.template.IPageContext;
import com.valsavio.mobileweb.template.InsufficientSpaceException;
import com.valsavio.mobileweb.template.PageContext;
import com.valsavio.mobileweb.template.TemplateException;
import com.valsavio.mobileweb.xwalk.DeviceProfile;
import com.valsavio.mobileweb.xwalk.TaskWaiter;
import com.valsavio.mobileweb.xwalk.XWalkCommandLine;
import com.valsavio.mobileweb.xwalk.XWalkLoadable;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.LOG;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xwalk.core.XWalkPreferences;

import rx.functions.Action1;

/**
 * Starts a game from a web page loaded into a Cordova web view.
 */
public class HtmlGameActivity extends CordovaActivity implements IDisposable, IGameControl, GameHost, Action1<Throwable>
{
    /**
     * Key under which the settings bundle is saved in onSaveInstanceState and read back in
     * onRestoreInstanceState.
     */
    private static final String GAME_SETTINGS_KEY = "gameSettings";
    private static final Logger LOGGER = LoggerFactory.getLogger(HtmlGameActivity.class.getSimpleName());
    private static final IMetricsLogger metricsLogger = MetricsManager.getMetricsLogger();

    private AndroidSubscriptionManager subscriptionManager;

    @Inject LazyStartable<INetworkService> networkService;
    @Inject LazyStartable<IRaptorService> raptorService;
    @Inject IVFileManager vFileManager;
    @Inject ILobbyBridgeFactory lobbyBridgeFactory;
    @Inject IAndroidVFileStoreFactory fileStoreFactory;
    @Inject IStartupManager startupManager;
    @Inject XWalkLoadable xwalkInitializer;

    /**
     * volatile so the double-checked locking in getOrCreateLobbyBridge sees a fully built bridge
     * from any thread.
     */
    private volatile IAndroidLobbyBridge lobbyBridge;
    private XManRaptorBridge xManBridge;
    private IRaptorClient raptorClient;
    private LocalizedFileResolver gameModel;
    private GamePage gameConfig;
    private LatencyTimer latencyTimer;
    private String gameName;
    private Bundle gameSettingsBundle;
    private ModuleIdentifier moduleIdentifier;
    /**
     * Seconds the page URL task is given in startGameLoad.
     */
    private final int startTimeoutSeconds = 10;

    /**
     * Set by the first dispose call, so teardown runs once even when both exitGame and onDestroy
     * call dispose.
     */
    private AtomicBoolean disposed = new AtomicBoolean(false);
    /**
     * Counted down in onCreate after the XWalk task has been waited on; startGameLoad waits on it
     * first.
     */
    private final CountDownLatch startLatch = new CountDownLatch(1);
    /**
     * Null-object callback used until onCreate gets the lobby bridge's callback, and again after
     * dispose, so lifecycle methods can call it without null checks.
     */
    private IGameActivityLifeCycleCallback lifeCycleCallback = NullGameActivityLifeCycleCallback.INSTANCE;
    private DisposableExecutorService executorService = new DisposableExecutorService(ExecutorUtils.newNamedCachedThreadPool("html-init", 2));
    /**
     * Each task has its own token source, so dispose can cancel initialisation and URL generation
     * separately; the tasks stay null until onCreate starts them.
     */
    private CancellationTokenSource initTokenSource = new CancellationTokenSource();
    private Task<Boolean> initTask = null;
    private CancellationTokenSource urlTokenSource = new CancellationTokenSource();
    private Task<String> urlTask = null;

    private XManRaptorBridge createRaptorBridge(IRaptorClient raptorClient, ModuleIdentifier moduleId)
    {
        // Registers the game for XML packets; dispose later takes the base proxy back out of this
        // bridge to unregister it.
        ObservableGameProxy gameProxy = new ObservableGameProxy(raptorClient.registerGame(moduleId, PacketFormat.XML));
        XManSession session = new XManSession(raptorClient.getCurrentSession());
        return new XManRaptorBridge(session, gameProxy);
    }

    private void setGameSettings(Bundle extras)
    {
        // Null extras leave the previous bundle in place, so a restored or earlier bundle survives
        // an intent that carries no extras.
        if (extras != null)
        {
            LOGGER.trace("Setting GameSettingsBundle");
            this.gameSettingsBundle = extras;
        }
    }

    private String loadGameUrl(IPageContext pageContext) throws TemplateException
    {
        GamePageFactory factory = new GamePageFactory();
        // Kept in gameConfig as a side effect; loadGameAsync runs this on an executor thread, not
        // the UI thread.
        gameConfig = factory.createPage(pageContext);
        return gameConfig.generate();
    }

    /**
     * Exit the game and return to the lobby service with an error.
     * 
     * @param errorMessage
     *            a message to display to the user
     */
    private void returnWithError(String errorMessage)
    {
        // exitGame is the fallback only when no bridge can be built, which happens when
        // lobbyBridgeFactory is null, for example after dispose.
        IAndroidLobbyBridge lobbyBridge = getOrCreateLobbyBridge();
        if (lobbyBridge != null)
            lobbyBridge.returnFromGameWithError(errorMessage);
        else
            exitGame();
    }

    /**
     * Invoke the javascript engine.
     * 
     * @param statement
     *            javascript statements to execute.
     */
    private void runJavascript(String statement)
    {
        if (appView != null)
            appView.loadUrl("javascript:try{" + statement + "}catch(e){console.error('exception invoking javascript from native');};");
    }

    /**
     * Starts xwalk and displays the error screen if loading the url fails.
     */
    private void startGameLoad()
    {
        try
        {
            // onCreate counts the latch down just before calling here, so this wait returns only
            // after the XWalk task has been waited on.
            startLatch.await();
            // enable remote debugging for debuggable builds.
            boolean debuggable = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            XWalkPreferences.setValue("remote-debugging", debuggable);
            // The command-line object is built from the device model before super.init() sets up
            // the web view.
            new XWalkCommandLine(createDeviceInfo());
            
            super.init();
            LOGGER.trace("start url timeout: {}s", startTimeoutSeconds);
            // The continuation runs on the UI thread. Cancellation, which dispose triggers through
            // urlTokenSource, is ignored; a fault goes to handleLaunchError; a result is loaded as
            // the game URL.
            BoltsUtils.timeout(urlTask, startTimeoutSeconds, TimeUnit.SECONDS, urlTokenSource.getToken())
                .continueWith(t -> {
                    if (!t.isCancelled())
                    {
                        if (t.isFaulted())
                            handleLaunchError(t.getError());
                        else
                            loadUrl(t.getResult());
                    }
                    return null;
                }, Task.UI_THREAD_EXECUTOR);
        }
        catch (Exception e)
        {
            handleLaunchError(e);
        }
    }

    private DeviceProfile createDeviceInfo()
    {
        return new DeviceProfile(Build.MODEL);
    }

    /**
     * Adjust the logging verbosity depending on the enabledness of the android log.
     */
    private void configureLogging()
    {
        if (!Log.isLoggable("", Log.INFO))
        {
            LOG.setLogLevel(Log.INFO);
        }
    }

    /**
     * Create the lobby bridge for the game's module.
     */
    private IAndroidLobbyBridge createLobbyBridge()
    {
        // Returns null once dispose has cleared lobbyBridgeFactory; returnWithError and
        // returnToLobby handle that null.
        return (lobbyBridgeFactory == null) ? null : lobbyBridgeFactory.build(this, moduleIdentifier);
    }
    
    Task<String> loadGameAsync(IPageContext pageContext)
    {
        // Runs page generation off the UI thread on the html-init executor; cancelling
        // urlTokenSource before the task starts keeps it from running.
        return Task.call(new Callable<String>()
        {
            @Override
            public String call() throws Exception
            {
                return loadGameUrl(pageContext);
            }
        }, executorService.getExecutor(), urlTokenSource.getToken());
    }

    protected void injectDependencies()
    {
        // Must run before anything reads the @Inject fields; onCreate calls it right after
        // super.onCreate.
        DaggerHTMLGameActivityComponent.builder()
                .systemComponent(SystemComponents.getFromContext(this))
                .activityModule(new ActivityModule(this))
                .build()
                .inject(this);
    }

    void handleLaunchError(Exception exception)
    {
        CrashDetection.sendWarning(exception);
        LOGGER.error("Error launching game.", exception);
        metricsLogger.log(GameLaunchMetricBuilder.gamelaunch(getGameName()).failure(exception));
        // Only an ExecutionException wrapping an InsufficientSpaceException maps to the low-space
        // message. For example, GameLaunchException("Not connected.") falls through to
        // game_load_error.
        if (exception instanceof ExecutionException 
                && exception.getCause() instanceof InsufficientSpaceException)
        {
            returnWithError("game_low_space_message");
            return;
        }
        returnWithError("game_load_error");
    }
    
    @Override
    public void logLaunchFailure(String description)
    {
        metricsLogger.log(GameLaunchMetricBuilder.gamelaunch(gameName).failure(description));
    }
    
    public void handleError(Throwable throwable)
    {
        if (throwable instanceof Exception)
            handleLaunchError((Exception) throwable);
        else
            CrashDetection.sendError(throwable);
    }

    @Override
    public String getGameName()
    {
        // gameName is null until onCreate reads the settings, so errors reported before then are
        // tagged "unknown".
        return StringUtils.getValueOrDefault(gameName, "unknown");
    }

    public IAndroidLobbyBridge getOrCreateLobbyBridge()
    {
        // Double-checked locking: the read outside the lock covers the common case, and the second
        // read inside it stops two threads from both building a bridge. A null result is not
        // stored, so the next call tries again.
        IAndroidLobbyBridge lobbyBridge = this.lobbyBridge;
        if (lobbyBridge == null)
        {
            synchronized (this)
            {
                lobbyBridge= this.lobbyBridge;
                if (lobbyBridge == null)
                {
                    lobbyBridge = createLobbyBridge();
                    this.lobbyBridge = lobbyBridge;
                }
            }
        }
        return lobbyBridge;
    }

    @Override
    public void call(Throwable t)
    {
        // Action1 entry point: the activity passes itself to AndroidSubscriptionManager in
        // onCreate, and throwables arriving here go through handleError.
        handleError(t);
    }

    @Override
    public FileResolver getContentSource()
    {
        return gameModel;
    }

    @Override
    public void dispose()
    {
        // compareAndSet lets only the first caller run the teardown.
        if (disposed.compareAndSet(false, true))
        {
            // Pending tasks are cancelled and dropped before the subscriptions and the executor
            // that runs them are disposed.
            initTask = BoltsUtils.disposeTask(initTask, initTokenSource);
            urlTask = BoltsUtils.disposeTask(urlTask, urlTokenSource);
            
            subscriptionManager = Disposer.dispose(subscriptionManager);
            
            executorService = Disposer.dispose(executorService);

            gameSettingsBundle = null;
            IGameProxy gameProxy = null;
            if (xManBridge != null)
            {
                // The base proxy is taken before the bridge is disposed because it is needed
                // afterwards to unregister the game. xManBridge is created only after raptorClient
                // is set, so raptorClient is non-null whenever gameProxy is.
                gameProxy = xManBridge.getGameProxy().getBaseProxy();
                xManBridge.dispose();
                xManBridge = null;
            }

            if (gameProxy != null)
                raptorClient.unregisterGame(gameProxy);

            raptorClient = null;
            raptorService = Disposer.dispose(raptorService);
            networkService = Disposer.dispose(networkService);
            gameConfig = null;
            gameModel = Disposer.dispose(gameModel);
            vFileManager = null;
            fileStoreFactory = null;
            lobbyBridgeFactory = null;
            lobbyBridge = Disposer.dispose(lobbyBridge);
            Disposer.dispose(lifeCycleCallback);
            // Reset to the null object so onDestroy and any later lifecycle calls never reach a
            // disposed callback.
            lifeCycleCallback = NullGameActivityLifeCycleCallback.INSTANCE;
            
            if (exitReceiver != null)
            {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(exitReceiver);
                // Setting the receiver to null makes onPause skip unregistering it again.
                exitReceiver = null;
            }
        }
    }

    @Override
    public XManRaptorBridge getRaptorBridge()
    {
        return xManBridge;
    }

    /**
     * Registered in onResume and unregistered in onPause, so the EXIT_GAME local broadcast ends
     * the game only while the activity is in the foreground.
     */
    private BroadcastReceiver exitReceiver = new BroadcastReceiver()
    {

        @Override
        public void onReceive(Context context, Intent intent)
        {
            LOGGER.debug("Broad cast received : com.valsavio.action.EXIT_GAME");
            exitGame();
        }
    };

    @Override
    public void exitGame()
    {
        // Finishing is skipped if it is already under way, but the exit message and dispose still
        // run; dispose guards itself against repeats.
        if (!isFinishing())
            finish();
        // Passes "exit" to Cordova's onMessage before the activity's resources are released.
        onMessage("exit", null);
        dispose();
    }

    @Override
    public void onLaunchSuccess()
    {
        metricsLogger.log(GameLaunchMetricBuilder.gamelaunch(gameName).success());
        // latencyTimer is null when onCreate stopped before creating it (startup not done, no
        // network, an early exception), so there is no timer to stop.
        if (latencyTimer != null)
            latencyTimer.stop();
    }

    public void returnToLobby()
    {
        IAndroidLobbyBridge lobbyBridge = getOrCreateLobbyBridge();
        if (lobbyBridge != null)
            lobbyBridge.returnFromGame();
        else
        {
            // Without a lobby bridge, going back simply finishes the activity through Cordova's
            // interface.
            Activity activity = cordovaInterface.getActivity();
            activity.finish();
        }
    }

    @Override
    public ILobbyBridge getLobby()
    {
        return getOrCreateLobbyBridge();
    }

    @Override
    public void loadUrl(String url)
    {
        LOGGER.info("Loading {}", url);
        super.loadUrl(url);
    }

    @Override
    public void onBackPressed()
    {
        // Back always goes through the lobby instead of the default back behaviour.
        returnToLobby();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        LOGGER.trace("LIFECYCLE - onCreate");
        // disable the initial animation.
        this.overridePendingTransition(0, 0);
        // The locale is forced to "en" before super.onCreate, and onRestart applies it again.
        LanguageUtils.updateLocale(this, "en");
        super.onCreate(savedInstanceState);
        {
            Window window = getWindow();
            View rootView = window.getDecorView().getRootView();
            // Opaque black (alpha 0xFF) background for the window's root view.
            rootView.setBackgroundColor(0xFF000000);
        }
        
        injectDependencies();
        
        // If app startup hasn't finished, the activity closes straight away and none of the launch
        // state below is set up.
        if (!startupManager.hasStarted())
        {
            finish(); 
            return;
        }
        Bundle extras = getIntent().getExtras();
        setGameSettings(extras);
        
        subscriptionManager = new AndroidSubscriptionManager(LOGGER, this);
        try
        {
            // XWalk loading starts first, so it runs alongside the network, login and page setup
            // below.
            initTask = xwalkInitializer.loadAsync(executorService.getExecutor(), initTokenSource.getToken());
            Bundle gameSettingBundle = this.gameSettingsBundle;

            GameSettings gameSettings = new BundleGameSettings(gameSettingBundle);
            gameName = gameSettings.getGameId();
            // Set before the network check because that error path builds the lobby bridge, which
            // uses moduleIdentifier.
            moduleIdentifier = ModuleIdentifier.of(gameSettings.getModuleId(), gameSettings.getClientId());
            
            INetworkService networkService = this.networkService.get();
            networkService.checkCurrentConnectionState();
            if (networkService.isConnected())
            {
                raptorClient = raptorService.get().getRaptorClient();
            }
            else
            {
                // handleLaunchError sends the user back to the lobby with game_load_error, and
                // onCreate stops here.
                handleLaunchError(new GameLaunchException("Not connected."));
                return;
            }
            
            IAndroidLobbyBridge lobbyBridge = getOrCreateLobbyBridge();
            // From here on, lifecycle methods forward to the lobby's callback; onCreate is
            // forwarded directly because the activity's own onCreate is already running.
            this.lifeCycleCallback = lobbyBridge.getLifeCycleCallback();
            lifeCycleCallback.onCreate();

            CrashDetection.leaveBreadcrumb("Launching HTML game \"%s\"", gameName);
            // The timer starts here and stops in onLaunchSuccess.
            latencyTimer = metricsLogger.latency(GameLaunchMetricBuilder.gamelaunch(gameName).duration());
            metricsLogger.log(GameLaunchMetricBuilder.gamelaunch(gameName).request());
            
            // Checked after the request metric is logged, so a launch without a login counts as a
            // request followed by a failure.
            if (!raptorClient.isLoggedIn())
            {
                handleLaunchError(new GameLaunchException("Not logged in."));
                return;
            }
            
            // gameModel is what getContentSource hands out; it resolves files for the game's
            // language code.
            gameModel = new LocalizedFileResolver(vFileManager, gameSettings.getLanguageCode());

            PageContext pageContext = new PageContext(gameSettings);
            pageContext.setPlayerSession(raptorClient.getCurrentSession());
            pageContext.setFileManager(vFileManager);
            pageContext.setOutputFileStore(fileStoreFactory.getExternalFileStore());
            
            // URL generation runs on the executor while the Raptor bridge is built and the XWalk
            // task is waited on here.
            urlTask = loadGameAsync(pageContext);
            xManBridge = createRaptorBridge(raptorClient, moduleIdentifier);
            
            // The XWalk task is waited on before logging is configured and before startGameLoad
            // calls super.init.
            TaskWaiter.waitForResult(initTask, initTokenSource);
            configureLogging();
            startLatch.countDown();
            startGameLoad();
        }
        catch(Exception e)
        {
            // Any exception during setup reaches handleLaunchError, which reports it and returns
            // the user to the lobby with an error.
            handleLaunchError(e);
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Forwarded before dispose resets the callback; if exitGame has already disposed, this
        // call reaches the null object.
        lifeCycleCallback.onDestroy();
        dispose();
        appView = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // While the web view has focus, back and menu go to it first so the page can handle them;
        // other keys, or an unfocused view, use the activity's handling.
        if ((appView != null) && appView.getView().hasFocus())
        {
            if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU)
                return appView.getView().onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        LOGGER.trace("LIFECYCLE - onNewIntent");
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent from now on.
        setIntent(intent);
        Bundle extras = intent.getExtras();
        // Recreates when no settings are held yet (even if extras are null) or when new non-null
        // extras differ; identical or missing extras keep the running game.
        if (gameSettingsBundle == null
            || (extras != null && !BundleUtils.equals(gameSettingsBundle, extras)))
        {
            setGameSettings(extras);
            recreate();
        }
    }

    @Override
    public void onPause()
    {
        LOGGER.debug("pausing and stopping soundEngine.");
        // The sound engine is stopped through JavaScript before Cordova's own pause handling runs.
        runJavascript("mgs.mobile.casino.v.soundEngine.stop();");
        super.onPause();
        lifeCycleCallback.onPause();

        if (exitReceiver != null)
        {
            // Pairs with the registration in onResume; the receiver field is kept so the next
            // resume can register it again.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(exitReceiver);
        }
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
        LanguageUtils.updateLocale(this, "en");
        // Leaves a crash-report breadcrumb naming the game, or "unknown", each time the activity
        // restarts.
        CrashDetection.leaveBreadcrumb(String.format("Restarting HTML game \"%s\"", getGameName()));
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        LOGGER.trace("LIFECYCLE - onRestoreInstanceState");
        super.onRestoreInstanceState(savedInstanceState);
        // This runs after onCreate and onStart, so the restored bundle does not feed the current
        // launch; it replaces gameSettingsBundle for later saves and onNewIntent comparisons.
        if (savedInstanceState != null)
            setGameSettings(savedInstanceState.getBundle(GAME_SETTINGS_KEY));
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        lifeCycleCallback.onResume();
         
        // Registered on every resume, since onPause removes it.
        LocalBroadcastManager.getInstance(this).registerReceiver(exitReceiver, new IntentFilter("com.valsavio.action.EXIT_GAME"));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        LOGGER.trace("LIFECYCLE - onSaveInstanceState");
        super.onSaveInstanceState(outState);
        // Only a non-null bundle is saved; onRestoreInstanceState reads it back under the same
        // key.
        if (gameSettingsBundle != null)
            outState.putBundle(GAME_SETTINGS_KEY, gameSettingsBundle);
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // Forwards to the lobby's callback after Cordova's onStart, or to the null object if
        // onCreate never set one.
        lifeCycleCallback.onStart();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // Forwards to the lobby's callback after Cordova's onStop, or to the null object if
        // onCreate never set one.
        lifeCycleCallback.onStop();
    }
}
