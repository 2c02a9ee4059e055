/*
 * Runs the screen side of a logout for one activity. doLogout asks SessionBroadcaster for a logout
 * attempt. The completion flag it delivers on the main thread drives onLogout, which clears the
 * routes, picks the next route and closes the activity.
 */
package com.valsavio.android.lobby.session;

import android.app.Activity;

import com.valsavio.android.Disposer;
import com.valsavio.android.IDisposable;
import com.valsavio.android.di.ForActivity;
import com.valsavio.android.featuretoggles.FeatureManager;
import com.valsavio.android.routing.IRouter;
import com.valsavio.android.rx.ActionOnlySubscriber;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

@ForActivity
public class LogoutDelegate implements IDisposable
{
	private IRouter mRouter;
	private Activity mActivity;
	private Subscription mSubscription;
	private SessionBroadcaster mSessionBroadcaster;

	@Inject
	public LogoutDelegate(IRouter router, Activity activity, SessionBroadcaster sessionBroadcaster)
	{
		mSessionBroadcaster = sessionBroadcaster;
		mRouter = router;
		mActivity = activity;
	}

	@Override
	public void dispose()
	{
		mSubscription = Disposer.dispose(mSubscription);
		mActivity = null;
		mRouter = null;
		mSessionBroadcaster = null;
	}

	public void doLogout()
	{
		// Drops any earlier listener first, so repeated calls keep a single subscription.
		mSubscription = Disposer.dispose(mSubscription);
		mSubscription = mSessionBroadcaster
			.observeLogoutAttempt()
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(
				new ActionOnlySubscriber<Boolean>()
				{
					public void call(Boolean hasRealAccount)
					{
						onLogout(hasRealAccount);
					}
				}
			);
	}
	void onLogout(Boolean hasRealAccount)
	{
		mRouter.clearRoutes();

		// The order matters. Instant login always goes to the landing route. Only when it is off
		// does full login send users without a real account to the new-user screen; everyone else
		// gets the input screen.
		if (FeatureManager.isFeatureEnabled("feature_instant_login"))
		{
			mRouter.navigateTo("/landing");
		}
		else if (FeatureManager.isFeatureEnabled("feature_full_login") && !hasRealAccount)
		{
			mRouter.navigateTo("/login?screen=newUser");
		}
		else
		{
			mRouter.navigateTo("/login?splashLogo=none&screen=inputs");
		}

		mActivity.finish();
		// Setting both animations to zero removes the transition for the finish call just above.
		mActivity.overridePendingTransition(0, 0);

	}
}
