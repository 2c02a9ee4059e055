/*
 * Builds the lobby bridge for a game activity by creating a per-activity Dagger subcomponent from
 * the application's template component, storing it for that activity and returning the bridge it
 * exposes.
 */
package com.valsavio.android.lobby.games;

import android.app.Activity;

import com.valsavio.android.di.ComponentRegistry;
import com.valsavio.android.di.GameActivityModule;
import com.valsavio.android.games.IAndroidLobbyBridge;
import com.valsavio.android.games.ILobbyBridgeFactory;
import com.valsavio.android.lobby.application.LobbyApplication;
import com.valsavio.android.raptor.ModuleIdentifier;

import javax.inject.Inject;

public class LobbyBridgeFactory implements ILobbyBridgeFactory
{
  @Inject
  public LobbyBridgeFactory()
  {
    // A constructor will allow this to be injected.
  }

  @Override
  public IAndroidLobbyBridge build( Activity activity, ModuleIdentifier moduleIdentifier )
  {
    // The subcomponent is keyed to this activity in ComponentRegistry, and
    // TemplateLobbyBridge.dispose later calls cleanScope with the same activity.
    return ComponentRegistry.setComponent( LobbyApplication.getTemplateComponent( activity )
        .gameActivityComponent( new GameActivityModule( activity, moduleIdentifier ) ), activity ).lobbyBridge();
  }
}
