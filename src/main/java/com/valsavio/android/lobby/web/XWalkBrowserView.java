/*
 * Defines what a browser screen's view offers: loading raw content or a URL, back navigation, and
 * its web view type.
 */
package com.valsavio.android.lobby.web;

import com.valsavio.android.mvp.ActivityView;
import com.valsavio.android.web.WebViewType;

public interface XWalkBrowserView extends ActivityView
{
	void loadContent(String data);
	
	void loadUrl(String url);
	
	void routeBack();
	
	boolean goBack();
	
	WebViewType getWebViewType();
}
