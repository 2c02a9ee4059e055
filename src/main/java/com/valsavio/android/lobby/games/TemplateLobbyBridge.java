/*
 * Lets a running game send the player back into the lobby by navigating to lobby routes through
 * the router and then closing the game activity. Navigation goes through navigateToRouteAndClose,
 * which closes the activity only when the router accepts the route. pushReturnToGameRoute can
 * first stack a route back to the current game. The constructor subscribes to the virtual pit boss
 * exit-game stream so that the activity also closes when that stream emits. dispose clears the
 * activity's scope, disposes the router and lazy services, and drops the subscription.
 */
package com.valsavio.android.lobby.games;

import android.app.Activity;

import com.valsavio.android.Disposer;
import com.valsavio.android.di.ComponentRegistry;
import com.valsavio.android.games.IAndroidLobbyBridge;
import com.valsavio.android.games.IGameActivityLifeCycleCallback;
import com.valsavio.android.games.IGameControl;
import com.valsavio.android.lobby.enums.DrawerItemType;
import com.valsavio.android.lobby.routing.AppRoutingService;
import com.valsavio.android.lobby.routing.LobbyRoutes;
import com.valsavio.android.lobby.session.ISessionModel;
import com.valsavio.android.login.LoginEvent;
import com.valsavio.android.login.LoginState;
import com.valsavio.android.raptor.IRaptorService;
import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.routing.IRouter;
import com.valsavio.android.routing.RouteUriBuilder;
import com.valsavio.android.rx.ActionOnlySubscriber;
import com.valsavio.android.startup.LazyStartable;
import com.valsavio.android.util.StringUtils;
import com.valsavio.android.vpb.IVirtualPitBossBroadcaster;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Unit;

public class TemplateLobbyBridge implements IAndroidLobbyBridge
{
  private static final Logger LOG = LoggerFactory.getLogger( TemplateLobbyBridge.class.getSimpleName() );
  private IRouter mRouter;
  private Activity mActivity;
  private ModuleIdentifier mGameId;
  private IGameActivityLifeCycleCallback mGameActivityLifeCycleCallback;
  private ISessionModel mSessionModel;
  private LazyStartable<IRaptorService> mLazyRaptorService;
  private LazyStartable<AppRoutingService> mLazyRoutingService;
  private IVirtualPitBossBroadcaster mVpbBroadcaster;
  private ActionOnlySubscriber<Unit> mExitGameSubscriber;

  @Inject
  public TemplateLobbyBridge( IRouter router,
                              Activity activity,
                              ModuleIdentifier gameId,
                              LazyStartable<IRaptorService> lazyRaptorService,
                              IGameActivityLifeCycleCallback gameActivityLifeCycleCallback,
                              ISessionModel sessionModel,
                              LazyStartable<AppRoutingService> lazyRoutingService,
                              IVirtualPitBossBroadcaster vpbBroadcaster )
  {
    this.mRouter = router;
    this.mActivity = activity;
    this.mGameId = gameId;
    this.mGameActivityLifeCycleCallback = gameActivityLifeCycleCallback;
    this.mSessionModel = sessionModel;
    this.mLazyRaptorService = lazyRaptorService;
    this.mLazyRoutingService = lazyRoutingService;
    this.mVpbBroadcaster = vpbBroadcaster;

    // The subscriber unsubscribes after its first call, so a later exit-game event does not close
    // the activity a second time.
    mExitGameSubscriber = new ActionOnlySubscriber<Unit>()
    {
      @Override
      public void call( Unit unit )
      {
        closeActivity();
        unsubscribe();
      }
    };
    mVpbBroadcaster.observeExitGame().subscribe( mExitGameSubscriber );
  }

  private void closeActivity()
  {
    // Activities that implement IGameControl are closed through exitGame instead of finish.
    if ( mActivity instanceof IGameControl )
    {
      ( ( IGameControl ) mActivity ).exitGame();
    }
    else
    {
      mActivity.finish();
    }
  }

  private void ensureStarted()
  {
    // The returned service is discarded; the call only forces the lazy routing service to be
    // obtained before routes are pushed or matched.
    mLazyRoutingService.get();
  }

  private void navigateToRouteAndClose( RouteUriBuilder builder )
  {
    navigateToRouteAndClose( builder.toString() );
  }

  private void navigateToRouteAndClose( String url )
  {
    LOG.trace( "navigateToRouteAndClose( {} )", url );
    // If navigateTo returns false, the game activity stays open and only a warning is logged; if
    // it returns true, the activity is closed.
    if ( !mRouter.navigateTo( url ) )
    {
      LOG.warn( "Routing to {} failed.", url );
    }
    else
    {
      closeActivity();
    }
  }

