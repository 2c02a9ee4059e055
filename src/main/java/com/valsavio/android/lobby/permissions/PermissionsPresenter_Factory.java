/*
 * Builds a new PermissionsPresenter through its no-argument constructor on every get, then runs
 * the supplied members injector on it before returning it. create is a static shortcut for the
 * constructor.
 */
package com.valsavio.android.lobby.permissions;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class PermissionsPresenter_Factory implements Factory<PermissionsPresenter> {
  private final MembersInjector<PermissionsPresenter> permissionsPresenterMembersInjector;

  public PermissionsPresenter_Factory(
      MembersInjector<PermissionsPresenter> permissionsPresenterMembersInjector) {
    // The injector is required; when assertions are enabled, a null one fails here rather than
    // later in get.
    assert permissionsPresenterMembersInjector != null;
    this.permissionsPresenterMembersInjector = permissionsPresenterMembersInjector;
  }

  @Override
  public PermissionsPresenter get() {
    return MembersInjectors.injectMembers(
        permissionsPresenterMembersInjector, new PermissionsPresenter());
  }

  public static Factory<PermissionsPresenter> create(
      MembersInjector<PermissionsPresenter> permissionsPresenterMembersInjector) {
    return new PermissionsPresenter_Factory(permissionsPresenterMembersInjector);
  }
}
