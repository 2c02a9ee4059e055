package com.valsavio.android.di;

import com.valsavio.android.games.ILobbyBridgeFactory;
import com.valsavio.android.startup.IStartupManager;

import java.lang.reflect.Proxy;

/**
 * A CoreTestApp that is also the app's ISystemComponentContainer, for the game activities and
 * services that build their components from the SystemComponent. The app's DaggerSystemComponent
 * comes with the app component; until then its methods answer from the core graph's providers of
 * the same services, plus the lobby bridge factory and startup manager a test sets. Methods no game
 * component asks for throw.
 */
public class GameTestApp extends CoreTestApp implements ISystemComponentContainer {
    public ILobbyBridgeFactory lobbyBridgeFactory;
    public IStartupManager startupManager;

    @Override
    public SystemComponent systemComponent() {
        final CoreGraph graph = graph();
        return (SystemComponent) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{SystemComponent.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "raptorService": return graph.raptorService.get();
                        case "languageService": return graph.languageService.get();
                        case "fileManager": return graph.beamFileManager.get();
                        case "androidVFileStorageFactory": return graph.fileStoreFactory.get();
                        case "broadcastService": return graph.broadcastService.get();
                        case "libraryCopier": return graph.libraryCopier.get();
                        case "lobbyBridgeFactory": return lobbyBridgeFactory;
                        case "startupManager": return startupManager;
                        default: throw new UnsupportedOperationException(method.getName());
                    }
                });
    }
}
