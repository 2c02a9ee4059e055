/*
 * Dagger factory that creates a new LoginDialogsHelper around the provided DialogDelegate on every
 * get() call.
 */
package com.valsavio.android.lobby.login;

import com.valsavio.android.lobby.dialogs.DialogDelegate;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginDialogsHelper_Factory implements Factory<LoginDialogsHelper> {

  private final Provider<DialogDelegate> dialogDelegateProvider;

  public LoginDialogsHelper_Factory(Provider<DialogDelegate> dialogDelegateProvider) {
    // Checked only when Java assertions are enabled.
    assert dialogDelegateProvider != null;
    this.dialogDelegateProvider = dialogDelegateProvider;
  }

  @Override
  public LoginDialogsHelper get() {
    return new LoginDialogsHelper(dialogDelegateProvider.get());
  }

  public static Factory<LoginDialogsHelper> create(Provider<DialogDelegate> dialogDelegateProvider) {
    return new LoginDialogsHelper_Factory(dialogDelegateProvider);
  }
}
