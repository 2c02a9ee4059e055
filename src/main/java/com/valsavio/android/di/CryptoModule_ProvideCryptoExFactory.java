/*
 * Dagger factory that builds a CryptoEx on each get call by handing the key store from its
 * provider to the module. A key store failure surfaces as the RuntimeException the module throws,
 * and a null result as a NullPointerException with the given message.
 */
package com.valsavio.android.di;

import com.valsavio.android.crypto.CryptoEx;
import com.valsavio.android.crypto.SimpleSymmetricKeyStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CryptoModule_ProvideCryptoExFactory implements Factory<CryptoEx> {
  private final CryptoModule module;
  private final Provider<SimpleSymmetricKeyStore> keyStoreProvider;

  public CryptoModule_ProvideCryptoExFactory(CryptoModule module, Provider<SimpleSymmetricKeyStore> keyStoreProvider) {
    assert module != null;
    this.module = module;
    assert keyStoreProvider != null;
    this.keyStoreProvider = keyStoreProvider;
  }

  @Override
  public CryptoEx get() {
    return Preconditions.checkNotNull(
        module.provideCryptoEx(keyStoreProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CryptoEx> create(CryptoModule module, Provider<SimpleSymmetricKeyStore> keyStoreProvider) {
    return new CryptoModule_ProvideCryptoExFactory(module, keyStoreProvider);
  }
}
