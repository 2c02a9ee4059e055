/*
 * Stand-in for the UE4 engine's game activity (the engine's Java template with its libUE4.so is not
 * part of this project and is not rebuilt). It starts, has its members injected by the project's
 * UE4GameComponent, joins the project's JSON-RPC bridge to an ObservableUE4JniTransport with the
 * lobby handlers, and hands the JSON the engine side is given to that transport. JSON the host
 * sends to the game is kept in order for the game side to take; there is no engine to run it.
 */
package com.evrivel.ue4;

import android.app.Activity;
import android.os.Bundle;

import com.valsavio.android.Disposer;
import com.valsavio.android.broadcast.IBroadcastService;
import com.valsavio.android.di.SystemComponents;
import com.valsavio.android.games.IAndroidLobbyBridge;
import com.valsavio.android.games.ILobbyBridgeFactory;
import com.valsavio.android.games.UE4GameSettings;
import com.valsavio.android.games.messaging.GameMessageBridge;
import com.valsavio.android.games.messaging.IGameMessageBridge;
import com.valsavio.android.games.messaging.JsonRpcProtocol;
import com.valsavio.android.language.ILanguageService;
import com.valsavio.android.startup.LazyStartable;
import com.valsavio.android.ue4.LobbyBridgeNotificationHandler;
import com.valsavio.android.ue4.NavigateToNotificationHandler;
import com.valsavio.android.ue4.ObservableUE4JniTransport;
import com.valsavio.android.vfs.IVFileManager;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class GameActivity extends Activity {

    @Inject
    IVFileManager fileManager;

    @Inject
    ILobbyBridgeFactory lobbyBridgeFactory;

    @Inject
    LazyStartable<ILanguageService> lazyLanguageService;

    @Inject
    IBroadcastService mBroadcastService;

    private final BlockingQueue<String> mJsonForGame = new LinkedBlockingQueue<>();
    private IAndroidLobbyBridge mLobbyBridge;
    private ObservableUE4JniTransport mTransport;
    private IGameMessageBridge mMessageBridge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DaggerUE4GameComponent.builder()
                .systemComponent(SystemComponents.getFromContext(this))
                .build()
                .inject(this);

        final UE4GameSettings settings = getIntent().getParcelableExtra("gameSettings");
        mLobbyBridge = lobbyBridgeFactory.build(this, settings.gameId());

        mTransport = new ObservableUE4JniTransport(this);
        mMessageBridge = new GameMessageBridge(new JsonRpcProtocol(), mTransport);
        mMessageBridge.registerRequestHandler(new NavigateToNotificationHandler(mLobbyBridge));
        mMessageBridge.registerRequestHandler(new LobbyBridgeNotificationHandler(mLobbyBridge));
        mMessageBridge.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMessageBridge = Disposer.dispose(mMessageBridge);
        mLobbyBridge = Disposer.dispose(mLobbyBridge);
    }

    /**
     * The engine's entry for JSON from the host.
     */
    public void HostToGameJson(String json) {
        mJsonForGame.add(json);
    }

    /**
     * Where the engine hands the game's JSON for the host.
     */
    public void GameToHostJson(String json) {
        mTransport.sendToHost(json);
    }

    /**
     * The game side: the next JSON the host sent, or null when none came within the timeout.
     */
    public String takeJsonForGame(long timeout, TimeUnit unit) throws InterruptedException {
        return mJsonForGame.poll(timeout, unit);
    }
}
