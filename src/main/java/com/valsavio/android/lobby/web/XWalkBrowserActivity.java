/*
 * Hosts a Crosswalk XWalkView inside an MVP activity and sends navigation and errors to
 * XWalkBrowserPresenter. onCreate sets up the layout and toolbar, then, if initialisation
 * succeeds, builds the view, attaches a resource client and a UI client, and passes any "url"
 * extra to the presenter. The resource client stores each load error in mLoadErrorCode, and the UI
 * client reads it when a page stops, so the progress view is hidden only after an error-free
 * finish. Lifecycle callbacks forward to the presenter and pause, resume or destroy the view; an
 * UnsupportedOperationException from the view sends the user back to the lobby.
 */
package com.valsavio.android.lobby.web;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.valsavio.android.crash.CrashDetection;
import com.valsavio.android.di.ComponentRegistry;
import com.valsavio.android.lobby.R;
import com.valsavio.android.lobby.mvp.TemplateActivityComponent;
import com.valsavio.android.mvp.TemplateMvpActivity;
import com.valsavio.android.routing.IntentRouteValues;
import com.valsavio.android.tracking.analytics.AnalyticsManager;
import com.valsavio.android.tracking.analytics.trackers.IAnalyticsTracker;
import com.valsavio.android.web.WebViewType;
import com.google.common.base.Optional;

import java.net.URISyntaxException;

import javax.net.ssl.SSLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xwalk.core.XWalkNavigationHistory;
import org.xwalk.core.XWalkPreferences;
import org.xwalk.core.XWalkResourceClient;
import org.xwalk.core.XWalkUIClient;
import org.xwalk.core.XWalkView;

public class XWalkBrowserActivity extends TemplateMvpActivity<XWalkBrowserView, XWalkBrowserPresenter> implements XWalkBrowserView
{
	static final Logger LOG = LoggerFactory.getLogger(XWalkBrowserActivity.class.getSimpleName());
	static final IAnalyticsTracker ANALYTICS = AnalyticsManager.getTracker();

	/**
	 * Created once and reused if addXWalkView runs again, so its loaded flag carries over.
	 */
	private MainUIClient mMainUIClient;
	/**
	 * Zero means the current load has had no error. onLoadStarted resets it and
	 * onReceivedLoadError overwrites it.
	 */
	int mLoadErrorCode = 0;
	ViewGroup mWebViewLoadProgress;
	XWalkView mXWalkView;

	private class MainUIClient extends XWalkUIClient
	{
		/**
		 * Once true, the progress view is hidden and the LOAD event is sent at most once for this
		 * client.
		 */
		private boolean loaded = false;

		private void hideLoadProgress()
		{
			if( !loaded )
			{
				loaded = true;
				mWebViewLoadProgress.setVisibility( View.INVISIBLE );
				ANALYTICS.event( "WEBVIEW", "LOAD" );
			}
		}

		public MainUIClient(XWalkView view)
		{
			super(view);
		}

		@Override
		public void onPageLoadStarted(XWalkView view, String url)
		{
			LOG.debug( "onPageLoadStarted( {} )", url );
		}

		@Override
		public void onPageLoadStopped(XWalkView view, String url, LoadStatus status)
		{
			LOG.warn( "onPageLoadStopped( {}, {} )", url, status );

			// Any status other than FINISHED or FAILED is only logged.
			switch (status)
			{
				case FINISHED:
					// A finish after a recorded error, e.g. mLoadErrorCode = -2, leaves the
					// progress view showing.
					if( mLoadErrorCode == 0 )
					{
						hideLoadProgress();
					}
					break;

				case FAILED:
					// The presenter's error dialog routes to the lobby once it completes
					// successfully.
					getPresenter().showErrorDialog();
					break;
			}
		}
	}

	private class WebResourceClient extends XWalkResourceClient
	{
		public WebResourceClient(XWalkView view)
		{
			super( view );
		}

		@Override
		public void onLoadStarted( XWalkView view, String url )
		{
			// Always assume successful load, then overwrite if there is an error
			mLoadErrorCode = 0;

			super.onLoadStarted( view, url );
		}

		@Override
		public void onReceivedLoadError(XWalkView view, int errorCode, String description, String failingUrl)
		{
			LOG.warn( "onReceivedLoadError( {}, {}, {} )", errorCode, description, failingUrl );

			//Store the error code so it can be acted upon in onPageLoadStopped
			mLoadErrorCode = errorCode;
			ANALYTICS.event( "ERROR", "WEBVIEW", "Error:" + description + " URL:" + failingUrl );
		}

