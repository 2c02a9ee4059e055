/*
 * Top-level singleton component contract that merges the game application and system graphs, then
 * adds lobby-level getters, injection methods for two classes and two child-component factories.
 * Every type listed must be reachable in the graph, or the component fails to build.
 */
package com.valsavio.android.di;

import com.valsavio.android.crypto.SimpleSymmetricKeyStore;
import com.valsavio.android.lobby.games.LobbyBridgeFactory;
import com.valsavio.android.lobby.games.TemplateGameActivityComponent;
import com.valsavio.android.lobby.lifecycle.ActivityLifecycleListener;
import com.valsavio.android.lobby.mvp.TemplateActivityComponent;
import com.valsavio.android.lobby.mvp.TemplateActivityModule;
import com.valsavio.android.lobby.startup.IStartupCoordinator;
import com.valsavio.android.lobby.startup.StartupCoordinator;
import com.valsavio.android.routing.DeepLinkManager;
import com.valsavio.android.routing.RouteManager;

import javax.inject.Singleton;

@Singleton
public interface TemplateComponent extends NWJCGameApplicationComponent, SystemComponent {
    /**
     * Takes a module instance and returns a child component that can reach every binding in this
     * graph.
     */
    TemplateActivityComponent plus(TemplateActivityModule module);
    IStartupCoordinator startupCoordinator();
    ActivityLifecycleListener activityLifecycleListener();
    SimpleSymmetricKeyStore symmetricKeyStore();
    RouteManager routeManager();
    DeepLinkManager deepLinkManager();

    void inject(StartupCoordinator startupCoordinator);
    void inject(LobbyBridgeFactory lobbyBridgeFactory);

    /**
     * Like plus, builds a child component from the given module, here for game activities.
     */
    TemplateGameActivityComponent gameActivityComponent(GameActivityModule module);
}
