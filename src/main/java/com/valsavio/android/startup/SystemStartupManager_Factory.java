/*
 * Builds a SystemStartupManager for injection: each get creates a new instance and runs the
 * members injector on it, which calls every register method before the instance is returned.
 */
package com.valsavio.android.startup;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

@SuppressWarnings("unchecked")
public final class SystemStartupManager_Factory implements Factory<SystemStartupManager> {
  private final MembersInjector<SystemStartupManager> systemStartupManagerMembersInjector;
  
  public SystemStartupManager_Factory(MembersInjector<SystemStartupManager> systemStartupManagerMembersInjector) {  
    assert systemStartupManagerMembersInjector != null;
    this.systemStartupManagerMembersInjector = systemStartupManagerMembersInjector;
  }
  
  @Override
  public SystemStartupManager get() {    
    // Members injection returns the same instance it was given, so callers receive the manager
    // only after its phase map is filled.
    return MembersInjectors.injectMembers(
        systemStartupManagerMembersInjector, new SystemStartupManager());  
  }
  
  public static Factory<SystemStartupManager> create(
      MembersInjector<SystemStartupManager> systemStartupManagerMembersInjector) {    
    return new SystemStartupManager_Factory(systemStartupManagerMembersInjector); 
  }
}
