/*
 * Produces a new LazyStartable on each get, wrapping the service provider so that the service is
 * built only when first used.
 */
package com.valsavio.android.startup;

import com.valsavio.android.IStartable;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class LazyStartable_Factory<T extends IStartable> implements Factory<LazyStartable<T>> {
  private final Provider<T> serviceProvider;
  
  public LazyStartable_Factory(Provider<T> serviceProvider) {  
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }
  
  @Override
  public LazyStartable<T> get() {    
    // DoubleCheck.lazy memoizes, so each LazyStartable calls the provider at most once and reuses
    // that service afterward.
    return new LazyStartable<T>(DoubleCheck.lazy(serviceProvider));  
  }
  
  public static <T extends IStartable> Factory<LazyStartable<T>> create(Provider<T> serviceProvider) {    
    return new LazyStartable_Factory<T>(serviceProvider); 
  }
}