		@Override
		public void onReceivedSslError(XWalkView view, ValueCallback<Boolean> callback, SslError error)
		{
			// The exception is only built to be reported as a warning; it is never thrown.
			SSLException sslException = new SSLException( "XWalk SSL Error : " + error.getPrimaryError() + ", " + error.getUrl() );
			CrashDetection.sendWarning( sslException );

			// Reject pages with invalid SSL certificates
			callback.onReceiveValue (false);
		}

		@Override
		public boolean shouldOverrideUrlLoading(XWalkView view, final String url)
		{
			Intent externalAppIntent;
			// mailto links are always consumed, even when no mail app can take them.
			if ( url.startsWith( "mailto:" ) )
			{
				externalAppIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));

				try
				{
					startActivity(externalAppIntent);
				}
				catch (ActivityNotFoundException e)
				{
					// no mail application available
				}
				return true;
			}
			else if (url.startsWith( "weixin:" ) || url.startsWith ("intent:"))
			{
				// weixin links keep this plain view intent, with the URL as its data.
				externalAppIntent = new Intent( Intent.ACTION_VIEW, Uri.parse (url) );
				if ( url.startsWith( "intent:" ) )
				{
					try
					{
						// An intent link carries its own intent. As in a browser, it may only open a
						// browsable activity that the system picks.
						externalAppIntent = Intent.parseUri( url, Intent.URI_INTENT_SCHEME )
								.addCategory( Intent.CATEGORY_BROWSABLE ).setComponent( null );
						// The selector is cleared as well, because Android resolves through a
						// selector when one is set, which would bypass the browsable restriction.
						externalAppIntent.setSelector( null );
					}
					catch ( URISyntaxException e )
					{
						// not an intent the system can read; the view intent above resolves to nothing
					}
				}

				// Check if there's anything that can handle the intent
				if ( externalAppIntent.resolveActivity( getPackageManager() ) != null )
				{
					startActivity (externalAppIntent);
					// If nothing resolves, control falls through to the presenter, which returns
					// false for these links unless they also begin with the brand scheme.
					return true;
				}
			}

			// Every other URL ends up here. A true result from handleCallback stops the view from
			// loading the URL; false lets it load.
			final String scheme = getString( R.string.brand_scheme );

