/*
 * Binds, in the activity scope, IAndroidLobbyBridge to TemplateLobbyBridge and
 * IGameActivityLifeCycleCallback to GameActivityLifeCycleCallbacks; each method returns its
 * argument unchanged.
 */
package com.valsavio.android.lobby.games;

import com.valsavio.android.di.ForActivity;
import com.valsavio.android.games.IAndroidLobbyBridge;
import com.valsavio.android.games.IGameActivityLifeCycleCallback;

public class LobbyBridgeModule
{
  @ForActivity
  public IAndroidLobbyBridge provideLobbyBridge( TemplateLobbyBridge lobbyBridge )
  {
    return lobbyBridge;
  }

  @ForActivity
  public IGameActivityLifeCycleCallback provideGameActivityLifeCycleCallback( GameActivityLifeCycleCallbacks gameActivityLifeCycleCallback )
  {
    return gameActivityLifeCycleCallback;
  }
}
