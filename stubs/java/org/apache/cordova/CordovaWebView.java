/*
 * Stand-in for Cordova Android's CordovaWebView (no registry serves the Cordova Android
 * framework): the web view of a Cordova page with its plugins. Only the members this project
 * calls.
 */
package org.apache.cordova;

import android.content.Intent;
import android.view.View;

import java.util.List;
import java.util.Map;

public interface CordovaWebView {
    void init(CordovaInterface cordova, List<PluginEntry> pluginEntries, CordovaPreferences preferences);

    /** Loads a page, or runs a "javascript:" URL in the page; from any thread. */
    void loadUrl(String url);

    void showWebPage(String url, boolean openExternal, boolean clearHistory, Map<String, Object> params);

    View getView();

    PluginManager getPluginManager();

    void clearCache(boolean includeDiskFiles);

    void handlePause(boolean keepRunning);

    void handleResume(boolean keepRunning);

    void handleDestroy();

    void onNewIntent(Intent intent);
}
