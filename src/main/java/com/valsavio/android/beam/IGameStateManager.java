/*
 * Stores and queries game state per module identifier; GameDownloadProxy records INSTALLED through
 * setGameState once nothing is missing or a download group succeeds.
 */
package com.valsavio.android.beam;

import com.valsavio.android.games.GameState;
import com.valsavio.android.games.IGameInfo;
import com.valsavio.android.raptor.ModuleIdentifier;

import javax.annotation.Nonnull;

public interface IGameStateManager {
    boolean setGameState(@Nonnull ModuleIdentifier gameIdentifier, @Nonnull GameState gameState);

    boolean clearGameState(@Nonnull ModuleIdentifier gameIdentifier);

    /**
     * This overload also takes the state being cleared.
     */
    boolean clearGameState(ModuleIdentifier moduleIdentifier, GameState gameState);

    GameState getGameState(@Nonnull ModuleIdentifier gameIdentifier);

    GameState checkGameState(@Nonnull IGameInfo game, @Nonnull IVersionProxy versionProxy);
}
