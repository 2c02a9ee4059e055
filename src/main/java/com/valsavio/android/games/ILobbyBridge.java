package com.valsavio.android.games;

import com.valsavio.android.IDisposable;

/**
 * Provides a way to interact with the lobby from within the Android layer.
 */
public interface ILobbyBridge extends IDisposable {

    void returnFromGame();

    /**
     * Returns to the lobby and shows an error. The String overload carries only the game message.
     */
    void returnFromGameWithError(Object errorMessage, Object gameMessage);

    void returnFromGameWithError(String gameMessage);

    void launchResponsibleGaming();

    void launchBanking();

    void launchRegistration();
}
