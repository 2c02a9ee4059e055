/*
 * Starts the lobby application. In onCreate it sets up crash reporting, builds core settings,
 * registers and loads feature toggles, and starts analytics. It then builds the injection
 * component, registers keys and deep link filters, and reschedules update polling. The component
 * built there backs the static getTemplateComponent lookup, the lifecycle event stream and both
 * container interfaces. Subclasses change behaviour through the protected hooks such as
 * getComponentProvider, setupBrandKeys or registerDeepLinks, but onCreate fixes the order in which
 * they run.
 */
package com.valsavio.android.lobby.application;

import android.content.Context;
import android.os.Environment;
import android.support.multidex.MultiDexApplication;

import com.bugsnag.android.BeforeNotify;
import com.bugsnag.android.Bugsnag;
import com.valsavio.android.beam.BeamPollReceiver;
import com.valsavio.android.beam.ClientVersion;
import com.valsavio.android.crash.BugsnagDetector;
import com.valsavio.android.crash.CompositeCrashDetector;
import com.valsavio.android.crash.CrashDetection;
import com.valsavio.android.crash.LoggingCrashDetector;
import com.valsavio.android.crypto.SimpleSymmetricKeyStore;
import com.valsavio.android.di.ISystemComponentContainer;
import com.valsavio.android.di.ISystemInjectorContainer;
import com.valsavio.android.di.SystemComponent;
import com.valsavio.android.di.SystemInjector;
import com.valsavio.android.di.TemplateComponent;
import com.valsavio.android.featuretoggles.AndroidFeatureValueProvider;
import com.valsavio.android.featuretoggles.BooleanToggle;
import com.valsavio.android.featuretoggles.FeatureManager;
import com.valsavio.android.info.AndroidDeviceInfo;
import com.valsavio.android.lobby.LobbyFeatures;
import com.valsavio.android.lobby.R;
import com.valsavio.android.lobby.lifecycle.ActivityLifecycleEvent;
import com.valsavio.android.lobby.tracking.LobbyAnalyticsTracker;
import com.valsavio.android.routing.DeepLinkFilter;
import com.valsavio.android.routing.DeepLinkManager;
import com.valsavio.android.routing.IRouteRewriter;
import com.valsavio.android.routing.RouteUriBuilder;
import com.valsavio.android.routing.RouteValueDictionary;
import com.valsavio.android.settings.ClientVersionHelper;
import com.valsavio.android.settings.CoreSettingsImpl;
import com.valsavio.android.settings.ICoreSettings;
import com.valsavio.android.tracking.analytics.AnalyticsManager;
import com.valsavio.android.tracking.analytics.helpers.GoogleAnalyticsHelper;
import com.valsavio.android.tracking.analytics.trackers.IAnalyticsTracker;
import com.valsavio.mobileweb.FeatureToggles;
import com.squareup.okhttp.OkHttpClient;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;

public class LobbyApplication extends MultiDexApplication implements ISystemComponentContainer, ISystemInjectorContainer, IApplication {
    /**
     * Fetched when the class loads, before setupTracking runs; the events sent through it in
     * setupTracking come after initializeAnalytics.
     */
    private static final IAnalyticsTracker ANALYTICS = AnalyticsManager.getTracker();
    private static final Logger LOG = LoggerFactory.getLogger(LobbyApplication.class);
    /**
     * Created with the application object and handed to the component provider, so the injected
     * graph is given this one client.
     */
    protected OkHttpClient mHttpClient = new OkHttpClient();
    protected ICoreSettings mCoreSettings;
    /**
     * Null until onCreate builds it; getTemplateComponent, systemComponent and systemInjector
     * return null before then, and activityLifeCycleEvents throws NullPointerException.
     */
    private TemplateComponent mComponent;
    
    /**
     * Reaches the component through the application context, so any Context of this app works; it
     * throws ClassCastException if the application is not a LobbyApplication.
     */
    public static TemplateComponent getTemplateComponent(Context context) {
        return ((LobbyApplication) context.getApplicationContext()).mComponent;
    }
    
    @Override
    public Observable<ActivityLifecycleEvent> activityLifeCycleEvents() {
        return mComponent.activityLifecycleListener().getActivityLifecycleObservable();
    }
    
    protected void buildCoreSettings() {
        // Reads the client version from the app itself and pairs it with the brand name resource
        // and the external storage root; registerDeepLinks later reads the brand name back from
        // these settings.
        ClientVersion version = ClientVersionHelper.extractClientVersion(this);
        mCoreSettings = CoreSettingsImpl.create(
                getString(R.string.brand_name),
                Environment.getExternalStorageDirectory(),
                version
        );
    }
    
    /**
     * To be overridden by sub-classes.
     *
     * @return a provider for building the required component.
     */
    protected ITemplateComponentProvider getComponentProvider() {
        // Default provider; subclasses return their own to change how the component is built.
        return new TemplateComponentProvider();
    }
    
