/*
 * Shows the external login page in an XWalkView and hands its events to VanguardLoginPresenter.
 * onCreate inflates the layout and calls addXWalkView, which adds a hidden web view, attaches the
 * two clients and calls webViewReady so the presenter can call loadUrl or loadContent back. URL
 * navigations go to the presenter's handleTokenCallback. Page-load results either reveal the view
 * or ask the presenter for an error dialog. Lifecycle callbacks pass through to the web view, and
 * an UnsupportedOperationException from it sends the user to startup. mLoadErrorCode is shared by
 * both clients: reset when a load starts, set on a load error, read when loading stops.
 */
package com.valsavio.android.lobby.login;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valsavio.android.crash.CrashDetection;
import com.valsavio.android.di.ComponentRegistry;
import com.valsavio.android.lobby.R;
import com.valsavio.android.lobby.mvp.TemplateActivityComponent;
import com.valsavio.android.mvp.TemplateMvpActivity;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xwalk.core.XWalkPreferences;
import org.xwalk.core.XWalkResourceClient;
import org.xwalk.core.XWalkUIClient;
import org.xwalk.core.XWalkView;

public class VanguardLoginActivity extends TemplateMvpActivity<VanguardLoginView, VanguardLoginPresenter>
        implements VanguardLoginView {
    static final Logger LOG = LoggerFactory.getLogger(VanguardLoginActivity.class);

    ViewGroup mWebViewLoadProgress;
    ImageView mLogo;
    XWalkView mXWalkView;
    /**
     * Last error code from LoginResourceClient; 0 means no error since the latest onLoadStarted,
     * and only then is the page revealed.
     */
    int mLoadErrorCode = 0;

    private void addXWalkView(ViewGroup root) {
        // Remote debugging follows the app's FLAG_DEBUGGABLE bit, so it is on only in debuggable
        // builds.
        boolean debuggable = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        XWalkPreferences.setValue(XWalkPreferences.REMOTE_DEBUGGING, debuggable);

        mXWalkView = new XWalkView(this, (AttributeSet) null);
        // Stays hidden behind the progress view and logo until revealWebView runs after a clean
        // load.
        mXWalkView.setVisibility(View.INVISIBLE);
        // Index 0 makes the web view the first child of root, so views added to root later are
        // drawn over it.
        root.addView(mXWalkView, 0);
        mXWalkView.setResourceClient(new LoginResourceClient(mXWalkView));
        mXWalkView.setUIClient(new LoginUiClient(mXWalkView));

        // Must come after both clients are attached, because the presenter answers by loading the
        // login page into this view.
        getPresenter().webViewReady();
    }

    /**
     * Shared failure path for XWalkView lifecycle calls: records a breadcrumb and a warning with
     * CrashDetection, then lets the presenter clear routes and go to startup.
     */
    private void routeToStartup(UnsupportedOperationException e, String breadcrumb) {
        CrashDetection.leaveBreadcrumb(breadcrumb);
        CrashDetection.sendWarning(e);
        getPresenter().routeToStartup();
    }

    @Nonnull
    @Override
    public VanguardLoginPresenter createPresenter() {
        // Extends the activity's TemplateActivityComponent with LoginModule, registers the result
        // for this activity, and takes the presenter from it.
        return ComponentRegistry.setComponent(ComponentRegistry.getComponent(TemplateActivityComponent.class, this)
            .plus(new LoginModule()), this)
            .vanguardLoginPresenter();
    }

    @Override
    public void exit() {
        onBackPressed();
    }

    @Override
    public void loadContent(String content) {
        // A null URL plus content renders the markup directly; the presenter uses this for POST
        // login requests.
        mXWalkView.load(null, content);
    }

    @Override
    public void loadUrl(String url) {
        mXWalkView.load(url, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mXWalkView != null) {
            mXWalkView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Zero for both animations turns off the transition into this screen.
        overridePendingTransition(0, 0);
        setContentView(R.layout.activity_token_login);

        mWebViewLoadProgress = (ViewGroup)findViewById(R.id.webViewLoadProgress);
        mLogo = (ImageView)findViewById(R.id.splash_logo);

        ViewGroup root = (ViewGroup)findViewById(R.id.root);
        addXWalkView(root);
    }

    @Override
    protected void onDestroy() {
        if (mXWalkView != null) {
            try {
                mXWalkView.onDestroy();
                // Cleared only when destroy succeeds.
                mXWalkView = null;
            } catch (UnsupportedOperationException e) {
                routeToStartup(e, "XWalk destroy");
            }
            super.onDestroy();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (mXWalkView != null) {
            mXWalkView.onNewIntent(intent);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (mXWalkView != null) {
            try {
                // onResume undoes these two calls with resumeTimers and onShow.
                mXWalkView.pauseTimers();
                mXWalkView.onHide();
            } catch (UnsupportedOperationException e) {
                routeToStartup(e, "XWalk Pause timers");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (mXWalkView != null) {
            try {
                mXWalkView.resumeTimers();
                mXWalkView.onShow();
            } catch (UnsupportedOperationException e) {
                routeToStartup(e, "XWalk Resume timers");
            }
        }
    }

    private class LoginResourceClient extends XWalkResourceClient {
        public LoginResourceClient(XWalkView view) {
            super(view);
        }

        @Override
        public void onLoadFinished(XWalkView xWalkView, String url) {
            super.onLoadFinished(xWalkView, url);
        }

        @Override
        public void onLoadStarted(XWalkView xWalkView, String url) {
            // Resetting here lets a later clean load reveal the page even after an earlier one
            // failed.
            mLoadErrorCode = 0;
            super.onLoadStarted(xWalkView, url);
        }

        @Override
        public void onReceivedLoadError(XWalkView view, int errorCode, String description, String failingUrl) {
            // Only recorded; onPageLoadStopped reads it and keeps the page hidden.
            mLoadErrorCode = errorCode;
        }

        @Override
        public boolean shouldOverrideUrlLoading(XWalkView view, String url) {
            // True means the presenter took the URL as a token callback and started a login, so
            // the web view does not navigate there; false lets loading go on.
            return getPresenter().handleTokenCallback(url);
        }
    }

    private class LoginUiClient extends XWalkUIClient {
        /**
         * getAndSet makes the reveal run once per client, however many loads finish.
         */
        private AtomicBoolean revealed = new AtomicBoolean(false);

        public LoginUiClient(XWalkView view) {
            super(view);
        }

        void revealWebView() {
            if (!revealed.getAndSet(true)) {
                mXWalkView.setVisibility(View.VISIBLE);
                mWebViewLoadProgress.setVisibility(View.INVISIBLE);
                mLogo.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onPageLoadStarted(XWalkView view, String url) {
            LOG.debug("onPageLoadStarted( {} )", url);
        }

        @Override
        public void onPageLoadStopped(XWalkView view, String url, LoadStatus status) {
            // clear navigation history
            mXWalkView.getNavigationHistory().clear();

            // Handle Failure
            if (status.equals(LoadStatus.FAILED)) {
                // The presenter shows an error dialog and closes the screen once it is dismissed.
                getPresenter().showPageLoadError();
            }
            // Handle success
            else if (status.equals(LoadStatus.FINISHED)) {
                // A FINISHED load with a recorded error code leaves the view hidden and shows no
                // dialog; only FAILED reaches showPageLoadError.
                if (mLoadErrorCode == 0) {
                    revealWebView();
                }
            }
        }
    }
}
