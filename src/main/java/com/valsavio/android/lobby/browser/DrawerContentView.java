/*
 * Lets drawer content report whether it consumed a back press.
 */
package com.valsavio.android.lobby.browser;

public interface DrawerContentView {
    boolean handleBackButton();
}
