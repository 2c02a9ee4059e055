/*
 * Wraps GameActivityModule.provideModuleIdentifier in a Factory that returns the module's stored
 * identifier on each get().
 */
package com.valsavio.android.di;

import com.valsavio.android.raptor.ModuleIdentifier;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GameActivityModule_ProvideModuleIdentifierFactory
    implements Factory<ModuleIdentifier> {
  private final GameActivityModule module;

  public GameActivityModule_ProvideModuleIdentifierFactory(GameActivityModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public ModuleIdentifier get() {  
    // If the module was constructed with a null ModuleIdentifier, this call throws
    // NullPointerException rather than passing the null on.
    return Preconditions.checkNotNull(
        module.provideModuleIdentifier(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ModuleIdentifier> create(GameActivityModule module) {  
    return new GameActivityModule_ProvideModuleIdentifierFactory(module);
  }
}
