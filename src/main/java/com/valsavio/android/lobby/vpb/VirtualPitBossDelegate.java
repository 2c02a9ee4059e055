/*
 * Passes the activity's pause, resume, logout, dialog-visibility and startup signals on to the
 * injected broadcaster, and exposes its launch-action stream. dispose drops the broadcaster, so
 * every other method must be called before dispose, or it throws NullPointerException.
 */
package com.valsavio.android.lobby.vpb;

import com.valsavio.android.IDisposable;
import com.valsavio.android.di.ForActivity;
import com.valsavio.android.vpb.IVirtualPitBossBroadcaster;

import javax.inject.Inject;

import rx.Observable;

@ForActivity
public class VirtualPitBossDelegate implements IDisposable
{
	IVirtualPitBossBroadcaster mVPBBroadcaster;

	@Inject
	public VirtualPitBossDelegate(IVirtualPitBossBroadcaster broadcaster)
	{
		mVPBBroadcaster = broadcaster;
	}

	@Override
	public void dispose()
	{
		mVPBBroadcaster = null;
	}

	public void resume()
	{
		mVPBBroadcaster.resume();
	}

	public void pause()
	{
		mVPBBroadcaster.pause();
	}

	public Observable<String> observeExecuteLaunchAction(){
		return mVPBBroadcaster.observeExecuteLaunchAction();
	}

	public void onLogout()
	{
		mVPBBroadcaster.onLogout();
	}

	/**
	 * true maps to onNotificationActive and false maps to onNotificationDismissed; nothing else is
	 * sent.
	 */
	public void dialogVisible(boolean isVisible) {
		if (isVisible) {
			mVPBBroadcaster.onNotificationActive();
		}else{
			mVPBBroadcaster.onNotificationDismissed();
		}
	}

	public void initService() { mVPBBroadcaster.onStartupFinishInitialise(); }
}
