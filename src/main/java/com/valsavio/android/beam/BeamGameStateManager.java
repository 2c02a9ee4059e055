/*
 * Works out and caches each game's state per ModuleIdentifier. checkGameState serves a cached
 * INSTALLED state directly. Any other cached state is dropped and recomputed: the version proxy
 * supplies the package status and file manifest, and the manifest is checked with the UE4 resolver
 * for UE4 games or the general resolver for the rest. A registry subscription made in the
 * constructor wipes the whole cache whenever games are updated, and checkGameStateAsync runs the
 * same check on a Bolts background thread.
 */
package com.valsavio.android.beam;

import bolts.CancellationToken;
import bolts.Task;

import com.valsavio.android.Disposer;
import com.valsavio.android.IDisposable;
import com.valsavio.android.beam.model.BeamFileManifest;
import com.valsavio.android.games.GameCollection;
import com.valsavio.android.games.GameRegistrys;
import com.valsavio.android.games.GameState;
import com.valsavio.android.games.GameType;
import com.valsavio.android.games.IGameInfo;
import com.valsavio.android.games.IGameRegistry;
import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.rx.SubscriptionManager;
import com.valsavio.android.util.Guard;

import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.functions.Action1;

public class BeamGameStateManager implements IDisposable, IGameStateManager {

    private static final Logger LOG = LoggerFactory.getLogger(BeamGameStateManager.class);

    /**
     * Resolver for every game whose type is not UE4.
     */
    private IBeamFileResolver mFileResolver;
    /**
     * Resolver used only for UE4 games.
     */
    private IBeamFileResolver mUnrealFileResolver;


    private SubscriptionManager mSubscriptionManager = new SubscriptionManager(LOG);


    /**
     * Concurrent map, because background checks and registry updates can reach it at the same
     * time; the conditional remove and replace calls keep each per-key change atomic.
     */
    private ConcurrentHashMap<ModuleIdentifier,GameState> mGameStateCache = new ConcurrentHashMap<>();

    public BeamGameStateManager(
            IBeamFileResolver resolver,
            UE4FileResolver unrealFileResolver,
            IGameRegistry gameR
    ) {

        mFileResolver = resolver;
        mUnrealFileResolver = unrealFileResolver;


        // Any games-updated event clears every cached state, not only the entries for changed
        // games.
        mSubscriptionManager.subscribeToValueOnly(GameRegistrys.observeGamesUpdated(gameR), new Action1<GameCollection>(){

            @Override
            public void call(GameCollection gameCollection) {
                onGamesUpdated(gameCollection);
            }
        });
    }



    private void onGamesUpdated(GameCollection gameCollection) {

        clearGameStates();
    }

    private IBeamFileResolver getFileResolver(IGameInfo gameInfo) {
        return (gameInfo.getGameType() == GameType.UE4) ? mUnrealFileResolver : mFileResolver;
    }

    @Override
    public GameState checkGameState(IGameInfo game, IVersionProxy versionProxy) {

        Guard.againstNull(game, "game");

        final ModuleIdentifier gameId = game.getGameId();
        GameState state = getGameState(gameId);

        // A cached non-INSTALLED state is removed only if it still holds the same value. If
        // another thread changed it in between, the removal fails, state stays non-null, and that
        // value is returned without recomputing.
        if ((state != null) && (state != GameState.INSTALLED)) {

            if (clearGameState(gameId, state)) {
                state = null;
            }
        }


        if (state == null) {

            state = checkGameStateInternal(game, versionProxy);

            // Returns null when setGameState cannot store the result because another thread
            // changed the entry between its insert and replace steps.
            if (!setGameState(gameId, state)) {
                state = null;
            }
        }

        return state;
    }


    /**
     * The token is not passed into checkGameState, so it only affects the task as Bolts schedules
     * it.
     */
    public Task<GameState> checkGameStateAsync(
            final IGameInfo game,
            final IVersionProxy versionProxy,
            CancellationToken cancellationToken
    ) {


        // The Callable is passed to Task.callInBackground together with the cancellation token.
        return Task.callInBackground(
                new Callable<GameState>() {

                    @Override
                    public GameState call() throws Exception {
                        return checkGameState(game, versionProxy);
                    }
                },
                cancellationToken
        );
    }




    GameState checkGameStateInternal(IGameInfo game, IVersionProxy versionProxy) {

        GameState state;

        // The game's name, not its ModuleIdentifier, is the key used with the version proxy.
        final String gameId = game.getName();

        final PackageStatus status = versionProxy.getPackageStatus(gameId);

        // A null or unavailable package status gives UNKNOWN without checking any files.
        if ((status != null) && status.isAvailable()) {

            final BeamFileManifest files = versionProxy.getFilesByPackageName(gameId, game.getSearchCriteria());

            // Example: if one manifest file is unresolved the game is AVAILABLE; if all resolve it
            // is INSTALLED.
            state = getFileResolver(game).missingAny(files) ? GameState.AVAILABLE : GameState.INSTALLED;

        } else {

            state = GameState.UNKNOWN;
        }


        return state;
    }


    public boolean clearGameState(IGameInfo game) {
        Guard.againstNull(game, "game");
        return clearGameState(game.getGameId());
    }


    @Override
    public boolean clearGameState(ModuleIdentifier gameId) {

        Guard.againstNull(gameId, "gameId");
        // Returns true only when an entry existed for this id.
        return mGameStateCache.remove(gameId) != null;
    }

    @Override
    public boolean clearGameState(ModuleIdentifier gameId, GameState gameState) {

        Guard.againstNull(gameId, "gameId");
        // Removes the entry only while it still equals gameState, so a value written concurrently
        // is kept.
        return mGameStateCache.remove(gameId, gameState);
    }

    void clearGameStates() {
        mGameStateCache.clear();
    }


    @Override public void dispose() {

        mSubscriptionManager = Disposer.dispose(mSubscriptionManager);
        Disposer.dispose(mGameStateCache);
    }

    public GameState getGameState(IGameInfo game) {

        Guard.againstNull(game, "game");
        return getGameState(game.getGameId());
    }

    @Override
    public GameState getGameState(ModuleIdentifier gameId) {

        Guard.againstNull(gameId, "gameId");
        return mGameStateCache.get(gameId);
    }



    @Override
    public boolean setGameState(ModuleIdentifier gameId, GameState gameState) {

        Guard.againstNull(gameId, "gameId");
        Guard.againstNull(gameState, "state");


        // Inserts when absent; otherwise it compare-and-replaces against the value just read.
        // Example: cached AVAILABLE and new INSTALLED makes putIfAbsent return AVAILABLE, and
        // replace succeeds unless another thread changed the entry first, in which case this
        // returns false.
        GameState oldState = mGameStateCache.putIfAbsent(gameId, gameState);

        boolean updated = (oldState == null) || mGameStateCache.replace(gameId, oldState, gameState);


        if (updated) {
            LOG.debug("Set game state for {} = {}", gameId, gameState);
        }

        return updated;
    }
}
