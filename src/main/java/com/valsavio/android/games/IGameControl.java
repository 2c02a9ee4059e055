/*
 * Single-operation contract for leaving a running game.
 */
package com.valsavio.android.games;

public interface IGameControl {

    void exitGame();
}
