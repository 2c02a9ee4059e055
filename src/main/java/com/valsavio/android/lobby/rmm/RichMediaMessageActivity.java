/*
 * Hosts a rich media message in a Cordova web view with a transparent background. onCreate makes
 * the window ignore touch and focus, reads the Cordova config and builds the web view. It then
 * collects the message id, timeout and user agent and loads a local HTML page. onPageLoaded
 * injects a post form and asks the page to load the message, and showWebView later reveals it,
 * logs metrics and restores touch and focus. The presenter closes the message via
 * closeRmmActivity, while the activity forwards lifecycle events to the web view and acts as the
 * CordovaInterface for its plugins.
 */
package com.valsavio.android.lobby.rmm;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.valsavio.android.di.ComponentRegistry;
import com.valsavio.android.lobby.R;
import com.valsavio.android.lobby.mvp.TemplateActivityComponent;
import com.valsavio.android.metrics.IMetricsLogger;
import com.valsavio.android.metrics.LatencyTimer;
import com.valsavio.android.metrics.MetricsManager;
import com.valsavio.android.metrics.VirtualPitBossMetricBuilder;
import com.valsavio.android.mvp.TemplateMvpActivity;
import com.valsavio.android.routing.IntentRouteValues;
import com.google.common.base.Optional;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaPreferences;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.PluginEntry;
import org.crosswalk.engine.XWalkCordovaView;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RichMediaMessageActivity
    extends TemplateMvpActivity<RichMediaMessageView, RichMediaMessagePresenter>
    implements RichMediaMessageView, CordovaInterface {
    private static final Logger LOG = LoggerFactory.getLogger(RichMediaMessageActivity.class);
    private static final IMetricsLogger METRICS = MetricsManager.getMetricsLogger();

    private static final String RICH_MEDIA_MESSAGE_DISPLAYED = "richmediamessage";

    private static final int RMM_DISPLAYED_LINK_INDEX = 0;

    private static final int PLAYER_RESPONSE_RMM_DISPLAYED = 3;

    /**
     * Cached thread pool handed to Cordova plugins through getThreadPool.
     */
    private final ExecutorService mExecutorService = Executors.newCachedThreadPool();
    private CordovaWebView mCordovaWebView;
    /**
     * Read from the intent in setSettings; used by onPageLoaded and when logging the displayed
     * response.
     */
    private String mRmmGuid;
    /**
     * Load timeout in milliseconds, converted from the presenter's value in seconds.
     */
    private long mRmmTimeout;
    private FrameLayout mRootLayout;

    private CordovaPreferences mPreferences;
    private ArrayList<PluginEntry> mPluginEntries;
    /**
     * Null until showWebView starts it, so closeRmmActivity checks for null when the message
     * closes before being shown.
     */
    private LatencyTimer mDisplayedTimer;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_rich_media_message);

        // The window flags are set first so the page loads without taking touch or focus.
        // parseConfigFile must precede initializeWebView because it fills the preferences and
        // plugin entries the engine is built from. setSettings in turn needs the created view.
        hideWebView();
        parseConfigFile();
        initializeWebView();

        setSettings();

        loadUrl();
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // The back key closes the RMM
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            getPresenter().closeRMM();

            // Consuming the key keeps default back handling from finishing the activity directly;
            // closing goes through the presenter instead.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void closeRmmActivity() {
        if (mDisplayedTimer != null) {
            mDisplayedTimer.stop();
        }

        LOG.debug("RMM: closeRmmActivity");
        finish();
    }

    @Override
    public RichMediaMessagePresenter createPresenter() {
        // Extends the activity's template component with RichMediaMessageModule and registers the
        // result for this activity through ComponentRegistry. The presenter is taken from the
        // component that setComponent returns.
        return ComponentRegistry.setComponent(ComponentRegistry.getComponent(TemplateActivityComponent.class, this)
                .plus(new RichMediaMessageModule()), this).richMediaMessagePresenter();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public String getRmmGuid() {
        Optional<String> guid = IntentRouteValues.tryGetString(getIntent(), "rmmGuid");
        // A missing rmmGuid extra yields an empty string rather than null.
        return guid.isPresent() ? guid.get() : "";
    }

    @Override
    public ExecutorService getThreadPool() {
        return mExecutorService;
    }

    @Override
    public boolean hasPermission(final String s) {
        return true;
    }

    @Override
    public void hideWebView() {
        // These flags make the window neither focusable nor touchable and let touches outside it
        // reach windows behind; clearWindowFlags removes the same set.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
    }

    @Override
    public Object onMessage(final String id, final Object data) {
        return null;
    }

    @Override
    public void requestPermission(final CordovaPlugin cordovaPlugin, final int i, final String s) {
    }

    @Override
    public void requestPermissions(final CordovaPlugin cordovaPlugin, final int i, final String[] strings) {
    }

    @Override
    public void setActivityResultCallback(final CordovaPlugin cordovaPlugin) {
    }

    @Override
    public void startActivityForResult(final CordovaPlugin cordovaPlugin, final Intent intent, final int i) {
        // The requesting plugin is not recorded; the intent and request code go to the ordinary
        // activity method.
        startActivityForResult(intent, i);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mCordovaWebView.handlePause(true);
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);

        mCordovaWebView.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        mCordovaWebView.getPluginManager().onResume(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCordovaWebView.handleDestroy();
    }

    private String getBaseUrl() {
        return getPresenter().getBaseUrl();
    }

    private void initializeWebView() {
        mRootLayout = (FrameLayout) findViewById(R.id.root);
        // The engine is created from the parsed preferences, so parseConfigFile has to run first.
        // The transparent background lets what is behind the view show through until the page
        // draws.
        mCordovaWebView = new CordovaWebViewImpl(CordovaWebViewImpl.createEngine(this, mPreferences));

        mCordovaWebView.init(this, mPluginEntries, mPreferences);

        mCordovaWebView.getView().setBackgroundColor(Color.TRANSPARENT);

        mRootLayout.addView(mCordovaWebView.getView());
    }

    public void onPageLoaded() {
        LOG.debug("RMM: onPageLoaded");

        // Both calls run JavaScript in the loaded page. Each string is escaped before being
        // wrapped in single quotes, so a quote or backslash in it cannot end the literal early.
        // The timeout is a number and is inserted as is.
        mCordovaWebView.loadUrl("javascript:window.app.injectFormWithPostParameters('" +
                escapeJsString(RichMediaMessagePostRequest.buildPostRequestForm(getBaseUrl(),
                        getPresenter().getPostParameters())) + "');");

        mCordovaWebView.loadUrl(
                "javascript:window.app.loadRichMediaMessage('" + escapeJsString(mRmmGuid) + "', " + mRmmTimeout + ");");
    }

    // Escapes text placed inside a single-quoted JavaScript string literal
    private static String escapeJsString(final String text) {
        if (text == null) {
            return null;
        }
        // Backslashes are doubled before quotes are escaped; the reverse order would double the
        // backslash just added. Example: a\b'c becomes a\\b\'c.
        return text.replace("\\", "\\\\").replace("'", "\\'");
    }

    private void loadUrl() {
        // Only opens the local page; the message itself is requested later from onPageLoaded.
        mCordovaWebView.loadUrl("file:///android_asset/rmm/richmediamessage.html");
    }

    private void logMetricsForReadyToShow() {
        METRICS.log(VirtualPitBossMetricBuilder.richMediaMessage().displayed(RICH_MEDIA_MESSAGE_DISPLAYED));
        METRICS.log(VirtualPitBossMetricBuilder.richMediaMessage().language(getPresenter().getLanguageCode()));

        // The timer runs from here until closeRmmActivity stops it.
        mDisplayedTimer = METRICS.latency(VirtualPitBossMetricBuilder.richMediaMessage().displayDuration());
    }

    private void parseConfigFile() {
        ConfigXmlParser parser = new ConfigXmlParser();

        mPreferences = parser.getPreferences();
        mPreferences.setPreferencesBundle(getIntent().getExtras());
        mPluginEntries = parser.getPluginEntries();

        int id = getResources().getIdentifier("rmm_cordova_config", "xml", getPackageName());

        // A zero id means the resource does not exist; parsing is then skipped with only a log,
        // and the web view is still built.
        if (id == 0) {
            LOG.error("res/xml/rmm_cordova_config.xml is missing!");
        } else {
            parser.parse(getResources().getXml(id));
        }
    }

    private void setSettings() {
        mRmmGuid = getRmmGuid();
        // Example: a presenter timeout of 30 seconds becomes 30000 milliseconds, the value passed
        // to loadRichMediaMessage.
        mRmmTimeout = TimeUnit.SECONDS.toMillis(getPresenter().getRichMediaMessageLoadTimeout());

        // Assumes the engine built in initializeWebView is Crosswalk's, whose view exposes the
        // user agent string.
        XWalkCordovaView walkCordovaView = (XWalkCordovaView) mCordovaWebView.getView();
        getPresenter().rmmGUID(getRmmGuid());
        getPresenter().userAgent(walkCordovaView.getUserAgentString());
    }

    @Override
    public void sendExitGameIntent() {
        getPresenter().getVpbBroadcaster().exitGame();
    }

    @Override
    public void showWebView() {
        logMetricsForReadyToShow();

        mCordovaWebView.loadUrl("javascript:window.app.showRMM();");
        // Records the message as displayed, using the displayed response code and link index
        // constants.
        getPresenter().logPlayerResponseRequest(mRmmGuid,
            PLAYER_RESPONSE_RMM_DISPLAYED,
            RMM_DISPLAYED_LINK_INDEX);

        // Touch and focus are restored only now, once the message is visible.
        clearWindowFlags();
        getPresenter().getRouter().navigateTo("/richMediaMessage");
    }

    private void clearWindowFlags() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
    }
}
