/*
 * Maps WebViewType values to WebViewTarget entries; getUrl may throw UnsupportedWebViewException,
 * and hasUrl allows a check before calling it.
 */
package com.valsavio.android.settings;

import com.valsavio.android.web.UnsupportedWebViewException;
import com.valsavio.android.web.WebViewType;

import java.util.List;

import javax.annotation.Nonnull;

public interface IWebViewSettings {

    WebViewTarget getUrl(@Nonnull WebViewType webViewType) throws UnsupportedWebViewException;

    List<WebViewTarget> getUrls();

    boolean hasUrl(@Nonnull WebViewType webViewType);
}