  private void pushReturnToGameRoute()
  {
    ensureStarted();
    // With no game id there is no game route to build, so nothing is pushed.
    if ( mGameId != null )
    {
      // match resolves the game's lobby route, and pushRoute stacks it before the caller navigates
      // elsewhere.
      mRouter.pushRoute( mRouter.match( LobbyRoutes.game( mGameId ) ) );
    }
  }

  @Override
  public void dispose()
  {
    // The scope is cleaned while mActivity is still set, because the field is nulled at the end.
    ComponentRegistry.cleanScope( mActivity );
    mRouter = Disposer.dispose( mRouter );
    mLazyRaptorService = Disposer.dispose( mLazyRaptorService );
    mLazyRoutingService = Disposer.dispose( mLazyRoutingService );
    // Unsubscribing here stops an exit-game event from reaching closeActivity after mActivity is
    // nulled below.
    mExitGameSubscriber.unsubscribe();
    mVpbBroadcaster = null;
    mActivity = null;
    mGameId = null;
  }

  @Override
  public IGameActivityLifeCycleCallback getLifeCycleCallback()
  {
    return mGameActivityLifeCycleCallback;
  }

  @Override
  public void launchBanking()
  {
    LOG.debug( "launchBanking" );
    // The return-to-game route is pushed before navigating to banking, and it stays pushed even if
    // that navigation then fails.
    pushReturnToGameRoute();
    final String bankingRoute = "/banking/deposit";
    navigateToRouteAndClose( bankingRoute );
  }

  @Override
  public void launchRegistration()
  {
    ensureStarted();
    LOG.debug( "launchRegistration" );
    // A logged-in player is logged out and a login route with screen=newUser is pushed before
    // navigating to registration; a guest goes straight to registration.
    if ( mSessionModel.isLoggedIn() )
    {
      mSessionModel.setLoginState( new LoginEvent( LoginState.LoggedOut ) );
      mRouter.pushRoute( mRouter.match( "/login?screen=newUser" ) );
    }
    final String registrationRoute = "/registration";
    navigateToRouteAndClose( registrationRoute );
  }

  @Override
  public void launchResponsibleGaming()
  {
    LOG.debug( "launchResponsibleGaming" );
    pushReturnToGameRoute();
    final String responsibleGamingRoute = "/responsibleGaming";
    navigateToRouteAndClose( responsibleGamingRoute );
  }

  @Override
  public void returnFromGame()
  {
    // With one argument this call binds to the String overload and passes null as the message.
    returnFromGameWithError( null );
  }

  @Override
  public void returnFromGameWithError( Object errorCode, Object errorCategory )
  {
    final String errorCodeString = String.valueOf( errorCode );
    int errorCodeInt = 0;

    RouteUriBuilder gamesRouteUriBuilder = RouteUriBuilder.parse( "/games" )
        .addQueryParameter( "drawerType", DrawerItemType.GAMES.getKey() );

    // For an Integer 42, the query gains errorCode=42 and errorCodeInt becomes 42, provided
    // StringUtils.isNumber accepts "42". A null or rejected code leaves errorCodeInt at 0.
    if ( errorCode != null && StringUtils.isNumber( errorCodeString ) )
    {
      errorCodeInt = Integer.parseInt( errorCodeString );
      gamesRouteUriBuilder.addQueryParameter( "errorCode", errorCodeString );
    }

    if ( errorCategory != null && StringUtils.isNumber( String.valueOf( errorCategory ) ) )
    {
      gamesRouteUriBuilder.addQueryParameter( "errorCategory", String.valueOf( errorCategory ) );
    }

    // A code of 0 is handled like no code: in both cases the raptor client is disconnected before
    // returning to the games list.
    if ( errorCodeInt == 0 )
    {
      mLazyRaptorService.get().getRaptorClient().disconnect();
    }
    navigateToRouteAndClose( gamesRouteUriBuilder );
  }

  @Override
  public void returnFromGameWithError( String errorMessage )
  {
    RouteUriBuilder routeUriBuilder;
    // Logged-in players return to /games and others to /login; the message is appended as
    // errorMessage only when hasValue accepts it.
    if ( mSessionModel.isLoggedIn() )
    {
      routeUriBuilder = RouteUriBuilder.parse( "/games" );
    }
    else
    {
      routeUriBuilder = RouteUriBuilder.parse( "/login" );
    }

    if ( StringUtils.hasValue( errorMessage ) )
    {
      routeUriBuilder.addQueryParameter( "errorMessage", errorMessage );
    }

    navigateToRouteAndClose( routeUriBuilder );
  }
}