	@Override
    public void onCreate() {
        // The steps below run in a fixed order: crash detection first so that later failures are
        // reported, and the component is built before key and deep link registration, which take
        // its key store and deep link manager.
        super.onCreate();
        
        // Enable Crash Reporting
        setupCrashDetection();
        
        // Initialize core settings
        CrashDetection.leaveBreadcrumb("Initialising application");
        // Settings must exist before the component is built and before registerDeepLinks, which
        // both read mCoreSettings. Toggles are then registered with their defaults and overwritten
        // from the Android value provider, so the feature checks further down see the loaded
        // values.
        buildCoreSettings();
        
        // Register feature toggles
        setupFeatureToggles();
        
        // Update the FeatureManager values from the Android value provider
        FeatureManager.updateValues(new AndroidFeatureValueProvider(this));
        
        // Create Analytics and Performance Trackers
        setupTracking();

        // Inject Dependencies
        mComponent = getComponentProvider().build(this, mCoreSettings, mHttpClient);
        
        // Register Decryption Keys
        setupBrandKeys(mComponent.symmetricKeyStore());
        
        // Register deep link filters
        registerDeepLinks(mComponent.deepLinkManager());
        
        // When the application starts, remove any old poll alarm
        cancelBeamAlarm();
        
        // Schedule an alarm to periodically check for Beam updates
        if (FeatureManager.isFeatureEnabled(LobbyFeatures.FEATURE_BEAM_UPDATE_POLLING)) {
            // The existing alarm was just cancelled, so polling is rescheduled only when this
            // toggle, on by default, is still enabled after loading.
            startBeamPolling();
        }
    }
    
    /**
     * Rewrites game links to the /gamecard screen. With a gameName value the path becomes
     * /gamecard/{gameName}, plus username and password query parameters when tryGetCredentials
     * reports them present. Without gameName but with both moduleId and clientId, it becomes
     * /gamecard/{moduleId}/{clientId}; for example /game/12/34 gives /gamecard/12/34. With
     * neither, or with null route values, the builder is left unchanged.
     */
    private static class GameCardRewriter implements IRouteRewriter {
        @Override
        public void rewrite(RouteUriBuilder uriBuilder, RouteValueDictionary routeValues) {
            if (routeValues != null) {
                if (routeValues.has("gameName")) {
                    uriBuilder.setPath("/gamecard")
                            .addPathSegment(routeValues.get("gameName"));
                    if (routeValues.tryGetCredentials().isPresent()) {
                        uriBuilder.addQueryParameter("username", routeValues.get("username"))
                                .addQueryParameter("password", routeValues.get("password"));
                    }
                }
                else if (routeValues.hasAll("moduleId", "clientId")) {
                    uriBuilder.setPath("/gamecard")
                            .addPathSegment(routeValues.get("moduleId"))
                            .addPathSegment(routeValues.get("clientId"));
                }
            }
        }
    }
    
    /**
     * Filters go from most to least specific so that the more specific ones get the first chance
     * to match, and the bare brand scheme filter catches everything else. Both casino filters use
     * the brand name as host, while the rest use the brand scheme resource. The LaunchCasino and
     * LaunchGame filters exist only when FEATURE_INSTANT_LOGIN is enabled after toggle values are
     * loaded.
     */
    protected void registerDeepLinks(DeepLinkManager deepLinkManager) {
        final String brandName = mCoreSettings.getBrandName();
        final String brandScheme = getString(R.string.brand_scheme);
        
        final IRouteRewriter gameCardRewriter = new GameCardRewriter();
        
        /*
         * Special case for casino://{brand}/login requests
         */
        deepLinkManager.registerFilter(
                DeepLinkFilter.scheme("casino").host(brandName).pathPattern("/login/{username}/{password}")
        );
        
        /*
         * Special case for casino://{brand}/game requests
         */
        deepLinkManager.registerFilter(
                DeepLinkFilter.scheme("casino").host(brandName).pathPattern("/game/{gameName}/{username?}/{password?}")
                        .rewriteTo(gameCardRewriter)
        );
        
        /*
         * Special case filters registered only if FEATURE_INSTANT_LOGIN is enabled.
         */
        if (FeatureManager.isFeatureEnabled(LobbyFeatures.FEATURE_INSTANT_LOGIN)) {
            /*
             * Special case for LAUNCH_CASINO requests
             */
            deepLinkManager.registerFilter(
                    DeepLinkFilter.scheme(brandScheme).host("LaunchCasino").path("/").rewriteTo("/login")
            );
            
            /*
             * Special case for LAUNCH_GAME requests
             */
            deepLinkManager.registerFilter(
                    DeepLinkFilter.scheme(brandScheme).host("LaunchGame").pathPattern("/{gameName}")
                            .rewriteTo(gameCardRewriter)
            );
        }
        
        /*
         * Special case for game cards addressed by module and client ids
         */
        deepLinkManager.registerFilter(
                DeepLinkFilter.scheme(brandScheme).pathPattern("/game/{moduleId:int}/{clientId:int}")
                        .rewriteTo(gameCardRewriter)
        );
        
        /*
         * Special case for game cards sending gameName instead of ids
         */
        deepLinkManager.registerFilter(
                DeepLinkFilter.scheme(brandScheme).pathPattern("/game/{gameName}")
                        .rewriteTo(gameCardRewriter)
        );
        /*
         * Special case for redirecting empty paths to the login screen.
         */
        deepLinkManager.registerFilter(
                DeepLinkFilter.scheme(brandScheme).path("/").rewriteTo("/login")
        );
        
        /*
         * Default filter for the brand scheme.
         * This filter should be last on the list so more specific filters can match first.
         */
        deepLinkManager.registerFilter(DeepLinkFilter.scheme(brandScheme));
    }
    