			return getPresenter().handleCallback ( url, scheme );
		}
	}

	private void addXWalkView( ViewGroup rootLayout )
	{
		// Remote debugging is on only when the app is built with FLAG_DEBUGGABLE.
		XWalkPreferences.setValue( "remote-debugging", ( getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE ) != 0 );

		// Create XWalkView and add it to the root layout
		mXWalkView = new XWalkView( this, (AttributeSet) null );
		// Index 0 makes the view the first child, so it draws beneath the root's other children.
		rootLayout.addView( mXWalkView, 0 );

		if( mMainUIClient == null )
		{
			mMainUIClient = new MainUIClient( mXWalkView );
		}

		mXWalkView.setResourceClient( new WebResourceClient( mXWalkView ) );
		mXWalkView.setUIClient( mMainUIClient );
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView( R.layout.activity_webbrowser );

		setupToolbar();

		// When this fails, no XWalkView is created and mXWalkView stays null; the lifecycle
		// methods below check for that.
		if( ensureInitialised() )
		{
			mWebViewLoadProgress = (ViewGroup)findViewById( R.id.webViewLoadProgress );

			// Create XWalkView instance, and initialise it
			ViewGroup webViewRoot = (ViewGroup)findViewById( R.id.webview_root );
			addXWalkView( webViewRoot );

			// This runs after the view exists, because the presenter may call loadUrl on it.
			setOptionalUrlParameter();
		}
	}

	///////////////////////////////////////////////////////////////////////////

	private void setupToolbar()
	{
		//Assign the Toolbar
		Toolbar toolbar = (Toolbar)findViewById( R.id.toolbar );

		//Setup Navigation Drawer Toggle
		final MaterialMenuDrawable materialMenu = new MaterialMenuDrawable(this, 0xFFFFFFFF, MaterialMenuDrawable.Stroke.THIN);
		toolbar.setNavigationIcon( materialMenu );
		materialMenu.setNeverDrawTouch( true );
		materialMenu.setColor( getResources().getColor( R.color.drawer_menu_toggle ) );
		// The X icon closes the page: tapping it routes back rather than opening a drawer.
		materialMenu.setIconState (MaterialMenuDrawable.IconState.X);

		toolbar.setNavigationOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				routeBack();
			}
		});
	}
	///////////////////////////////////////////////////////////////////////////

	@Override
	public WebViewType getWebViewType()
	{
		// getExtras() must not be null. A NullPointerException here is caught by the presenter,
		// which shows its error dialog.
		final String webViewType = getIntent().getExtras().getString( "webViewType" );

		return WebViewType.parse( webViewType );
	}

	@Override
	public void routeBack()
	{
		// allowRouting defaults to true when the extra is absent, so a missing extra means
		// goBack(true).
		Optional<Boolean> allow = IntentRouteValues.tryGetBoolean( getIntent(), "allowRouting" );
		getPresenter().goBack( allow.isPresent() ? allow.get() : true );
	}

	@Override
	public void loadUrl( String url )
	{
		mXWalkView.load( url, null );
	}

	@Override
	public void loadContent( String content )
	{
		mXWalkView.load( null, content );
	}

	@Override
	public boolean goBack()
	{
		// True only when there was history to step back through; onBackPressed uses false to leave
		// the activity.
		boolean canHandleRouting = mXWalkView.getNavigationHistory().canGoBack();

		if( canHandleRouting )
		{
			mXWalkView.getNavigationHistory().navigate( XWalkNavigationHistory.Direction.BACKWARD, 1 );
		}

		return canHandleRouting;
	}

	@Override
	public XWalkBrowserPresenter createPresenter()
	{
		// Extends the activity's TemplateActivityComponent with the browser module and registers
		// the result for this activity before taking the presenter from it.
		XWalkBrowserComponent walkBrowserComponent =
				ComponentRegistry.getComponent( TemplateActivityComponent.class, this )
						.plus( new XWalkBrowserModule() );

		ComponentRegistry.setComponent( walkBrowserComponent, this );

		return walkBrowserComponent.xwalkBrowserPresenter();
	}

	@Override
	public void onBackPressed()
	{
		// The back key first steps back one entry in web history. It routes away only when that
		// history is empty.
		if( !goBack() )
		{
			routeBack();
		}
	}

	private void setOptionalUrlParameter()
	{
		// Without a "url" extra nothing is loaded here, and the presenter's resume loads the page
		// for the web view type instead. With one, loadPage marks the page as loaded, so resume
		// skips its own load.
		Optional<String> url = IntentRouteValues.tryGetString( getIntent(), "url" );
		if ( url.isPresent () )
		{
			getPresenter().loadIntentUrl( url.get () );
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// Presenter.resume()
		getPresenter().resume();

		// Resume the XWalkView pausing & such
		if( mXWalkView != null )
		{
			try
			{
				// The view's timers and display are resumed together; an
				// UnsupportedOperationException is reported and routes to the lobby.
				mXWalkView.resumeTimers();
				mXWalkView.onShow();
			}
			catch (UnsupportedOperationException e)
			{
				routeToLobby( e, "XWalk Resume timers" );
			}
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();

		// Presenter.pause()
		getPresenter().pause();

		// Pause the XWalkView pausing & such
		if( mXWalkView != null )
		{
			try
			{
				// Mirrors onResume: timers are paused and the view hidden, with the same fallback
				// to the lobby.
				mXWalkView.pauseTimers();
				mXWalkView.onHide();
			}
			catch (UnsupportedOperationException e)
			{
				routeToLobby( e, "XWalk Pause timers" );
			}
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		// Cleanup the XWalkView
		if( mXWalkView != null )
		{
			try
			{
				mXWalkView.onDestroy();
				// The field is cleared only after a successful destroy, so later null checks skip
				// the view.
				mXWalkView = null;
			}
			catch (UnsupportedOperationException e)
			{
				routeToLobby( e, "XWalk destroy" );
			}
		}
	}

	private void routeToLobby( UnsupportedOperationException e, String breadcrumb )
	{
		// Records the breadcrumb, then the warning, then calls the presenter's routeToLobby, which
		// calls this activity's routeBack.
		CrashDetection.leaveBreadcrumb( breadcrumb );
		CrashDetection.sendWarning( e );

		// Route back to the lobby
		getPresenter().routeToLobby();
	}
}
