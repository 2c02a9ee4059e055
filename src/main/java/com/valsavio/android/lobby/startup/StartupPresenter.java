/*
 * Drives the splash screen. init runs one cancellable chain: it retrieves settings, performs
 * system startup, starts the language and content proxy services, sets the locale on the view on
 * the UI thread and then checks for an APK upgrade. Each step runs only after the one before
 * succeeds. If the chain ends with true, navigateToNext picks the first screen; if it ends with
 * false, the presenter closes, and if it fails, a fatal error dialog is shown before closing.
 * dispose cancels the shared token source, so steps not yet begun are skipped, and then releases
 * the helpers.
 */
package com.valsavio.android.lobby.startup;

import bolts.CancellationToken;
import bolts.CancellationTokenSource;
import bolts.Task;
import bolts.Continuation;

import com.valsavio.android.Disposer;
import com.valsavio.android.IDisposable;
import com.valsavio.android.crash.CrashDetection;
import com.valsavio.android.featuretoggles.FeatureManager;
import com.valsavio.android.lobby.dialogs.DialogDelegate;
import com.valsavio.android.lobby.dialogs.DialogResult;
import com.valsavio.android.lobby.dialogs.ErrorDialog;
import com.valsavio.android.lobby.enums.SessionStatus;
import com.valsavio.android.lobby.models.language.ILanguageModel;
import com.valsavio.android.lobby.session.ISessionModel;
import com.valsavio.android.login.IUserSession;
import com.valsavio.android.mvp.ActivityPresenter;
import com.valsavio.android.raptor.login.Credentials;
import com.valsavio.android.routing.DeepLinkRouter;
import com.valsavio.android.routing.Route;
import com.valsavio.android.routing.RouteValueDictionary;
import com.valsavio.android.rx.AndroidSubscriptionManager;
import com.valsavio.android.tracking.analytics.AnalyticsManager;
import com.valsavio.android.tracking.analytics.trackers.IAnalyticsTracker;
import com.valsavio.android.util.BoltsUtils;
import com.valsavio.mobileweb.content.IContentProxyService;
import com.google.common.base.Optional;

import dagger.Lazy;

import java.util.concurrent.Callable;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.functions.Action1;

public class StartupPresenter extends ActivityPresenter< StartupView > implements IDisposable {
    final static Logger LOG = LoggerFactory.getLogger( StartupPresenter.class );
    ILanguageModel mLanguageModel;
    SystemStartupHelper mStartupHelper;
    DialogDelegate mDialogDelegate;

    private DeepLinkRouter mRouter;
    private static final IAnalyticsTracker ANALYTICS = AnalyticsManager.getTracker();
    /**
     * Set by setIsFromPermissions. It only matters when no deep link, logged-in session or landing
     * route applies; then it switches navigation to the permissions variant of the login route.
     */
    private boolean mIsFromPermissions = false;
    /**
     * Every step of the init chain uses this source's token. dispose cancels the source and sets
     * it to null, after which init does nothing.
     */
    private CancellationTokenSource mCancellationTokenSource = new CancellationTokenSource();
    private AppsFlyerHelper mAppsFlyerHelper;
    Lazy< IContentProxyService > mProxyServiceLazy;
    ApkUpgradeCheckerEx mApkUpgradeChecker;
    private ISessionModel mSessionModel;
    private AndroidSubscriptionManager mSubscriptionHelper;

    @Inject
    public StartupPresenter(
            ILanguageModel languageModel,
            SystemStartupHelper startupHelper,
            DeepLinkRouter router,
            ISessionModel sessionModel,
            DialogDelegate dialogDelegate,
            AppsFlyerHelper appsFlyerHelper,
            Lazy<IContentProxyService > proxyServiceLazy,
            ApkUpgradeCheckerEx apkUpgradeChecker) {
        mLanguageModel = languageModel;
        mStartupHelper = startupHelper;
        mRouter = router;
        mDialogDelegate = dialogDelegate;
        mAppsFlyerHelper = appsFlyerHelper;
        mProxyServiceLazy = proxyServiceLazy;
        mApkUpgradeChecker = apkUpgradeChecker;

        // Clear any old routes.
        mRouter.clearRoutes();
        mSessionModel = sessionModel;

        // Errors reported by subscriptions are cast to Throwable and sent as crash warnings
        // instead of being rethrown.
        mSubscriptionHelper = new AndroidSubscriptionManager( LOG, new Action1() {
            @Override public void call( Object o ) {
                onError( (Throwable)o );
            }

            public void onError( Throwable e ) {
                CrashDetection.sendWarning( e );
            }
        } );
    }

