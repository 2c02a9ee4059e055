/*
 * Enumerates twelve display positions, including NONE; no behavior is attached.
 */
package com.valsavio.android.games;

public enum ClockDisplayOptions {
    NONE,
    TOP,
    BOTTOM,
    LEFT,
    CENTER,
    RIGHT,
    LEFT_TOP,
    LEFT_BOTTOM,
    CENTER_TOP,
    CENTER_BOTTOM,
    RIGHT_TOP,
    RIGHT_BOTTOM
}
