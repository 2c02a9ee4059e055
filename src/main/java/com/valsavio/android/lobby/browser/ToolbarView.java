/*
 * Toolbar display operations the presenter drives: visibility, name and balance together, or
 * either one alone.
 */
package com.valsavio.android.lobby.browser;

import com.hannesdorfmann.mosby.mvp.MvpView;

public interface ToolbarView extends MvpView {

    void show(boolean visible);

    void updateUserInfo(String username, String balance);

    void updateBalance(String balance);

    void updateUsername(String username);
}