    /**
     * To be overridden by sub-classes so that predefined keys can be registered.
     * @param standards the key store to register the keys in
     */
    protected void setupBrandKeys(SimpleSymmetricKeyStore standards) {
        // Registers the operator key from string resources under the name OPERATOR; an override
        // replaces this registration unless it calls super.
        standards.registerKey("OPERATOR", getString(R.string.operator_key));
    }
    
    protected void setupCrashDetection() {
        // Bugsnag is initialised before the crash detector list that includes the Bugsnag detector
        // is installed.
        Bugsnag.init(this);
        
        CrashDetection.init(new CompositeCrashDetector(new LoggingCrashDetector(), new BugsnagDetector()));
        
        // Set the project packages for Bugsnag.
        Bugsnag.setProjectPackages("com.valsavio.android", "com.valsavio.mobileweb");
        
        // Each error is logged through SLF4J first; returning true lets Bugsnag go on and send the
        // report instead of dropping it.
        Bugsnag.beforeNotify(new BeforeNotify() {
            @Override
            public boolean run(com.bugsnag.android.Error error) {
                LOG.error("Crash", error.getException());
                return true;
            }
        });
    }
    
    /**
     * Registers toggles with default values: beam update polling and categories start on, all
     * others start off. FeatureManager.updateValues in onCreate may then overwrite them. The
     * mobile web library registers its own toggles at the end.
     */
    protected void setupFeatureToggles() {
        // Register toggles
        FeatureManager.addToggle(
                BooleanToggle.createOff(LobbyFeatures.FEATURE_INSTANT_LOGIN)
        );
        FeatureManager.addToggle(
                BooleanToggle.createOff(LobbyFeatures.FEATURE_VANGUARD_LOGIN)
        );
        FeatureManager.addToggle(
                BooleanToggle.createOff(LobbyFeatures.FEATURE_FULL_LOGIN)
        );
        FeatureManager.addToggle(
                BooleanToggle.createOn(LobbyFeatures.FEATURE_BEAM_UPDATE_POLLING)
        );
        FeatureManager.addToggle(
                BooleanToggle.createOff(LobbyFeatures.FEATURE_FORGOT_PASSWORD)
        );
        FeatureManager.addToggle(
                BooleanToggle.createOff(LobbyFeatures.FEATURE_PRACTICE_PLAY)
        );
        FeatureManager.addToggle(
                BooleanToggle.createOn(LobbyFeatures.FEATURE_CATEGORIES)
        );
        FeatureManager.addToggle(
                BooleanToggle.createOff(LobbyFeatures.FEATURE_APPSFLYER)
        );
        FeatureManager.addToggle(
                BooleanToggle.createOff(LobbyFeatures.FEATURE_EXTERNAL_BANKING)
        );
        
        // Register mobile web toggles
        FeatureToggles.registerToggles();
    }
    
    protected void setupTracking() {
        GoogleAnalyticsHelper.initGoogleAnalytics(this);
        // Makes Google Analytics batch its hits and dispatch them every 30 seconds.
        GoogleAnalyticsHelper.getGA().setLocalDispatchPeriod(30);
        
        AndroidDeviceInfo deviceInfo = new AndroidDeviceInfo(this);
        String trackingCodeApp = getString(R.string.app_tracking_id);
        // Separate app and operator tracking ids are both passed to the lobby tracker.
        String trackingCodeOperator = getString(R.string.operator_tracking_id);
        
        // Installed before any event is sent, so the startup and device info events below follow
        // it.
        AnalyticsManager.initializeAnalytics(new LobbyAnalyticsTracker(trackingCodeApp, trackingCodeOperator, deviceInfo,
                GoogleAnalyticsHelper.getGA()).getProvider());
        ANALYTICS.event("LOBBY", "STARTUP");
        // Records the device brand and model as a DEVICE_INFO event.
        ANALYTICS.event("DEVICE_INFO", deviceInfo.getBrand(), deviceInfo.getModel());
    }

    protected void startBeamPolling() {
        // Protected so that subclasses can schedule polling differently; onCreate calls it only
        // when the polling toggle is enabled.
        BeamPollReceiver.schedulePollAlarm(this);
    }

    private void cancelBeamAlarm() {
        // Runs on every start, whether polling is enabled or not, so a disabled toggle also leaves
        // no alarm from a previous run.
        BeamPollReceiver.cancelOldPollAlarm(this);
    }
    
    @Override
    public SystemComponent systemComponent() {
        // The same component object serves as both the system component and the injector, so both
        // getters return one instance.
        return mComponent;
    }
    
    @Override
    public SystemInjector systemInjector() {
        return mComponent;
    }
}
