/*
 * Drives the login screen: waits for a network connection, loads the login page into the view, and
 * redeems tokens the page hands back. webViewReady starts loadExternalLoginPage, which waits for
 * network (showing a disconnect dialog with a cancel button when offline), clears dialogs, then
 * loads the page through IWebViewService or closes. handleTokenCallback reads each URL the view
 * reports and, for a token, starts doLogin or doRedeemLaunchToken on LoginDelegate.
 * handleLoginResponse then routes onward and closes, or restarts the page flow on failure. All
 * tasks take tokens from one CancellationTokenSource, which dispose uses to stop them while it
 * releases the injected collaborators.
 */
package com.valsavio.android.lobby.login;

import bolts.CancellationToken;
import bolts.CancellationTokenSource;
import bolts.Continuation;
import bolts.Task;

import com.valsavio.android.Disposer;
import com.valsavio.android.crash.CrashDetection;
import com.valsavio.android.lobby.dialogs.DialogDelegate;
import com.valsavio.android.lobby.dialogs.DialogResult;
import com.valsavio.android.lobby.dialogs.ErrorDialog;
import com.valsavio.android.lobby.enums.StartupState;
import com.valsavio.android.lobby.session.IConnectionService;
import com.valsavio.android.lobby.startup.IStartupCoordinator;
import com.valsavio.android.mvp.ActivityPresenter;
import com.valsavio.android.raptor.disco.login.LaunchTokenNotPresentException;
import com.valsavio.android.routing.IRouter;
import com.valsavio.android.routing.URIUtils;
import com.valsavio.android.tracking.analytics.AnalyticsManager;
import com.valsavio.android.tracking.analytics.trackers.IAnalyticsTracker;
import com.valsavio.android.util.BoltsUtils;
import com.valsavio.android.web.IWebRequest;
import com.valsavio.android.web.IWebViewService;
import com.valsavio.android.web.UnsupportedWebViewException;
import com.valsavio.android.web.WebViewType;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.net.URI;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VanguardLoginPresenter extends ActivityPresenter<VanguardLoginView> {
    private static final Logger LOG = LoggerFactory.getLogger(VanguardLoginPresenter.class.getSimpleName());
    private static final IAnalyticsTracker ANALYTICS = AnalyticsManager.getTracker();
    /**
     * Continuations given this executor run on the Android main thread, so they may touch the
     * view.
     */
    public static final Executor UI_THREAD_EXECUTOR = Task.UI_THREAD_EXECUTOR;

    DialogDelegate mDialogDelegate;

    IWebViewService mWebViewService;

    private IStartupCoordinator mStartupCoordinator;
    private IRouter mRouter;
    private IConnectionService mConnectionService;
    private LoginDelegate mLoginDelegate;

    /**
     * Single source for the login, page-load and error-dialog chains; each gets its token, so
     * dispose can stop them together.
     */
    private CancellationTokenSource mVanguardLoginCancellationTokenSource = new CancellationTokenSource();

    /**
     * Holds the latest login chain; a new token callback overwrites the reference.
     */
    private Task<Void> mLoginTask;
    private Task<Void> mErrorDialogTask;
    private Task<Void> mLoadLoginPageTask;

    @Inject
    public VanguardLoginPresenter(DialogDelegate dialogDelegate,
                                  IWebViewService webViewService,
                                  IStartupCoordinator startupCoordinator,
                                  IRouter router,
                                  IConnectionService connectionService,
                                  LoginDelegate loginDelegate) {
        mDialogDelegate = dialogDelegate;
        mWebViewService = webViewService;
        mStartupCoordinator = startupCoordinator;

        mRouter = router;
        mConnectionService = connectionService;
        mLoginDelegate = loginDelegate;
    }

    /**
     * Redeems a launch token from a casino-scheme URL. The result reaches handleLoginResponse on
     * the UI thread unless the shared token was cancelled first.
     */
    private void attemptRedeemLaunchToken(String launchToken) {
        CancellationToken vanguardLoginCancellationToken = mVanguardLoginCancellationTokenSource.getToken();

        mLoginTask = mLoginDelegate.doRedeemLaunchToken(launchToken)
                .continueWithTask(new Continuation<Boolean, Task<Void>>() {
                    @Override
                    public Task<Void> then(Task<Boolean> validateTokenResponse) throws Exception {
                        return handleLoginResponse(validateTokenResponse);
                    }
                }, UI_THREAD_EXECUTOR, vanguardLoginCancellationToken);
    }

    /**
     * Same chain as attemptRedeemLaunchToken, but for the token from a host callback, sent through
     * doLogin.
     */
    private void attemptTokenLogin(String token) {
        CancellationToken vanguardLoginCancellationToken = mVanguardLoginCancellationTokenSource.getToken();

        mLoginTask = mLoginDelegate.doLogin(token)
                .continueWithTask(new Continuation<Boolean, Task<Void>>() {
                    @Override
                    public Task<Void> then(Task<Boolean> validateTokenResponse) throws Exception {
                        return handleLoginResponse(validateTokenResponse);
                    }
                }, UI_THREAD_EXECUTOR, vanguardLoginCancellationToken);
    }

    /**
     * Three steps: wait for network, clear all dialogs (removing the disconnect dialog if shown),
     * then load the page or close. The middle step returns the original networkTask, so the last
     * step still sees whether waiting was cancelled or faulted. If clearing fails, onSuccessTask
     * passes the fault on and the screen closes.
     */
    private void loadExternalLoginPage() {
        final CancellationToken token = mVanguardLoginCancellationTokenSource.getToken();

        //Wait for connection to reload page
        mLoadLoginPageTask = waitForNetworkConnectionAsync(token)
                .continueWithTask(new Continuation<Boolean, Task<Boolean>>() {
                    @Override
                    public Task<Boolean> then(final Task<Boolean> networkTask) throws Exception {
                        return mDialogDelegate.clearAllDialogs()
                                .onSuccessTask(new Continuation<Void, Task<Boolean>>() {
                                    @Override
                                    public Task<Boolean> then(Task<Void> task) throws Exception {
                                        return networkTask;
                                    }
                                });
                    }
                }, UI_THREAD_EXECUTOR, token)
                .continueWithTask(new Continuation<Boolean, Task<Void>>() {
                    @Override
                    public Task<Void> then(Task<Boolean> networkTask) throws Exception {
                        if (networkTask.isCancelled() || networkTask.isFaulted()) {
                            // If network waiting is cancelled or faulted, exit
                            return closeAsync();
                        } else {
                            // Otherwise show the login page
                            return loadExternalLoginPageAsync();
                        }
                    }
                }, UI_THREAD_EXECUTOR, token);
    }

    /**
     * Online: completes at once with true. Offline: shows the disconnect dialog and builds two
     * tasks, close (cancelled once the dialog returns) and connected (true after both a 1500 ms
     * delay and the connection service's wait succeed). The result is taken from
     * BoltsUtils.whenAny over those two and the token.
     */
    private Task<Boolean> waitForNetworkConnectionAsync(CancellationToken token) {
        Task<Boolean> waitForNetworkConnectionTask;

        if (mConnectionService.hasNetworkConnection(true)) {
            waitForNetworkConnectionTask = Task.forResult(true);
        } else {
            ErrorDialog onDisconnectDialog = new ErrorDialog("error_download_disconnected");
            onDisconnectDialog.setPositiveButtonText("cancel_btn");

            Task<Boolean> close = mDialogDelegate.showNormalDialog(onDisconnectDialog, token)
                    .onSuccessTask(new Continuation<DialogResult, Task<Boolean>>() {
                        @Override
                        public Task<Boolean> then(Task<DialogResult> task) throws Exception {
                            // Any dialog result becomes a cancelled task, which
                            // loadExternalLoginPage treats as a reason to close.
                            return Task.cancelled();
                        }
                    });

            Task<Boolean> connected = BoltsUtils.whenAll(Task.delay(1500L, token),
                    mConnectionService.waitForNetworkConnection(token))
                    .onSuccessTask(new Continuation<Void, Task<Boolean>>() {
                        @Override
                        public Task<Boolean> then(Task<Void> task) throws Exception {
                            return Task.forResult(true);
                        }
                    });

            waitForNetworkConnectionTask = BoltsUtils.whenAny(token, connected, close);
        }

        return waitForNetworkConnectionTask;
    }

    /**
     * Runs closeAndExit on the UI thread; used when network waiting is cancelled or fails, or
     * after the page-load error dialog.
     */
    Task<Void> closeAsync() {
        return Task.call(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                closeAndExit();
                return null;
            }
        }, UI_THREAD_EXECUTOR);
    }

    /**
     * Does nothing when no view is attached.
     */
    void closeView() {
        VanguardLoginView view = getView();
        if (view != null) {
            view.close();
        }
    }

    @Override
    public void dispose() {
        // Each field takes the value Disposer.dispose returns.
        mDialogDelegate = Disposer.dispose(mDialogDelegate);
        mRouter = Disposer.dispose(mRouter);
        mLoginDelegate = Disposer.dispose(mLoginDelegate);
        mConnectionService = Disposer.dispose(mConnectionService);

        // Each chain is handed the same source, so cancelling through it reaches all three.
        BoltsUtils.disposeTask(mLoginTask, mVanguardLoginCancellationTokenSource);
        BoltsUtils.disposeTask(mErrorDialogTask, mVanguardLoginCancellationTokenSource);
        BoltsUtils.disposeTask(mLoadLoginPageTask, mVanguardLoginCancellationTokenSource);

        // These two are not passed to Disposer; only the references are dropped.
        mStartupCoordinator = null;
        mWebViewService = null;
    }

    /**
     * A cancelled or faulted login restarts the whole page flow, network check included. Success
     * tries the router's next pending route, falls back to the default view, and closes this
     * screen.
     */
    Task<Void> handleLoginResponse(Task<Boolean> validateTokenResponse) {
        Task<Void> handleValidateTokenTask;
        if (validateTokenResponse.isCancelled() || validateTokenResponse.isFaulted()) {
            loadExternalLoginPage();
            handleValidateTokenTask = null;
        } else {
            if (!mRouter.navigateToNext()) {
                mRouter.navigateToDefaultView();
            }
            closeView();
            handleValidateTokenTask = null;
        }
        return handleValidateTokenTask;
    }

    public boolean handleTokenCallback(String url) {
        boolean requestSent = false;

        if (url.startsWith("host:")) {
            Gson gson = new Gson();
            String json = url.substring("host:".length());
            CallbackData callbackObj;
            try {
                callbackObj = gson.fromJson(json, CallbackData.class);
            } catch (JsonParseException e) {
                return false;
            }

            if (callbackObj != null && "externallogincomplete".equals(callbackObj.method)) {
                attemptTokenLogin(callbackObj.token);
                requestSent = true;
            }
        }
        else {
            if (url.contains("casino://")) {
                URI javaUri = URIUtils.convertToJavaURI(url);
                Map<String, String> query_pairs = URIUtils.splitQuery(javaUri.getQuery());
                // Case-insensitive keys let LaunchToken or LAUNCHTOKEN match the lookup below.
                Map<String, String> ciQueryPairs = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

                ciQueryPairs.putAll(query_pairs);

                String scheme = javaUri.getScheme();
                if (scheme.equalsIgnoreCase("casino") && ciQueryPairs.containsKey("launchtoken")) {
                    attemptRedeemLaunchToken(ciQueryPairs.get("launchtoken"));
                    requestSent = true;
                }
            }
        }

        return requestSent;
    }

    /**
     * When startup is incomplete it first tries to route to /startup. The LOGIN screen event is
     * logged only when that route is not taken, or when startup is already complete.
     */
    @Override
    protected void init() {
        // If startup is not complete
        if (!mStartupCoordinator.checkStartupState(StartupState.COMPLETE)) {
            if (!mRouter.navigateTo("/startup")) {
                ANALYTICS.screen("LOGIN");
            }
        } else {
            ANALYTICS.screen("LOGIN");
        }
    }

    /**
     * Asks IWebViewService for the Login request. POST requests go to the view as content through
     * loadContent, others as a URL through loadUrl. The two caught exception types are reported
     * and logged, and the task still ends normally with nothing loaded; a detached view also loads
     * nothing.
     */
    Task<Void> loadExternalLoginPageAsync() {
        final Task<Void> loadExternalLoginPageTask = Task.call(
                new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        try {
                            VanguardLoginView view = getView();
                            if (view != null) {
                                IWebRequest webRequest = mWebViewService.getRequest(WebViewType.Login);
                                if (webRequest.isPost()) {
                                    view.loadContent(webRequest.getContent());
                                } else {
                                    view.loadUrl(webRequest.getUrl());
                                }
                            }
                        } catch (UnsupportedWebViewException | LaunchTokenNotPresentException e) {
                            CrashDetection.sendWarning(e);
                            LOG.warn("Unable to load login page!", e);
                        }
                        return null;
                    }
                }
        );

        return loadExternalLoginPageTask;
    }

    /**
     * Called by the activity when its web view fails; this screen closes only if the router
     * accepts /startup.
     */
    public void routeToStartup() {
        // Clear the route
        mRouter.clearRoutes();
        // Go to  startup
        if (mRouter.navigateTo("/startup")) {
            // If navigating to startup, close the view
            closeView();
        }
    }

    /**
     * Any result from the error dialog closes the screen; the shared token lets dispose cancel the
     * dialog.
     */
    public void showPageLoadError() {
        CancellationToken vanguardLoginCancellationToken = mVanguardLoginCancellationTokenSource.getToken();
        mErrorDialogTask = mDialogDelegate.showNormalDialog(new ErrorDialog("ERRORSTR3"), vanguardLoginCancellationToken)
                .onSuccessTask(new Continuation<DialogResult, Task<Void>>() {
                    @Override
                    public Task<Void> then(Task<DialogResult> task) throws Exception {
                        return closeAsync();
                    }
                });
    }

    /**
     * Entry point of the page flow, called once the activity has attached its web view.
     */
    public void webViewReady() {
        loadExternalLoginPage();
    }

    /**
     * Gson target for the JSON after the "host:" prefix; the field names must match the JSON keys
     * method and token.
     */
    private class CallbackData {
        @SuppressWarnings("unused")
        public String method;
        @SuppressWarnings("unused")
        public String token;
    }
}
