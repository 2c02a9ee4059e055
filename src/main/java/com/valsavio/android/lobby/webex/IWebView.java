/*
 * View contract that the web view presenter drives: the view hosts the XWalkView it is given,
 * receives load start and load completion events, and can reload or close.
 */
package com.valsavio.android.lobby.webex;

import com.valsavio.android.web.WebViewType;
import com.hannesdorfmann.mosby.mvp.MvpView;

import org.xwalk.core.XWalkUIClient;
import org.xwalk.core.XWalkView;

public interface IWebView extends MvpView {
	void addWebView(XWalkView view);

	void close();

	WebViewType getWebViewType();

	void onLoadComplete(String url, XWalkUIClient.LoadStatus status, int errorCode);

	void onLoadStart();
	
	void reload();
}
