/*
 * Stand-in for Cordova Android's PluginManager (no registry serves the Cordova Android framework):
 * makes the plugins of a config.xml, at start-up ("onload") or at first use, routes the page's
 * exec calls to CordovaPlugin.execute, asks the made plugins to remap resource addresses and
 * posts messages to them.
 */
package org.apache.cordova;

import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class PluginManager {
    private final CordovaWebView mWebView;
    private final CordovaInterface mCordova;
    private final Map<String, PluginEntry> mEntries = new LinkedHashMap<>();
    private final Map<String, CordovaPlugin> mPlugins = new LinkedHashMap<>();

    PluginManager(CordovaWebView webView, CordovaInterface cordova, Collection<PluginEntry> entries) {
        mWebView = webView;
        mCordova = cordova;
        if (entries != null) {
            for (PluginEntry entry : entries) {
                mEntries.put(entry.service, entry);
            }
        }
    }

    /** Makes the plugins that ask to be made at start-up. */
    void startupPlugins() {
        for (PluginEntry entry : mEntries.values()) {
            if (entry.onload) {
                getPlugin(entry.service);
            }
        }
    }

    /** The plugin for a service name, made and initialised on first use; null if none is named so. */
    private synchronized CordovaPlugin getPlugin(String service) {
        CordovaPlugin plugin = mPlugins.get(service);
        PluginEntry entry = mEntries.get(service);
        if (plugin == null && entry != null) {
            try {
                plugin = (CordovaPlugin) Class.forName(entry.pluginClass).newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot make plugin " + entry.pluginClass, e);
            }
            plugin.initialize(mCordova, mWebView);
            mPlugins.put(service, plugin);
        }
        return plugin;
    }

    /** Runs a call of the page: the plugin answers through a callback context for callbackId. */
    void exec(String service, String action, String callbackId, String rawArgs) {
        CallbackContext callbackContext = new CallbackContext(callbackId, mWebView);
        CordovaPlugin plugin = getPlugin(service);
        if (plugin == null) {
            callbackContext.error("No plugin named " + service);
            return;
        }
        try {
            if (!plugin.execute(action, new JSONArray(rawArgs), callbackContext)) {
                callbackContext.error("Invalid action " + action);
            }
        } catch (JSONException e) {
            callbackContext.error(e.getMessage());
        }
    }

    /** The first other address a made plugin gives for the resource, or null. */
    synchronized Uri remapUri(Uri uri) {
        for (CordovaPlugin plugin : mPlugins.values()) {
            Uri remapped = plugin.remapUri(uri);
            if (remapped != null) {
                return remapped;
            }
        }
        return null;
    }

    /** Offers the message to the made plugins, then to the activity. */
    Object postMessage(String id, Object data) {
        synchronized (this) {
            for (CordovaPlugin plugin : mPlugins.values()) {
                Object answer = plugin.onMessage(id, data);
                if (answer != null) {
                    return answer;
                }
            }
        }
        return mCordova.onMessage(id, data);
    }

    public synchronized void onResume(boolean multitasking) {
        for (CordovaPlugin plugin : mPlugins.values()) {
            plugin.onResume(multitasking);
        }
    }
}
