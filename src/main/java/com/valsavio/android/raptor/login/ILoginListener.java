/*
 * Module listener adding login callbacks: balance and session updates, failed player login, and
 * redirect responses.
 */
package com.valsavio.android.raptor.login;

import com.valsavio.android.raptor.module.IModuleListener;

public interface ILoginListener extends IModuleListener {
    void onBalanceUpdated();

    void onPlayerLoginFailed();

    void onPlayerSessionUpdated();

    void onRedirect(IRedirectResponse response);
}
