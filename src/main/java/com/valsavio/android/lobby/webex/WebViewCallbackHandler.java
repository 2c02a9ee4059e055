package com.valsavio.android.lobby.webex;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.valsavio.android.IDisposable;
import com.valsavio.android.lobby.R;
import com.valsavio.android.login.ILoginManager;
import com.valsavio.android.raptor.UserType;
import com.valsavio.android.routing.IRouter;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Intercepts navigations from the page: mailto links, brand-scheme routes and "host:" JSON
 * callbacks. Any other URL returns false and loads normally.
 */
public class WebViewCallbackHandler implements IDisposable, IWebCallbackHandler
{
	private Context mContext;
	private IRouter mRouter;
	private ILoginManager mLoginManager;
	private IWebView mView;
	private final String mBrandScheme;
	
	public WebViewCallbackHandler(Context context, ILoginManager loginManager, IRouter router, IWebView webView)
	{
		mContext = context;
		mRouter = router;
		mLoginManager = loginManager;
		mView = webView;
		
		// Resolved once here, so the handler needs a live Context when it is constructed.
		mBrandScheme = context.getString(R.string.brand_scheme);
	}

	/**
	 * After dispose, handleCallback must not be called again, because the mail, route and callback
	 * branches all dereference these fields.
	 */
	@Override public void dispose()
	{
		mContext = null;
		mLoginManager = null;
		mRouter = null;
		mView = null;
	}
	
	@Override public boolean handleCallback(String url)
	{
		boolean handled = false;
		
		if (url.startsWith("mailto:"))
		{
			Intent mailIntent= new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
			try
			{
				mContext.startActivity(mailIntent);
			}
			catch (ActivityNotFoundException e)
			{
				// no mail application available
			}
			handled = true;
		}
		else if (url.startsWith(mBrandScheme) && mRouter.navigateTo(url))
		{
			// Reached only when the router accepts the URL. A brand-scheme URL it rejects falls
			// through to the later checks.
			handled = true;
		}
		else if (url.startsWith("host:"))
		{
			// Strips the prefix so that only the JSON is left for Gson to parse.
			url = url.substring("host:".length());
			CallbackData callback = null;
			try
			{
				callback = new Gson().fromJson(url, CallbackData.class);
			}
			catch (JsonParseException e)
			{
				// malformed callback body, treated as an unknown method
			}
			if (callback == null || callback.method == null)
			{
				return false;
			}
			
			// Method names match case-sensitively. An unknown method leaves handled false, so the
			// web view loads the host: URL itself.
			if (callback.method.equals("register")) {
				// A REAL user type alone blocks registration, whereas showlogin also requires
				// isLoggedIn().
				if (mLoginManager.getUserSession().getUserType().equals(UserType.REAL))
				{
					// session active, prevent the user from navigating to registration
					handled = true;
				}
				else 
				{
					if (mRouter.navigateTo("/registration"))
					{
						// The view closes only if routing succeeded, but the callback counts as
						// handled either way.
						mView.close(); // close / cancel / back
					}
					handled = true;
				}
			}
			else if (callback.method.equals("showlogin"))
			{
				if (mLoginManager.isLoggedIn() && mLoginManager.getUserSession().getUserType().equals(UserType.REAL))
				{
					// already logged in. do nothing
					handled = true;
				}
				else
				{
					// not logged in, show the login screen
					if (mRouter.navigateTo("/login"))
					{
						mView.close(); // close / cancel / back
					}
					handled = true;
				}
			}
			else if (callback.method.equals("balancerefresh"))
			{
				// balance refresh for already logged-in player
				if (mLoginManager.isLoggedIn())
				{
					mLoginManager.updateBalance();
				}
				
				handled = true;
			}
			else if (callback.method.equals("launchlobby"))
			{
				if (mRouter.navigateTo("/games"))
				{
					mView.close(); // close / cancel / back
				}
				handled = true;
			}
			else if (callback.method.equals("externallogincomplete"))
			{
				// Acknowledged with no action, so that the web view does not try to load the
				// callback URL.
				handled = true;
			}
			else if (callback.method.equals("registrationcomplete"))
			{
				handled = true;
			}
			else if (callback.method.equals("overridepmo"))
			{
				// no implementation is currently available for using the overridePmo callback
				handled = true;
			}
		}
		
		return handled;
	}
	
	// class for deserializing a JSON "callback object" from the web page.  eg.: "{"method":"launchlobby"}"
	private class CallbackData
	{
		public String method;
	}
}
