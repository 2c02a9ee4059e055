/*
 * Delegates each get to ProfileModule.provideProfileModel and rejects a null result with a
 * NullPointerException carrying the given message; create is a static shortcut for the
 * constructor.
 */
package com.valsavio.android.lobby.profile;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProfileModule_ProvideProfileModelFactory implements Factory<ProfileModel> {
  private final ProfileModule module;

  public ProfileModule_ProvideProfileModelFactory(ProfileModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ProfileModel get() {
    return Preconditions.checkNotNull(
        module.provideProfileModel(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ProfileModel> create(ProfileModule module) {
    return new ProfileModule_ProvideProfileModelFactory(module);
  }
}
