/*
 * Hosts an XWalkView inside a frame layout that has a load progress overlay and a retry panel. The
 * presenter, taken from BrowserComponent, creates the web view and passes it in through
 * addWebView. The UI client then reports load start and load completion back to this layout. A
 * failed load shows the retry panel; tapping the panel triggers a delayed reload that skips the
 * cache.
 */
package com.valsavio.android.lobby.webex;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import bolts.Task;
import bolts.Continuation;

import com.valsavio.android.di.ComponentRegistry;
import com.valsavio.android.lobby.R;
import com.valsavio.android.lobby.browser.BrowserComponent;
import com.valsavio.android.web.WebViewType;
import com.hannesdorfmann.mosby.mvp.layout.MvpFrameLayout;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xwalk.core.XWalkUIClient;
import org.xwalk.core.XWalkView;

public class WebViewLayout extends MvpFrameLayout<IWebView, WebViewPresenter>  implements View.OnClickListener, IWebView
{
	static final Logger LOG = LoggerFactory.getLogger(WebViewLayout.class.getSimpleName());

	private XWalkView mXWalkView;
	private ViewGroup mWebViewLoadProgress;
	private ViewGroup mWebViewRetry;
	
	public WebViewLayout(Context context) { super(context); }

	public WebViewLayout(Context context,
						   AttributeSet attrs) { super(context, attrs); }

	public WebViewLayout(Context context,
						   AttributeSet attrs,
						   int defStyleAttr) { super(context, attrs, defStyleAttr); }

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public WebViewLayout(Context context,
						   AttributeSet attrs,
						   int defStyleAttr,
						   int defStyleRes) { super(context, attrs, defStyleAttr, defStyleRes); }
	
	@Override public WebViewPresenter createPresenter()
	{
		// Looks up the presenter in the BrowserComponent that the registry holds for this view's
		// context, rather than constructing it here.
		return ComponentRegistry.getComponent(BrowserComponent.class, getContext()).webViewPresenter();
	}

	@Override public void addWebView(XWalkView xWalkView)
	{
		mXWalkView = xWalkView;
		ViewGroup viewFrame = (ViewGroup) findViewById(R.id.webview_root);
		// Index 0 makes the web view the first child of webview_root, so siblings drawn after it
		// appear on top of it.
		viewFrame.addView(xWalkView, 0);
	}

	@Override public WebViewType getWebViewType()
	{
		return WebViewType.Homepage;
	}

	@Override public void close()
	{
		// TODO - no such functionality
		LOG.info("close");
	}

	@Override public void onClick(View view)
	{
		reload();
	}
	
	private void setProgressVisibility(int webViewState)
	{
		// Changes opacity rather than visibility, so the progress views keep their layout. Any
		// value that is not INVISIBLE or GONE counts as visible through the default case.
		switch(webViewState)
		{
			default:
			case View.VISIBLE:
				mWebViewLoadProgress.setAlpha(1.0f);
				break;
			case View.INVISIBLE:
			case View.GONE:
				mWebViewLoadProgress.setAlpha(0.0f);
				break;
		}
	}
	
	@Override protected void onFinishInflate()
	{		
		super.onFinishInflate();
		
		mWebViewLoadProgress = (ViewGroup) findViewById(R.id.webViewLoadProgress);
		mWebViewRetry = (ViewGroup) findViewById(R.id.webViewRetry);
		// The retry panel starts hidden and appears only after onLoadComplete sees a failure.
		mWebViewRetry.setVisibility(View.GONE);
	}

	@Override public void onLoadComplete(String url, XWalkUIClient.LoadStatus status, int errorCode)
	{
		LOG.warn("onLoadComplete: {}, {}, {} ", url , status, errorCode);
		
		setProgressVisibility(View.GONE);
		
		// Either signal counts as a failure. For example, a FINISHED status with error code -2
		// still shows the retry panel.
		if (errorCode != 0 || status == XWalkUIClient.LoadStatus.FAILED)
		{
			mWebViewRetry.setVisibility(View.VISIBLE);
			mWebViewRetry.setOnClickListener(this);
		}
	}
	
	@Override public void onLoadStart()
	{
		setProgressVisibility(View.VISIBLE);
	}

	@Override public void reload()
	{		
		// Clearing the listener first means further taps cannot queue more reloads until the next
		// failed load sets the listener again.
		mWebViewRetry.setOnClickListener(null);
		mWebViewRetry.setVisibility(View.GONE);
		// This sets the visibility of the progress overlay, while setProgressVisibility changes
		// its alpha.
		mWebViewLoadProgress.setVisibility(View.VISIBLE);
		
		// reload after a one second delay
		Task.delay(1000L).onSuccess(new Continuation<Void, Void>()
		{
			@Override public Void then(Task<Void> task) throws Exception
			{
				// Runs on the UI thread after the one-second delay. It needs addWebView to have
				// set mXWalkView, otherwise this call throws.
				mXWalkView.reload(XWalkView.RELOAD_IGNORE_CACHE);
				
				return null;
			}
		}, Task.UI_THREAD_EXECUTOR);
	}
}
