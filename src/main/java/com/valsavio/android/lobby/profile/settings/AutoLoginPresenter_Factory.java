/*
 * Dagger factory that builds a new AutoLoginPresenter on each get call. It takes a login manager
 * and a profile model from their providers and passes them to the @Inject constructor. It then
 * runs the members injector over the instance and returns the result. Nothing is cached here, so
 * any scoping is left to whatever wraps this factory, and create builds the same factory as the
 * constructor.
 */
package com.valsavio.android.lobby.profile.settings;

import com.valsavio.android.lobby.profile.ProfileModel;
import com.valsavio.android.login.ILoginManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class AutoLoginPresenter_Factory implements Factory<AutoLoginPresenter> {
  private final MembersInjector<AutoLoginPresenter> autoLoginPresenterMembersInjector;
  private final Provider<ILoginManager> loginManagerProvider;
  private final Provider<ProfileModel> profileModelProvider;

  public AutoLoginPresenter_Factory(
      MembersInjector<AutoLoginPresenter> autoLoginPresenterMembersInjector,
      Provider<ILoginManager> loginManagerProvider,
      Provider<ProfileModel> profileModelProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null argument is
    // stored unchecked.
    assert autoLoginPresenterMembersInjector != null;
    this.autoLoginPresenterMembersInjector = autoLoginPresenterMembersInjector;
    assert loginManagerProvider != null;
    this.loginManagerProvider = loginManagerProvider;
    assert profileModelProvider != null;
    this.profileModelProvider = profileModelProvider;
  }

  @Override
  public AutoLoginPresenter get() {
    return MembersInjectors.injectMembers(
        autoLoginPresenterMembersInjector,
        new AutoLoginPresenter(loginManagerProvider.get(), profileModelProvider.get()));
  }

  public static Factory<AutoLoginPresenter> create(
      MembersInjector<AutoLoginPresenter> autoLoginPresenterMembersInjector,
      Provider<ILoginManager> loginManagerProvider,
      Provider<ProfileModel> profileModelProvider) {
    return new AutoLoginPresenter_Factory(
        autoLoginPresenterMembersInjector, loginManagerProvider, profileModelProvider);
  }
}
