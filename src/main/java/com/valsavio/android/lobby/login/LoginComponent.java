/*
 * Exposes the presenters for the login screens; the login activity creates it as a child of its
 * template component and registers it.
 */
package com.valsavio.android.lobby.login;

import com.valsavio.android.di.ForActivity;

@ForActivity
public interface LoginComponent {
    FullLoginPresenter fullLoginPresenter();

    LoginInputsPresenter loginInputsPresenter();

    RealLoginPresenter realLoginPresenter();

    SilentLoginPresenter silentLoginPresenter();

    SilentLoginReturnPresenter silentLoginReturnPresenter();

    VanguardLoginPresenter vanguardLoginPresenter();
}
