/*
 * Dagger factory that builds a new SystemDialogService from a translation map provider; create is
 * the static entry point that wraps a given provider.
 */
package com.valsavio.android.lobby.dialogs;

import com.valsavio.android.language.ITranslationMap;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SystemDialogService_Factory implements Factory<SystemDialogService> {

  private final Provider<ITranslationMap> translationMapProvider;

  public SystemDialogService_Factory(Provider<ITranslationMap> translationMapProvider) {  
    assert translationMapProvider != null;
    this.translationMapProvider = translationMapProvider;
  }

  @Override
  public SystemDialogService get() {  
    // Each call builds a new service, using a map fetched from the provider at that moment.
    return new SystemDialogService(translationMapProvider.get());
  }

  public static Factory<SystemDialogService> create(Provider<ITranslationMap> translationMapProvider) {  
    return new SystemDialogService_Factory(translationMapProvider);
  }
}
