/*
 * Lets a web view hand a navigated URL to a handler, which returns true when it consumed the URL.
 */
package com.valsavio.android.lobby.webex;

public interface IWebCallbackHandler
{
	boolean handleCallback(String url);
}
