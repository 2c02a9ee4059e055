/*
 * Hooks into XWalkView resource events. It records the last load error code for WebViewUiClient to
 * read and reset, reports load and SSL errors, and passes every URL navigation to the callback
 * handler.
 */
package com.valsavio.android.lobby.webex;

import android.net.http.SslError;
import android.webkit.ValueCallback;

import com.valsavio.android.crash.CrashDetection;
import com.valsavio.android.tracking.analytics.AnalyticsManager;
import com.valsavio.android.tracking.analytics.trackers.IAnalyticsTracker;

import javax.net.ssl.SSLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xwalk.core.XWalkResourceClient;
import org.xwalk.core.XWalkView;

 /**
  * Used to manage the handling of client requests
  */
class WebViewResourceClient extends XWalkResourceClient
{
	private static final Logger LOG = LoggerFactory.getLogger(WebViewResourceClient.class.getSimpleName());
	private static final IAnalyticsTracker tracker = AnalyticsManager.getTracker();
	
	private final IWebCallbackHandler callbackHandler;
	
	/**
	 * Zero means no error has been recorded since the last reset. onReceivedLoadError overwrites
	 * it, so only the latest error code is kept.
	 */
	private int errorCode = 0;
	
	public WebViewResourceClient(XWalkView view, IWebCallbackHandler callbackHandler)
	{
		super(view);
		this.callbackHandler = callbackHandler;
	}
	
	int getErrorCode()
	{
		return errorCode;
	}
	
	public void setErrorCode(int errorCode)
	{
		this.errorCode = errorCode;
	}

	@Override public void onLoadStarted(XWalkView view, String url)
	{
		super.onLoadStarted(view, url);
	}

	@Override public void onReceivedLoadError(XWalkView view, int errorCode, String description, String failingUrl)
	{
		LOG.warn("onReceivedLoadError( {}, {}, {} )", errorCode, description, failingUrl);
		this.errorCode = errorCode;
		// Besides logging, each load error is sent to analytics with its description and the
		// failing URL.
		tracker.event("ERROR", "WEBVIEW", "Error:" + description + " URL:" + failingUrl);
	}
	
	@Override public void onReceivedSslError(XWalkView xWalkView, ValueCallback<Boolean> valueCallback, SslError sslError)
	{
		SSLException sslException = new SSLException("XWalk SSL Error : " + sslError.getPrimaryError() + ", " + sslError.getUrl());
        CrashDetection.sendWarning(sslException);
		
		// cancel the load on certificate errors
		valueCallback.onReceiveValue(false);
	}

	@Override public boolean shouldOverrideUrlLoading(XWalkView view, String url)
	{
		// if any callback protocol was detected, process that and return whether or not handled
		return this.callbackHandler.handleCallback(url);
	}
}
