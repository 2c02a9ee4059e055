package com.valsavio.android.lobby.games;

import com.valsavio.android.di.ForActivity;
import com.valsavio.android.di.GameActivityComponent;
import com.valsavio.android.games.IAndroidLobbyBridge;
import com.valsavio.android.lobby.mvp.TemplateActivityComponent;

// Define a sub-scope for your activity: In this case, we call it ForActivity.
@ForActivity
public interface TemplateGameActivityComponent extends GameActivityComponent, TemplateActivityComponent
{
  // Expose the lobby bridge to sub-graphs.
  IAndroidLobbyBridge lobbyBridge();
}
