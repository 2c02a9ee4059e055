/*
 * Drives the browser view. On resume it resumes the delegates, refreshes the balance, and starts
 * the page load once. loadPage waits for a network connection, clears open dialogs, then loads the
 * request on the UI thread, or routes to the lobby if the wait was cancelled or failed.
 * handleCallback handles links the view passes up: brand-scheme routes and "host:" JSON commands.
 * One cancellation source is shared by the load chain and the error dialogs and is cancelled in
 * dispose.
 */
package com.valsavio.android.lobby.web;

import bolts.CancellationToken;
import bolts.CancellationTokenSource;
import bolts.Continuation;
import bolts.Task;

import com.valsavio.android.Disposer;
import com.valsavio.android.lobby.dialogs.BasicDialog;
import com.valsavio.android.lobby.dialogs.DialogDelegate;
import com.valsavio.android.lobby.dialogs.DialogResult;
import com.valsavio.android.lobby.dialogs.ErrorDialog;
import com.valsavio.android.lobby.routing.RoutingAnimationDelegate;
import com.valsavio.android.lobby.session.IConnectionService;
import com.valsavio.android.lobby.session.ISessionModel;
import com.valsavio.android.lobby.session.SessionReminderDelegate;
import com.valsavio.android.lobby.vpb.VirtualPitBossDelegate;
import com.valsavio.android.login.ILoginManager;
import com.valsavio.android.login.LoginEvent;
import com.valsavio.android.login.LoginState;
import com.valsavio.android.mvp.ActivityPresenter;
import com.valsavio.android.raptor.UserType;
import com.valsavio.android.raptor.disco.login.LaunchTokenNotPresentException;
import com.valsavio.android.routing.IRouter;
import com.valsavio.android.rx.AndroidSubscriptionManager;
import com.valsavio.android.tracking.analytics.AnalyticsManager;
import com.valsavio.android.tracking.analytics.trackers.IAnalyticsTracker;
import com.valsavio.android.util.BoltsUtils;
import com.valsavio.android.web.IWebRequest;
import com.valsavio.android.web.IWebViewService;
import com.valsavio.android.web.UnsupportedWebViewException;
import com.valsavio.android.web.WebViewType;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class XWalkBrowserPresenter extends ActivityPresenter<XWalkBrowserView>
{
	private static final Logger LOG = LoggerFactory.getLogger(XWalkBrowserPresenter.class.getSimpleName());
	private static final IAnalyticsTracker ANALYTICS = AnalyticsManager.getTracker();
	private IWebViewService mWebViewService;
	private IRouter mRouter;
	private SessionReminderDelegate mSessionReminderDelegate;
	private RoutingAnimationDelegate mRoutingAnimationDelegate;
	private VirtualPitBossDelegate mVirtualPitBossDelegate;
	private IConnectionService mConnectionService;
	private ILoginManager mLoginManager;
	private ISessionModel mSessionModel;
	private DialogDelegate mDialogDelegate;
	private AndroidSubscriptionManager mSubscriptionManager;
	/**
	 * Kept so dispose can end a load that is still pending.
	 */
	private Task<Void> mLoadPageTask;
	// Prevent web page being loaded many times before activity is destroyed.
	private AtomicBoolean mIsPageLoaded = new AtomicBoolean( false );
	/**
	 * Its token goes to the load chain and both error dialogs; dispose cancels it.
	 */
	private CancellationTokenSource mPageLoadCancellationTokenSource = new CancellationTokenSource();

	@Inject
	public XWalkBrowserPresenter(IWebViewService webViewService, IRouter router, SessionReminderDelegate sessionReminderModel, RoutingAnimationDelegate routingAnimationModel, VirtualPitBossDelegate virtualPitBossDelegate, IConnectionService connectionService, ILoginManager loginManager, ISessionModel sessionModel, DialogDelegate dialogDelegate )
	{
		mWebViewService = webViewService;
		mRouter = router;
		mSessionReminderDelegate = sessionReminderModel;
		mRoutingAnimationDelegate = routingAnimationModel;
		mVirtualPitBossDelegate = virtualPitBossDelegate;
		mConnectionService = connectionService;
		mLoginManager = loginManager;
		mSessionModel = sessionModel;
		mDialogDelegate = dialogDelegate;
		// Created here rather than injected, and disposed in dispose.
		mSubscriptionManager = new AndroidSubscriptionManager( LOG );
	}

	@Override
	public void dispose()
	{
		mRouter = Disposer.dispose( mRouter );
		mSessionReminderDelegate = Disposer.dispose( mSessionReminderDelegate );
		mVirtualPitBossDelegate  = Disposer.dispose( mVirtualPitBossDelegate );
		mRoutingAnimationDelegate = Disposer.dispose(mRoutingAnimationDelegate);
		mSubscriptionManager = Disposer.dispose( mSubscriptionManager );

		// The pending load task is handed over with its source before the source is cancelled,
		// which signals every continuation and dialog given its token.
		BoltsUtils.disposeTask( mLoadPageTask, mPageLoadCancellationTokenSource );
		BoltsUtils.cancel( mPageLoadCancellationTokenSource );


		// These three are only cleared, not disposed; resume checks mLoginManager for null.
		mConnectionService = null;
		mWebViewService = null;
		mLoginManager = null;
	}

	/**
	 * With routing allowed, the router tries the next route, and if it refuses, the default view
	 * with its animation. Without it, only the default animation plays. The activity closes in
	 * every case.
	 */
	public void goBack( boolean allowRouting )
	{
		if ( allowRouting )
		{
			if( mRouter.navigateToNext() )
			{
				mRoutingAnimationDelegate.animateToNext();
			}
			else
			{
				mRouter.navigateToDefaultView();
				mRoutingAnimationDelegate.animateToDefault();
			}
		}
		else
		{
			mRoutingAnimationDelegate.animateToDefault();
		}

		close();
	}

	public boolean handleCallback( String url, String scheme )
	{
		// With no view attached this returns false, so the web view loads the URL itself.
		if ( !isViewAttached() ) { return false; }

		// A brand-scheme URL the router refuses goes on to the "host:" check and then returns
		// false.
		if ( url.startsWith( scheme ) && mRouter.navigateTo( url ) )
		{
			return true;
		}
		else if( url.startsWith("host:") )
		{
			final String CALLBACK_PREFIX = "host:";
			int offset = CALLBACK_PREFIX.length();

			// The rest must be JSON with a method field, for example
			// host:{"method":"launchlobby"}. Malformed or empty JSON, or a missing method, returns
			// false like an unknown method.
			String callbackDataStr = url.substring( offset );

			Gson gson = new Gson();
			CallbackData callbackData;
			try
			{
				// Gson fills only the method field; any other JSON fields are ignored.
				callbackData = gson.fromJson( callbackDataStr, CallbackData.class );
			}
			catch( JsonParseException e )
			{
				return false;
			}

			if( callbackData == null || callbackData.method == null ) { return false; }

			// Example: host:{"method":"register"}. A REAL user gets true with no navigation.
			// Anyone else is sent to /registration, and the activity closes only if the router
			// accepts.
			if( callbackData.method.equals( "register" ) )
			{
				UserType userType = mLoginManager.getUserSession().getUserType();

				if( userType.equals( UserType.REAL ) )
				{
					// Nothing to _upgrade_...
					return true;
				}

				if( mRouter.navigateTo( "/registration" ) )
				{
					close();
				}

				return true;
			}
			else if( callbackData.method.equals( "showlogin" ) )
			{
				// Login is skipped only for a user who is logged in and REAL; everyone else is
				// routed to /login.
				if( mLoginManager.isLoggedIn() && mLoginManager.getUserSession().getUserType().equals( UserType.REAL ) )
				{
					// Nothing to do for logged in Real mode.
					return true;
				}

				if( mRouter.navigateTo( "/login" ) )
				{
					close();
				}
				return true;
			}
			else if( callbackData.method.equals( "balancerefresh" ) )
			{
				// The balance refreshes only when logged in, but the link is consumed either way.
				if( mLoginManager.isLoggedIn() )
				{
					mLoginManager.updateBalance();
				}
				return true;
			}
			else if( callbackData.method.equals( "launchlobby" ) )
			{
				routeToLobby();
				return true;
			}
			else if (callbackData.method.equals( "externallogincomplete" ) )
			{
				// These three methods are consumed with no action, so the view does not load them.
				return true;
			}
			else if (callbackData.method.equals( "registrationcomplete" ) )
			{
				return true;
			}
			else if (callbackData.method.equals( "overridepmo" ) )
			{
				return true;
			}
		}

		// Unknown methods and URLs that match neither prefix return false and are loaded normally.
		return false;
	}

	public void loadIntentUrl( final String url )
	{
		// A GET request for the intent URL: isPost is false, so loadPageAsync calls loadUrl.
		loadPage( new IWebRequest()
		{
			@Override
			public String getContent()
			{
				return null;
			}

			@Override
			public String getUrl()
			{
				return url;
			}

			@Override
			public boolean isPost()
			{
				return false;
			}
		} );
	}

	private void loadPage( final IWebRequest request )
	{
		// compareAndSet lets only the first call run. Any later call, from resume or a second URL,
		// does nothing, even if the first load then closed the page.
		if( mIsPageLoaded.compareAndSet( false, true ) )
		{
			final CancellationToken token = mPageLoadCancellationTokenSource.getToken();

			mLoadPageTask = waitForNetworkConnectionAsync( token )
					.continueWithTask( new Continuation<Boolean, Task<Boolean>>()
					{
						@Override
						public Task<Boolean> then(final Task<Boolean> aBoolean) throws Exception
						{
							// Clears dialogs, such as the disconnected one, before passing on the
							// network result. If clearing fails, onSuccessTask carries the fault
							// on and the page closes.
							return mDialogDelegate.clearAllDialogs()
									.onSuccessTask( new Continuation<Void, Task<Boolean>>() {
	                                    @Override
	                                    public Task<Boolean> then(Task<Void> arg) throws Exception {
	                                        return aBoolean;
	                                    }
									} );
						}
					}, Task.UI_THREAD_EXECUTOR, token )
					.continueWithTask( new Continuation<Boolean, Task<Void>>()
					{
						@Override
						public Task<Void> then(Task<Boolean> aBoolean) throws Exception
						{
							// A cancelled result (the dialog was dismissed) or a faulted one
							// routes to the lobby; otherwise the request loads. If the token
							// itself is cancelled, Bolts skips these continuations.
							return aBoolean.isCancelled() || aBoolean.isFaulted() ? closeAsync() : loadPageAsync( request, token );
						}
					}, Task.UI_THREAD_EXECUTOR, token );
		}
	}

	/**
	 * Wait for a network connection. If there is none, an error dialog is shown;
	 * dismissing it cancels the returned task.
	 */
	private Task<Boolean> waitForNetworkConnectionAsync( CancellationToken token )
	{
		Task<Boolean> result;

		if( mConnectionService.hasNetworkConnection( true ) )
		{
			result = Task.forResult( true );
		}
		else
		{
			ErrorDialog dialog = new ErrorDialog( "error_download_disconnected" );
			dialog.setPositiveButtonText( "cancel_btn" );
			// Dismissing the dialog produces a cancelled task, not false.
			result = mDialogDelegate.showNormalDialog( dialog, token )
					.onSuccessTask( new Continuation<DialogResult, Task<Boolean>>()
					{
						@Override
						public Task<Boolean> then(Task<DialogResult> aCancellationTask) throws Exception
						{
							return Task.cancelled();
						}
					} );

			// Completes when the connection is back (after at least one second) or the dialog is dismissed
			result = BoltsUtils.whenAny( token, BoltsUtils.whenAll( Task.delay( 1000L, token ), mConnectionService.waitForNetworkConnection( token ) ).onSuccessTask( new Continuation<Void, Task<Boolean>>()
			{
				@Override
				public Task<Boolean> then( Task<Void> aVoid ) throws Exception
				{
					return Task.forResult( true );
				}
			} ), result );
		}

		return result;
	}

	Task<Void> loadPageAsync( final IWebRequest request, CancellationToken token )
	{
		return Task.call( new Callable<Void>()
		{
			@Override
			public Void call() throws Exception
			{
				try
				{
					// A NullPointerException here, for example from missing intent extras, is
					// caught below and shows the error dialog instead of faulting the task.
					WebViewType view = getView().getWebViewType();

					if ( isViewAttached() )
					{
						// Load the request as content or as URL
						if( request.isPost() )
						{
							getView().loadContent( request.getContent() );
						}
						else
						{
							getView().loadUrl( request.getUrl() );
						}

						// The screen is recorded as "WEBVIEW:" followed by the view type's value,
						// only when the view is attached.
						ANALYTICS.screen( "WEBVIEW:" + view.getValue() );
					}
				}
				catch( NullPointerException e )
				{
					showErrorDialog();
				}

				return null;
			}
		}, Task.UI_THREAD_EXECUTOR, token );
	}

	Task<Void> closeAsync()
	{
		// Given no token, so it runs on the UI thread even once the load token is cancelled.
		return Task.call( new Callable<Void>()
		{
			@Override
			public Void call() throws Exception
			{
				routeToLobby();

				return null;
			}
		}, Task.UI_THREAD_EXECUTOR );
	}

	public void pause()
	{
		mSessionReminderDelegate.pause();
		mVirtualPitBossDelegate.pause();
	}

	public void resume()
	{
		mSessionReminderDelegate.resume();
		mVirtualPitBossDelegate.resume();

		// mLoginManager is null after dispose, hence the check.
		if (mLoginManager != null && mLoginManager.isLoggedIn())
		{
			mLoginManager.updateBalance();
		}

		// The page loads here only while no load has started; an intent URL loaded in onCreate has
		// already set the flag.
		if( !mIsPageLoaded.get() )
		{
			try
			{
				WebViewType webViewType = getView().getWebViewType();

				IWebRequest request = mWebViewService.getRequest( webViewType );

				loadPage( request );
			}
			catch (UnsupportedWebViewException | NullPointerException e)
			{
				// UnsupportedWebViewException from the service, or a NullPointerException such as
				// missing extras, shows the generic error dialog. A missing launch token shows the
				// login error instead.
				showErrorDialog();
			}

			catch (LaunchTokenNotPresentException aLaunchTokenNotPresentException)
			{
				showLoginErrorDialog();
			}


		}
	}

	public void showErrorDialog()
	{
		// routeToLobby runs only if the dialog task succeeds; one cancelled through the shared
		// token does not route.
		mDialogDelegate.showNormalDialog( new BasicDialog( "WEBLOADERROR_DIALOG_HEADER", "WEBLOADERROR_DIALOG_TEXT" ), mPageLoadCancellationTokenSource.getToken() )
			.onSuccess( new Continuation<DialogResult, Void>()
			{
				@Override
				public Void then( Task<DialogResult> aCancelTask ) throws Exception
				{
					routeToLobby();
					return null;
				}

			} );
	}

	public void showLoginErrorDialog() {
		mDialogDelegate.showNormalDialog( new BasicDialog( "WEBLOADERROR_DIALOG_HEADER", "ERRORSTR3" ), mPageLoadCancellationTokenSource.getToken() )
				.onSuccess( new Continuation<DialogResult, Void>()
				{
					@Override
					public Void then( Task<DialogResult> aCancelTask ) throws Exception {
						// Logs out and publishes LoggedOut before routing to /login; the activity
						// closes only if the router accepts.
						mLoginManager.logout();
						mSessionModel.setLoginState(new LoginEvent(LoginState.LoggedOut));
						if( mRouter.navigateTo( "/login" ) )
						{
							close();
						}
						return null;
					}

				} );
	}

	public void routeToLobby()
	{
		// Goes through the view's routeBack, which reads allowRouting and calls goBack, so the
		// activity closes after navigating.
		getView().routeBack();
	}

	@Override protected void init(){

	}

	/**
	 * Gson target for "host:" payloads; only method is read.
	 */
	private class CallbackData
	{
		public String method;
	}
}
