package com.valsavio.android.games;

import com.valsavio.android.IStartable;
import com.valsavio.android.raptor.ModuleIdentifier;

import java.util.Set;

import javax.annotation.Nonnull;

import rx.Observable;
import rx.Unit;

/**
 * Registry of known games, which can be looked up by name or by module identifier.
 */
public interface IGameRegistry extends IStartable {

    void load();

    /**
     * Returns the game object that references the game with the given name.
     * @param name The name of the game to retrieve.
     * @return Returns the game object that references the game with the given name.
     */
    IGameInfo getGame(@Nonnull String name);

    /**
     * Looks up a game by its module identifier instead of its name.
     */
    IGameInfo getGame(@Nonnull ModuleIdentifier identifier);

    GameCollection getActiveGames();

    @Deprecated
    Set<IGameInfo> getGames();

    boolean isGameActive(@Nonnull ModuleIdentifier gameId);

    /**
     * Emits each time the registered games are updated.
     */
    Observable<Unit> gamesUpdated();
}
