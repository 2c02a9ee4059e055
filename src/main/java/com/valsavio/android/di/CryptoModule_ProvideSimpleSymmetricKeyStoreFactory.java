/*
 * Wraps CryptoModule's provideSimpleSymmetricKeyStore method as a Factory. It calls the method on
 * every get() and rejects a null result.
 */
package com.valsavio.android.di;

import com.valsavio.android.crypto.SimpleSymmetricKeyStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CryptoModule_ProvideSimpleSymmetricKeyStoreFactory implements Factory<SimpleSymmetricKeyStore> {
  private final CryptoModule module;

  public CryptoModule_ProvideSimpleSymmetricKeyStoreFactory(CryptoModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public SimpleSymmetricKeyStore get() {  
    // Each call invokes the module method again, and this factory keeps nothing between calls. A
    // null return throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideSimpleSymmetricKeyStore(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SimpleSymmetricKeyStore> create(CryptoModule module) {  
    return new CryptoModule_ProvideSimpleSymmetricKeyStoreFactory(module);
  }
}
