/*
 * Produces the IWebClient binding. On every get() it takes an OkHttpClient and then a
 * TempFileFactory from their providers, in that argument order, and passes both to
 * BeamModule.provideWebClient. The result is not stored, so each get() calls the module method
 * again. A null return is rejected with an exception by Preconditions.checkNotNull.
 */
package com.valsavio.android.beam;

import com.squareup.okhttp.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BeamModule_ProvideWebClientFactory implements Factory<IWebClient> {
  private final BeamModule module;
  private final Provider<OkHttpClient> httpClientProvider;
  private final Provider<TempFileFactory> tempFileFactoryProvider;

  public BeamModule_ProvideWebClientFactory(BeamModule module, Provider<OkHttpClient> httpClientProvider, Provider<TempFileFactory> tempFileFactoryProvider) {
    assert module != null;
    this.module = module;
    assert httpClientProvider != null;
    this.httpClientProvider = httpClientProvider;
    assert tempFileFactoryProvider != null;
    this.tempFileFactoryProvider = tempFileFactoryProvider;
  }

  @Override
  public IWebClient get() {  
    return Preconditions.checkNotNull(
        module.provideWebClient(httpClientProvider.get(), tempFileFactoryProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IWebClient> create(BeamModule module, Provider<OkHttpClient> httpClientProvider, Provider<TempFileFactory> tempFileFactoryProvider) {  
    return new BeamModule_ProvideWebClientFactory(module, httpClientProvider, tempFileFactoryProvider);
  }
}
