/*
 * Passes logout steps between components through app broadcasts. One receiver, registered for both
 * actions in the constructor, feeds handleIntent. handleIntent turns LOGOUT_REQUEST into a Unit on
 * mLogoutRequest and LOGOUT_COMPLETE into its HAS_REAL_ACCOUNT flag on mLogoutComplete.
 * observeLogoutAttempt sends the request and hands back the completion subject; loggedOut sends
 * the completion.
 */
package com.valsavio.android.lobby.session;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.valsavio.android.IDisposable;
import com.valsavio.android.broadcast.IBroadcastService;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Unit;
import rx.subjects.PublishSubject;

@Singleton
public class SessionBroadcaster implements IDisposable
{
	private static final String LOGOUT_REQUEST = "LOGOUT_REQUEST";
	private static final String LOGOUT_COMPLETE = "LOGOUT_COMPLETE";

	private IBroadcastService mBroadcastService;
	private BroadcastReceiver mReceiver;
	private PublishSubject<Unit> mLogoutRequest = PublishSubject.create();
	private PublishSubject<Boolean> mLogoutComplete = PublishSubject.create();

	@Inject
	public SessionBroadcaster(IBroadcastService broadcastService)
	{
		mBroadcastService = broadcastService;

		mReceiver = new BroadcastReceiver()
		{
			@Override
			public void onReceive(Context context, Intent intent)
			{
				handleIntent(intent);
			}
		};

		registerReceiver(LOGOUT_REQUEST);
		registerReceiver(LOGOUT_COMPLETE);
	}

	@Override
	public void dispose()
	{
	}
	private Intent getIntent(String action)
	{
		Intent intent = new Intent();
		intent.setAction(action);
		return intent;
	}
	private void handleIntent(Intent intent)
	{
		if (LOGOUT_REQUEST.equals(intent.getAction()))
		{
			mLogoutRequest.onNext(Unit.DEFAULT);
		}
		else if (LOGOUT_COMPLETE.equals(intent.getAction()))
		{
			// A completion broadcast without the extra reports false.
			mLogoutComplete.onNext(intent.getBooleanExtra("HAS_REAL_ACCOUNT", false));
		}
	}

	private void registerReceiver(String action)
	{
		mBroadcastService.registerReceiver(mReceiver, new IntentFilter(action));
	}

	public void loggedOut(boolean hasRealAccount)
	{
		Intent intent = getIntent(LOGOUT_COMPLETE);
		intent.putExtra("HAS_REAL_ACCOUNT", hasRealAccount);
		mBroadcastService.sendBroadcast(intent);
	}
	public PublishSubject<Boolean> observeLogoutAttempt()
	{
		// The request goes out before the caller can subscribe, and a PublishSubject delivers only
		// items emitted after subscribing. A completion emitted before that subscription is
		// therefore not seen by the caller.
		mBroadcastService.sendBroadcast(getIntent(LOGOUT_REQUEST));
		return mLogoutComplete;
	}
	public PublishSubject<Unit> observeLogoutRequested()
	{
		return mLogoutRequest;
	}
}
