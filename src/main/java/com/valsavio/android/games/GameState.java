/*
 * Three game states with no behaviour attached: UNKNOWN, AVAILABLE and INSTALLED.
 */
package com.valsavio.android.games;

public enum GameState {
    UNKNOWN,
    AVAILABLE,
    INSTALLED
}
