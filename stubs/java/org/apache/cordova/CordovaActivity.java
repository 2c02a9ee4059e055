/*
 * Stand-in for Cordova Android's CordovaActivity (no registry serves the Cordova Android
 * framework): an activity that shows one Cordova web view (CordovaWebViewImpl over Android's
 * WebView) with the plugins of the app's res/xml/config.xml. Only the members this project calls
 * or overrides.
 */
package org.apache.cordova;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reads config.xml in onCreate but makes the web view only at the first loadUrl, so earlier
 * lifecycle calls reach none.
 */
public class CordovaActivity extends Activity {
    protected CordovaWebView appView;
    protected CordovaInterface cordovaInterface;
    private CordovaPreferences mPreferences;
    private ArrayList<PluginEntry> mPluginEntries;
    private final ExecutorService mThreadPool = Executors.newCachedThreadPool();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cordovaInterface = makeCordovaInterface();
        loadConfig();
    }

    /** Reads the plugins and preferences of res/xml/config.xml, if the app has one. */
    private void loadConfig() {
        ConfigXmlParser parser = new ConfigXmlParser();
        int id = getResources().getIdentifier("config", "xml", getPackageName());
        if (id != 0) {
            parser.parse(getResources().getXml(id));
        }
        mPreferences = parser.getPreferences();
        mPreferences.setPreferencesBundle(getIntent().getExtras());
        mPluginEntries = parser.getPluginEntries();
    }

    private CordovaInterface makeCordovaInterface() {
        return new CordovaInterface() {
            @Override
            public Activity getActivity() {
                return CordovaActivity.this;
            }

            @Override
            public ExecutorService getThreadPool() {
                return mThreadPool;
            }

            @Override
            public Object onMessage(String id, Object data) {
                return CordovaActivity.this.onMessage(id, data);
            }

            @Override
            public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {
                // Cordova also makes the plugin the receiver of onActivityResult; here the plugin
                // is dropped.
                CordovaActivity.this.startActivityForResult(intent, requestCode);
            }

            // Empty, unlike Cordova, which stores the plugin to give it activity results.
            @Override
            public void setActivityResultCallback(CordovaPlugin plugin) {
            }

            @Override
            public void requestPermission(CordovaPlugin plugin, int requestCode, String permission) {
                requestPermissions(plugin, requestCode, new String[] {permission});
            }

            @Override
            public void requestPermissions(CordovaPlugin plugin, int requestCode, String[] permissions) {
                // The plugin is dropped, so unlike Cordova it never gets the permission result.
                CordovaActivity.this.requestPermissions(permissions, requestCode);
            }

            @Override
            public boolean hasPermission(String permission) {
                return checkSelfPermission(permission) == android.content.pm.PackageManager.PERMISSION_GRANTED;
            }
        };
    }

    /** Makes the web view, shows it and starts its plugins. */
    protected void init() {
        appView = makeWebView();
        setContentView(appView.getView());
        appView.init(cordovaInterface, mPluginEntries, mPreferences);
    }

    protected CordovaWebView makeWebView() {
        return new CordovaWebViewImpl(CordovaWebViewImpl.createEngine(this, mPreferences));
    }

    public void loadUrl(String url) {
        if (appView == null) {
            init();
        }
        appView.loadUrl(url);
    }

    /**
     * Messages no plugin answered: "onReceivedError" (a page failed to load) and "exit".
     */
    public Object onMessage(String id, Object data) {
        if ("onReceivedError".equals(id)) {
            JSONObject error = (JSONObject) data;
            try {
                onReceivedError(error.getInt("errorCode"), error.getString("description"), error.getString("url"));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        } else if ("exit".equals(id)) {
            finish();
        }
        return null;
    }

    /** A page failed to load: the activity ends. */
    public void onReceivedError(int errorCode, String description, String failingUrl) {
        // Cordova first loads the errorUrl preference or shows an error dialog; here the activity
        // ends at once.
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (appView != null) {
            appView.handlePause(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (appView != null) {
            appView.handleResume(true);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (appView != null) {
            appView.onNewIntent(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (appView != null) {
            appView.handleDestroy();
        }
        mThreadPool.shutdown();
    }
}
