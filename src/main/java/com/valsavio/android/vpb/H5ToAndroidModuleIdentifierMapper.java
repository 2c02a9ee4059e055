/*
 * Resolves a module id and H5 client id pair to the identifier of a currently active game. The
 * constructor subscribes to the game registry's update stream and stores each new GameCollection
 * in an AtomicReference, so every lookup sees one complete collection, even from another thread.
 * dispose ends that subscription.
 */
package com.valsavio.android.vpb;

import com.valsavio.android.IDisposable;
import com.valsavio.android.games.GameCollection;
import com.valsavio.android.games.GameRegistrys;
import com.valsavio.android.games.IGameRegistry;
import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.rx.SubscriptionManager;

import java.util.concurrent.atomic.AtomicReference;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.functions.Action1;

public class H5ToAndroidModuleIdentifierMapper implements IDisposable {

    private static final Logger LOG = LoggerFactory.getLogger(H5ToAndroidModuleIdentifierMapper.class);

    private final IH5GameRegistry mH5GameRegistry;
    private final AtomicReference<GameCollection> mActiveGameList;
    private SubscriptionManager mSubscriptionManager;

    public H5ToAndroidModuleIdentifierMapper(IH5GameRegistry h5GameRegistry, IGameRegistry gameRegistry) {
        mActiveGameList = new AtomicReference<>(new GameCollection());
        mSubscriptionManager = new SubscriptionManager(LOG);
        mH5GameRegistry = h5GameRegistry;
        mSubscriptionManager.subscribeToValueOnly(GameRegistrys.observeGamesUpdated(gameRegistry),
                new Action1<GameCollection>() {
                    @Override
                    public void call(GameCollection gameCollection) {
                        setActiveGameList(gameCollection);
                    }
                }
        );
    }

    @Override
    public void dispose() {
        mSubscriptionManager.dispose();
    }

    public ModuleIdentifier mapToAndroidModuleId(int moduleId, int h5ClientId) {
        ModuleIdentifier androidModuleId;
        // A pair that ModuleIdentifier.isValid rejects skips both checks and yields EMPTY.
        if (ModuleIdentifier.isValid(moduleId, h5ClientId)) {
            // Read once, so both checks test the same collection even if an update lands in
            // between.
            GameCollection activeGames = mActiveGameList.get();
            androidModuleId = ModuleIdentifier.of(moduleId, h5ClientId);
            // The pair is returned unchanged when it is itself an active game; only otherwise is
            // it translated through the H5 registry.
            if (activeGames.has(androidModuleId)) {
                return androidModuleId;
            }
            // With (7,50) mapped to (7,1) and (7,1) active, the first check misses and this lookup
            // returns (7,1); a translated id that is not active still ends in EMPTY.
            androidModuleId = mH5GameRegistry.lookupGameId(ModuleIdentifier.of(moduleId, h5ClientId));
            if (activeGames.has(androidModuleId)) {
                return androidModuleId;
            }
        }
        return ModuleIdentifier.EMPTY;
    }

    void setActiveGameList(GameCollection gamelist) {
        mActiveGameList.set(gamelist);
    }
}
