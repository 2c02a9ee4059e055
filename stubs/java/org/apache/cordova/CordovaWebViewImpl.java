/*
 * Stand-in for Cordova Android's CordovaWebViewImpl (no registry serves the Cordova Android
 * framework) over Android's WebView (the Crosswalk stand-in's XWalkCordovaView, itself a WebView).
 * The page reaches its plugins through the JavaScript interface "_cordovaNative" (exec); a small
 * "cordova" object (exec, callbackFromNative, the deviceready event) is put into pages that have
 * none. Resource loads go through the plugins' remapUri; a page-load error is posted to the
 * plugins and the activity as "onReceivedError"; "javascript:" URLs run in the page.
 */
package org.apache.cordova;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.crosswalk.engine.XWalkCordovaView;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

/**
 * init must run first: it makes the PluginManager that the bridge, request interception and error
 * report use. loadUrl and showWebPage run on the main thread via onUiThread, at once when already
 * there.
 */
public class CordovaWebViewImpl implements CordovaWebView {
    private static final String JS_PREFIX = "javascript:";
    private static final String ASSET_PREFIX = "/android_asset/";
    /**
     * Run after every page load: defines cordova only where missing, then fires deviceready;
     * callbackFromNative deletes each callback, so a second answer for one id finds nothing.
     */
    private static final String PAGE_BRIDGE = "if(!window.cordova){window.cordova={n:0,callbacks:{},"
            + "exec:function(ok,fail,service,action,args){var id=service+(this.n++);this.callbacks[id]=[ok,fail];"
            + "_cordovaNative.exec(service,action,id,JSON.stringify(args||[]));},"
            + "callbackFromNative:function(id,ok,message){var c=this.callbacks[id];delete this.callbacks[id];"
            + "var f=c&&c[ok?0:1];if(f){f(message);}}};document.dispatchEvent(new Event('deviceready'));}";

    private final WebView mView;
    private final Handler mUiHandler = new Handler(Looper.getMainLooper());
    private PluginManager mPluginManager;

    public CordovaWebViewImpl(WebView engine) {
        mView = engine;
    }

    /** The view that renders the page. */
    public static WebView createEngine(Context context, CordovaPreferences preferences) {
        return new XWalkCordovaView(context, preferences);
    }

    @Override
    public void init(CordovaInterface cordova, List<PluginEntry> pluginEntries, CordovaPreferences preferences) {
        mPluginManager = new PluginManager(this, cordova, pluginEntries);
        mView.getSettings().setJavaScriptEnabled(true);
        mView.getSettings().setAllowFileAccess(true);
        mView.addJavascriptInterface(new Bridge(), "_cordovaNative");
        mView.setWebViewClient(new Client());
        mPluginManager.startupPlugins();
    }

    private void onUiThread(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            mUiHandler.post(action);
        }
    }

    @Override
    public void loadUrl(final String url) {
        onUiThread(new Runnable() {
            @Override
            public void run() {
                if (url != null && url.startsWith(JS_PREFIX)) {
                    mView.evaluateJavascript(url.substring(JS_PREFIX.length()), null);
                } else {
                    mView.loadUrl(url);
                }
            }
        });
    }

    @Override
    public void showWebPage(final String url, boolean openExternal, final boolean clearHistory, Map<String, Object> params) {
        loadUrl(url);
        if (clearHistory) {
            onUiThread(new Runnable() {
                @Override
                public void run() {
                    mView.clearHistory();
                }
            });
        }
    }

    @Override
    public View getView() {
        return mView;
    }

    @Override
    public PluginManager getPluginManager() {
        return mPluginManager;
    }

    @Override
    public void clearCache(boolean includeDiskFiles) {
        mView.clearCache(includeDiskFiles);
    }

    @Override
    public void handlePause(boolean keepRunning) {
        // Always pauses the view and tells no plugin; Cordova calls plugins' onPause and pauses
        // timers only when keepRunning is false.
        mView.onPause();
    }

    @Override
    public void handleResume(boolean keepRunning) {
        mView.onResume();
        if (mPluginManager != null) {
            mPluginManager.onResume(keepRunning);
        }
    }

    @Override
    public void handleDestroy() {
        // Plugins get no onDestroy here, unlike Cordova.
        mView.destroy();
    }

    /** No plugin here takes intents. */
    @Override
    public void onNewIntent(Intent intent) {
    }

    /** The content of a remapped resource: an asset, a file, a content: URI or a data: URI. */
    private InputStream open(Uri uri) throws IOException {
        String scheme = uri.getScheme();
        if ("data".equals(scheme)) {
            String data = uri.toString();
            int comma = data.indexOf(',');
            String body = data.substring(comma + 1);
            return new ByteArrayInputStream(data.substring(0, comma).endsWith(";base64")
                    ? Base64.decode(body, Base64.DEFAULT) : Uri.decode(body).getBytes("UTF-8"));
        }
        if ("file".equals(scheme) && uri.getPath().startsWith(ASSET_PREFIX)) {
            return mView.getContext().getAssets().open(uri.getPath().substring(ASSET_PREFIX.length()));
        }
        if ("file".equals(scheme)) {
            return new FileInputStream(uri.getPath());
        }
        return mView.getContext().getContentResolver().openInputStream(uri);
    }

    private static String mimeType(Uri uri) {
        String data = uri.toString();
        if ("data".equals(uri.getScheme())) {
            return data.substring(5, data.indexOf(',')).split(";")[0];
        }
        return URLConnection.guessContentTypeFromName(uri.getPath());
    }

    /** The page's way to its plugins: cordova.exec calls exec. */
    public class Bridge {
        @JavascriptInterface
        public void exec(String service, String action, String callbackId, String arguments) {
            mPluginManager.exec(service, action, callbackId, arguments);
        }
    }

    private class Client extends WebViewClient {
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            Uri remapped = mPluginManager.remapUri(Uri.parse(url));
            if (remapped == null) {
                return null;
            }
            try {
                return new WebResourceResponse(mimeType(remapped), "UTF-8", open(remapped));
            } catch (IOException e) {
                return new WebResourceResponse("text/plain", "UTF-8", 404, "Not Found", null, null);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            view.evaluateJavascript(PAGE_BRIDGE, null);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            JSONObject data = new JSONObject();
            try {
                data.put("errorCode", errorCode);
                data.put("description", description);
                data.put("url", failingUrl);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            mPluginManager.postMessage("onReceivedError", data);
        }
    }
}
