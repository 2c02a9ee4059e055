package com.valsavio.android.lobby.webex;

import com.valsavio.android.tracking.analytics.AnalyticsManager;
import com.valsavio.android.tracking.analytics.trackers.IAnalyticsTracker;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xwalk.core.XWalkUIClient;
import org.xwalk.core.XWalkView;

 /**
  * Used to manage the handling of client requests
  */
class WebViewUiClient extends XWalkUIClient
{
	private static final Logger LOG = LoggerFactory.getLogger(WebViewUiClient.class.getSimpleName());
	private static final IAnalyticsTracker tracker = AnalyticsManager.getTracker();

	private WebViewResourceClient resourceClient;
	private IWebView view;
	/**
	 * Once true, this never resets, so automatic retries happen only before the first clean load.
	 */
	private boolean loadReported = false;
	private int retryCount = 0;
	
	public WebViewUiClient(XWalkView view, WebViewResourceClient webViewResourceClient, IWebView webView)
	{
		super(view);
		this.resourceClient = webViewResourceClient;
		this.view = webView;
	}
	
	private void reportLoad()
	{
		if (!loadReported)
		{
			retryCount = 0;
			loadReported = true;
			tracker.event("WEBVIEW", "LOAD");
		}
	}

	@Override
	public void onPageLoadStarted(XWalkView view, String url)
	{
		LOG.debug("onPageLoadStarted( {} )", url);
		this.view.onLoadStart();
	}

	@Override
	public void onPageLoadStopped(XWalkView view, String url, LoadStatus status)
	{
		LOG.info("onPageLoadStopped( {}, {} )", url, status);
		int errorCode = resourceClient.getErrorCode();
		
		// first report the first non-erroneous load
		if (!loadReported && status == LoadStatus.FINISHED && errorCode == 0)
		{
			reportLoad();
		}
		else if (!loadReported && retryCount <= 2) // auto-retry if something wrong happened, but we haven't reported a load
		{ 
			retryCount++;
			// Cleared so the retried load is judged without the earlier error.
			resourceClient.setErrorCode(0);
			
			// retry the url we're on without reporting the error
			this.view.reload();
			
			return;
		}
		
		// report the load result
		this.view.onLoadComplete(url, status, errorCode);
		
		// Cleared after reporting so the next load is judged only on its own errors.
		resourceClient.setErrorCode(0);
	}
}
