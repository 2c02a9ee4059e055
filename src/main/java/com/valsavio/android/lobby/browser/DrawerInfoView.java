/*
 * Contract the drawer header presenter uses to push username and balance text to its view.
 */
package com.valsavio.android.lobby.browser;

import com.hannesdorfmann.mosby.mvp.MvpView;

public interface DrawerInfoView extends MvpView {
    void setUsername(String username);

    void setBalance(String balance);
}
