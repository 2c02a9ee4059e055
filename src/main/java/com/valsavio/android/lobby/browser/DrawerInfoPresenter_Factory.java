/*
 * Dagger factory that builds a DrawerInfoPresenter. Each get call pulls a session model and a
 * translation map from their providers and passes them to the presenter's @Inject constructor. It
 * then runs the members injector over the new instance. The static create method is how a
 * component obtains the factory.
 */
package com.valsavio.android.lobby.browser;

import com.valsavio.android.language.ITranslationMap;
import com.valsavio.android.lobby.session.ISessionModel;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DrawerInfoPresenter_Factory implements Factory<DrawerInfoPresenter> {
  private final MembersInjector<DrawerInfoPresenter> drawerInfoPresenterMembersInjector;
  private final Provider<ISessionModel> sessionModelProvider;
  private final Provider<ITranslationMap> translationMapProvider;

  public DrawerInfoPresenter_Factory(
      MembersInjector<DrawerInfoPresenter> drawerInfoPresenterMembersInjector,
      Provider<ISessionModel> sessionModelProvider,
      Provider<ITranslationMap> translationMapProvider) {
    // These null checks only run when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails only when get dereferences it.
    assert drawerInfoPresenterMembersInjector != null;
    this.drawerInfoPresenterMembersInjector = drawerInfoPresenterMembersInjector;
    assert sessionModelProvider != null;
    this.sessionModelProvider = sessionModelProvider;
    assert translationMapProvider != null;
    this.translationMapProvider = translationMapProvider;
  }

  @Override
  public DrawerInfoPresenter get() {
    // Constructor injection comes first and member injection second, so injected fields are set on
    // the already constructed presenter before it is returned.
    return MembersInjectors.injectMembers(
        drawerInfoPresenterMembersInjector,
        new DrawerInfoPresenter(sessionModelProvider.get(), translationMapProvider.get()));
  }

  public static Factory<DrawerInfoPresenter> create(
      MembersInjector<DrawerInfoPresenter> drawerInfoPresenterMembersInjector,
      Provider<ISessionModel> sessionModelProvider,
      Provider<ITranslationMap> translationMapProvider) {
    return new DrawerInfoPresenter_Factory(
        drawerInfoPresenterMembersInjector, sessionModelProvider, translationMapProvider);
  }
}
