/*
 * Forwards a game activity's pause and resume to the session reminder and virtual pit boss
 * delegates, and releases both when the activity is destroyed. onPause and onResume call the two
 * delegates in the same order, session reminder first. onDestroy routes to dispose, which replaces
 * each field with what Disposer.dispose returns. onCreate, onStart and onStop do nothing.
 */
package com.valsavio.android.lobby.games;

import com.valsavio.android.Disposer;
import com.valsavio.android.games.IGameActivityLifeCycleCallback;
import com.valsavio.android.lobby.session.SessionReminderDelegate;
import com.valsavio.android.lobby.vpb.VirtualPitBossDelegate;

import javax.inject.Inject;

public class GameActivityLifeCycleCallbacks implements IGameActivityLifeCycleCallback
{
  private SessionReminderDelegate mSessionReminderDelegate;
  private VirtualPitBossDelegate mVirtualPitBossDelegate;

  @Inject
  public GameActivityLifeCycleCallbacks( SessionReminderDelegate sessionReminderDelegate, VirtualPitBossDelegate virtualPitBossDelegate )
  {
    this.mSessionReminderDelegate = sessionReminderDelegate;
    this.mVirtualPitBossDelegate = virtualPitBossDelegate;
  }

  @Override
  public void dispose()
  {
    mSessionReminderDelegate = Disposer.dispose( mSessionReminderDelegate );
    mVirtualPitBossDelegate = Disposer.dispose( mVirtualPitBossDelegate );

  }

  @Override
  public void onCreate()
  {

  }

  @Override
  public void onDestroy()
  {
    dispose();
  }

  @Override
  public void onPause()
  {
    // Both calls dereference the fields directly, so this expects dispose not to have run yet.
    mSessionReminderDelegate.pause();
    mVirtualPitBossDelegate.pause();
  }

  @Override
  public void onResume()
  {
    mSessionReminderDelegate.resume();
    mVirtualPitBossDelegate.resume();
  }

  @Override
  public void onStart()
  {

  }

  @Override
  public void onStop()
  {

  }
}