    /**
     * Returns true only when a deep link matched and the router reports a successful navigation.
     * It returns false when no deep link matches, or when /login cannot be matched, in which case
     * the deep link route has already been pushed.
     */
    private boolean handleDeepLink() {
        Route route;
        boolean result = false;

        if ( ( route = mRouter.matchDeepLink() ) != null ) {
            RouteValueDictionary values = route.getValues();
            boolean shouldLogin = shouldLogin( values.tryGetCredentials() );
            // A login link that needs a fresh login is navigated to directly, after the session is
            // marked logged out.
            if ( "login".equalsIgnoreCase( route.getName() ) && shouldLogin ) {
                mSessionModel.setSessionStatus( SessionStatus.LOGGED_OUT );
                result = mRouter.navigateTo( route );
            } else {
                // Any other link is pushed first. If a login is needed, the login route is pushed
                // after it, with the deep link's values merged in, before navigateToNext follows
                // the pushed routes.
                mRouter.pushRoute( route );
                if ( shouldLogin ) {
                    Route loginRoute = mRouter.match( "/login" );
                    if ( loginRoute == null ) {
                        // With no login route, the link cannot be served with a fresh login, so a
                        // warning is reported and false is returned, letting navigateToNext fall
                        // back to the default flows.
                        CrashDetection.sendWarning( new RuntimeException( "Could not match route. /login" ) );
                        return result;
                    } else {
                        mSessionModel.setSessionStatus( SessionStatus.LOGGED_OUT );
                        RouteValueDictionary.mergeValues( loginRoute.getValues(), values );
                        mRouter.pushRoute( loginRoute );
                    }
                }

                result = mRouter.navigateToNext();
            }

        }

        return result;
    }

    /**
     * Always true when not logged in. When logged in, it is true only if the link carries
     * credentials that differ from the session's real credentials. Example: logged in as A, a link
     * with A gives false, a link with B gives true, and a link with no credentials gives false.
     */
    private boolean shouldLogin( Optional< Credentials > credentialsOptional ) {
        boolean result = true;
        if ( mSessionModel.isLoggedIn() ) {
            if ( credentialsOptional.isPresent() ) {
                // The cast assumes that a logged-in session holds an IUserSession in
                // userSession().
                Credentials realCredentials = ( (IUserSession)mSessionModel.userSession().get() ).getPlayerSession()
                        .getRealCredentials();
                result = !credentialsOptional.get().equals( realCredentials );
            } else {
                result = false;
            }
        }

        return result;
    }

    @Override protected void init() {
        ANALYTICS.screen( "SPLASH" );

        // After dispose the source is null, so a later init starts nothing.
        if ( mCancellationTokenSource != null ) {
            final CancellationToken token = mCancellationTokenSource.getToken();
            mAppsFlyerHelper
                    .retrieveSettings( token )
                    .onSuccessTask( new Continuation< Boolean, Task< Boolean > >() {
                        // The Boolean from retrieveSettings is ignored; only its success lets
                        // system startup begin.
                        @Override public Task< Boolean > then( Task< Boolean > task ) throws Exception {
                            return mStartupHelper.performStartup( token );
                        }
                    }, token )
                    .onSuccessTask( new Continuation< Boolean, Task< Boolean > >() {
                        @Override public Task< Boolean > then( Task< Boolean > task ) throws Exception {
                            return startServices( token );
                        }
                    }, token )
                    .onSuccessTask( new Continuation< Boolean, Task< Boolean > >() {
                             // This step touches the view, so it is forced onto the UI thread.
                             @Override
                             public Task< Boolean > then( Task< Boolean > task ) throws Exception {
                                 return updateViewLocale( token );
                             }
                         }, Task.UI_THREAD_EXECUTOR,
                            token )
                    .onSuccessTask( new Continuation< Boolean, Task< Boolean > >() {
                             // Runs the upgrade check on the background executor; its Boolean is
                             // the value the next step reads.
                             @Override
                             public Task< Boolean > then( Task< Boolean > task ) throws Exception {
                                 return mApkUpgradeChecker.checkForUpgrade( token );
                             }
                         }, Task.BACKGROUND_EXECUTOR,
                            token )
                    .onSuccessTask( new Continuation< Boolean, Task< Void > >() {
                        // A true result navigates; a false result closes the presenter without
                        // navigating.
                        @Override public Task< Void > then( final Task< Boolean > task ) throws Exception {
                            return continueStartup( task.getResult(), token );
                        }
                    }, token )
                    .continueWith( new Continuation< Void, Void > () {
                        // Runs whatever the outcome. Cancellation, including cancellation from
                        // dispose, is ignored silently. A fault from any earlier step passes
                        // through the onSuccessTask calls to here, where it is logged, reported
                        // and shown as the fatal error dialog.
                        @Override public Void then( Task< Void > task ) throws Exception {
                            if ( !task.isCancelled() && task.isFaulted() ) {
                                Exception ex = task.getError();
                                LOG.error( "Startup Error.", ex );
                                CrashDetection.sendError( ex );
                                mDialogDelegate
                                        .showNormalDialog( new ErrorDialog( "error_fatal" ), token )
                                        .onSuccess( new Continuation<DialogResult, Void>() {
                                                // The presenter closes only once the dialog task
                                                // completes successfully.
                                                @Override
                                                public Void then(Task<DialogResult> task ) throws Exception {
                                                    StartupPresenter.this.close();
                                                    return null;
                                                }
                                            }
                                        );
                            }
                            return null;
                        }
                    }, token );
        }
    }

