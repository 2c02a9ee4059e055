/*
 * Dagger factory that builds a new LaunchExternalWebViewHandlerFactory on each get(), taking the
 * IWebViewService from its provider at that moment; create is a static shortcut for the
 * constructor.
 */
package com.valsavio.android.routing;

import com.valsavio.android.web.IWebViewService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LaunchExternalWebViewHandlerFactory_Factory implements Factory<LaunchExternalWebViewHandlerFactory> {
  private final Provider<IWebViewService> webViewServiceProvider;

  public LaunchExternalWebViewHandlerFactory_Factory(Provider<IWebViewService> webViewServiceProvider) {  
    assert webViewServiceProvider != null;
    this.webViewServiceProvider = webViewServiceProvider;
  }

  @Override
  public LaunchExternalWebViewHandlerFactory get() {  
    // The provider is asked on every call, so the service's own binding decides whether instances
    // are shared.
    return new LaunchExternalWebViewHandlerFactory(webViewServiceProvider.get());
  }

  public static Factory<LaunchExternalWebViewHandlerFactory> create(Provider<IWebViewService> webViewServiceProvider) {
    return new LaunchExternalWebViewHandlerFactory_Factory(webViewServiceProvider);
  }
}
