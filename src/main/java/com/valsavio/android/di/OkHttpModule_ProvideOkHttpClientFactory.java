/*
 * Supplies the OkHttpClient from an OkHttpModule; get() calls provideOkHttpClient each time and
 * throws NullPointerException if it returns null.
 */
package com.valsavio.android.di;

import com.squareup.okhttp.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OkHttpModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final OkHttpModule module;

  public OkHttpModule_ProvideOkHttpClientFactory(OkHttpModule module) {
    // A null module passes here unless assertions are enabled, and then fails at the first get()
    // instead.
    assert module != null;
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    return Preconditions.checkNotNull(
        module.provideOkHttpClient(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(OkHttpModule module) {
    return new OkHttpModule_ProvideOkHttpClientFactory(module);
  }
}
