/*
 * Creates the XWalkView for an IWebView and loads its page. On init(), the presenter builds a
 * callback handler, wires that handler into a resource client and a UI client attached to a new
 * web view, gives the view to the layout, and loads the request that the web view service supplies
 * for the layout's view type. dispose() destroys the web view so a later init() can build a new
 * one.
 */
package com.valsavio.android.lobby.webex;

import android.app.Activity;
import android.content.Context;

import com.valsavio.android.crash.CrashDetection;
import com.valsavio.android.login.ILoginManager;
import com.valsavio.android.mvp.LayoutPresenter;
import com.valsavio.android.raptor.disco.login.LaunchTokenNotPresentException;
import com.valsavio.android.routing.IRouter;
import com.valsavio.android.web.IWebRequest;
import com.valsavio.android.web.IWebViewService;
import com.valsavio.android.web.UnsupportedWebViewException;
import com.valsavio.android.web.WebViewType;

import javax.annotation.Nonnull;
import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xwalk.core.XWalkView;

public class WebViewPresenter extends LayoutPresenter<IWebView> {

    private static final Logger LOG = LoggerFactory.getLogger(WebViewPresenter.class.getSimpleName());

    private XWalkView mXWalkView;
    private IRouter mRouter;
    private Activity mActivity;
    private ILoginManager mLoginManager;
    private IWebViewService mWebViewService;
    private WebViewCallbackHandler mCallbackHandler;
  
    @Inject 
    public WebViewPresenter(Activity activity, IRouter router, ILoginManager loginManager, IWebViewService webViewService)
    {
      mActivity = activity;
      mRouter = router;
      mLoginManager = loginManager;
      mWebViewService = webViewService;
    }

    private XWalkView createWebView(@Nonnull Context context)
    {
        XWalkView webView = new XWalkView(context);
        WebViewResourceClient resourceClient = new WebViewResourceClient(webView, mCallbackHandler);
        // The UI client receives the resource client so it can read and reset the error code that
        // the resource client records.
        WebViewUiClient uiClient = new WebViewUiClient(webView, resourceClient, getView());

        webView.setResourceClient(resourceClient);
        webView.setUIClient(uiClient);
        
        return webView;
    }

    private void loadPage(WebViewType type)
    {
        try
        {
            IWebRequest request = mWebViewService.getRequest(type);

            // A POST request is loaded as content with no URL; any other request is loaded by its
            // URL.
            if(request.isPost())
            {
                mXWalkView.load(null, request.getContent());
            }
            else
            {
                mXWalkView.load(request.getUrl(), null);
            }
        }
        catch(UnsupportedWebViewException | LaunchTokenNotPresentException e)
        {
            // A request failure is only reported and logged; the web view stays empty, with no
            // retry shown.
            CrashDetection.sendWarning(e);
            LOG.error("Unable to load web view: ", e);
        }
    }

    @Override public void dispose()
    {
        if (mXWalkView != null)
        {
            mXWalkView.onDestroy();
            // Clearing the field reopens init(); the guard there skips creation while a web view
            // exists.
            mXWalkView = null;
        }
    }

    @Override protected void init()
    {
        // Skips the work when no view is attached or a web view already exists, so repeated init()
        // calls never stack a second web view.
        if (getView() == null || mXWalkView != null)
        {
            return;
        }

        // The handler has to exist before createWebView, because the resource client captures it
        // when it is constructed.
        mCallbackHandler = new WebViewCallbackHandler(mActivity, mLoginManager, mRouter, getView());
        mXWalkView = createWebView(mActivity);
        
        getView().addWebView(mXWalkView);
        loadPage(getView().getWebViewType());
    }
}
