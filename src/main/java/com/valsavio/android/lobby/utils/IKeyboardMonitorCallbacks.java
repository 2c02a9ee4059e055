package com.valsavio.android.lobby.utils;

/**
 * A callback that is used to listen to keyboard events.
 */
public interface IKeyboardMonitorCallbacks {

    /**
     * Fired when keyboard is displayed.
     *
     * @param displayed true if keyboard is shown, false otherwise.
     */
    void onKeyboardDisplayed(Boolean displayed);
}
