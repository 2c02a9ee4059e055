/*
 * Stand-in for Crosswalk's XWalkView (Crosswalk, a web renderer, is served by no registry): an
 * Android WebView that reports its load events to an XWalkResourceClient and an XWalkUIClient.
 * Only the members this project calls.
 */
package org.xwalk.core;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class XWalkView extends WebView {
    public static final int RELOAD_IGNORE_CACHE = 1;

    private XWalkResourceClient mResourceClient = new XWalkResourceClient(this);
    private XWalkUIClient mUIClient = new XWalkUIClient(this);
    private boolean mLoadFailed;

    public XWalkView(Context context) {
        this(context, null);
    }

    public XWalkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new Client());
    }

    public void setResourceClient(XWalkResourceClient client) {
        mResourceClient = client;
    }

    public void setUIClient(XWalkUIClient client) {
        mUIClient = client;
    }

    /** Loads content when it is given (with url as its base), else the url. */
    public void load(String url, String content) {
        if (content != null) {
            loadDataWithBaseURL(url, content, "text/html", "UTF-8", null);
        } else {
            loadUrl(url);
        }
    }

    public void reload(int mode) {
        if (mode == RELOAD_IGNORE_CACHE) {
            clearCache(false);
        }
        reload();
    }

    public XWalkNavigationHistory getNavigationHistory() {
        return new XWalkNavigationHistory(this);
    }

    public void onShow() {
        onResume();
    }

    public void onHide() {
        onPause();
    }

    public void onDestroy() {
        destroy();
    }

    /** Nothing the view opens returns a result. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public boolean onNewIntent(Intent intent) {
        return false;
    }

    private class Client extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            mLoadFailed = false;
            mResourceClient.onLoadStarted(XWalkView.this, url);
            mUIClient.onPageLoadStarted(XWalkView.this, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            mResourceClient.onLoadFinished(XWalkView.this, url);
            // Only FINISHED or FAILED is reported here, never CANCELLED, which Crosswalk gives for
            // a load that is stopped.
            mUIClient.onPageLoadStopped(XWalkView.this, url,
                    mLoadFailed ? XWalkUIClient.LoadStatus.FAILED : XWalkUIClient.LoadStatus.FINISHED);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            mLoadFailed = true;
            mResourceClient.onReceivedLoadError(XWalkView.this, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            mResourceClient.onReceivedSslError(XWalkView.this, new ValueCallback<Boolean>() {
                @Override
                public void onReceiveValue(Boolean proceed) {
                    if (proceed) {
                        handler.proceed();
                    } else {
                        handler.cancel();
                    }
                }
            }, error);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return mResourceClient.shouldOverrideUrlLoading(XWalkView.this, url);
        }
    }
}