    /**
     * Cancels first, so chain steps that have not yet started are skipped instead of running
     * against released helpers. The language and session models are only dropped. The other fields
     * are passed to Disposer.dispose and replaced by its return value.
     */
    @Override public void dispose() {
        BoltsUtils.cancel( mCancellationTokenSource );
        mCancellationTokenSource = null;
        mLanguageModel = null;
        mStartupHelper = Disposer.dispose( mStartupHelper );
        mRouter = Disposer.dispose( mRouter );
        mSessionModel = null;
        mSubscriptionHelper = Disposer.dispose( mSubscriptionHelper );
        mApkUpgradeChecker = Disposer.dispose( mApkUpgradeChecker );
        mDialogDelegate = Disposer.dispose( mDialogDelegate );
    }

    /**
     * The final decision runs as a task on the same token, so a cancellation arriving just before
     * it prevents both navigation and close.
     */
    Task< Void > continueStartup( final Boolean result, CancellationToken token ) {
        return Task.call( new Callable< Void >() {
            @Override
            public Void call() throws Exception {
                if ( result ) {
                    navigateToNext();
                } else {
                    close();
                }

                return null;
            }
        }, token );
    }

    /**
     * Tries destinations in order and closes only when a navigation succeeds; the default view for
     * a logged-in session is the exception and closes without checking. If the permissions or
     * plain login navigation fails, the presenter stays open.
     */
    void navigateToNext() {
        CrashDetection.leaveBreadcrumb( "Startup complete" );
        LOG.trace( "navigateToNext()" );

        if ( handleDeepLink() ) {
            close();
        } else {
            if ( mSessionModel.isLoggedIn() ) {
                mRouter.navigateToDefaultView();
                close();
            } else if ( FeatureManager.isFeatureEnabled( "feature_instant_login" ) &&
                        !mSessionModel.isLoggedIn() && mRouter.navigateTo( "/landing" ) ) {
                close();
            } else if ( mIsFromPermissions ) {
                if ( mRouter.navigateTo( "/login?splashLogo=permissions" ) ) {
                    close();
                }
            } else {
                if ( mRouter.navigateTo( "/login" ) ) {
                    close();
                }
            }
        }
    }

    /**
     * Takes effect only if called before navigateToNext runs.
     */
    public void setIsFromPermissions() {
        mIsFromPermissions = true;
    }

    /**
     * Starts the language model before the content proxy. The first get on the lazy proxy creates
     * the instance, and later gets return that same instance. The task resolves to true unless a
     * start throws, which faults the chain.
     */
    Task< Boolean > startServices( CancellationToken token ) {
        return Task.call( new Callable< Boolean >() {
            @Override public Boolean call() throws Exception {
                mLanguageModel.start();
                mProxyServiceLazy.get().start();
                return true;
            }
        }, token );
    }

    /**
     * Skips the view update when no view is attached, but still returns true, so a detached view
     * never stops startup.
     */
    Task< Boolean > updateViewLocale( CancellationToken token ) {
        return Task.call( new Callable< Boolean >() {
            @Override public Boolean call() throws Exception {
                if ( isViewAttached() ) {
                    getView().setLocale( mLanguageModel.getLocale() );
                }
                return true;
            }
        }, token );
    }
}
