/*
 * Dagger factory producing AndroidResourceTranslationMap through its Application constructor;
 * every get call builds a new instance, so any single-instance scoping has to come from the
 * component that uses this factory.
 */
package com.valsavio.android.language;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AndroidResourceTranslationMap_Factory implements Factory<AndroidResourceTranslationMap> {
  private final Provider<Application> applicationProvider;

  public AndroidResourceTranslationMap_Factory(
      Provider<Application> applicationProvider) {
    // Checked only when JVM assertions are enabled.
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AndroidResourceTranslationMap get() {
    return new AndroidResourceTranslationMap(applicationProvider.get());
  }

  public static Factory<AndroidResourceTranslationMap> create(
      Provider<Application> applicationProvider) {
    return new AndroidResourceTranslationMap_Factory(applicationProvider);
  }
}
