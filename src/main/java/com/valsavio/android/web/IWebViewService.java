/*
 * Turns a web view type into the request a web view should load, with two checked failure cases.
 */
package com.valsavio.android.web;

import com.valsavio.android.raptor.disco.login.LaunchTokenNotPresentException;

import javax.annotation.Nonnull;

public interface IWebViewService
{
    IWebRequest getRequest( @Nonnull WebViewType target )
            throws UnsupportedWebViewException, LaunchTokenNotPresentException;
}
