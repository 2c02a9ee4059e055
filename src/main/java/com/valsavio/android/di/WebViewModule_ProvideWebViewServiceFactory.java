/*
 * Backs the IWebViewService binding: get() takes a WebViewService from its provider and returns it
 * through WebViewModule.provideWebViewService, which hands back that same object. The factory
 * holds no instance of its own, so each get() asks the provider and the module again. A null
 * result becomes a NullPointerException.
 */
package com.valsavio.android.di;

import com.valsavio.android.web.IWebViewService;
import com.valsavio.android.web.WebViewService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WebViewModule_ProvideWebViewServiceFactory
    implements Factory<IWebViewService> {
  private final WebViewModule module;

  private final Provider<WebViewService> webViewServiceProvider;

  public WebViewModule_ProvideWebViewServiceFactory(
      WebViewModule module, Provider<WebViewService> webViewServiceProvider) {
    // Checked only when assertions are enabled; otherwise a null is caught only at get().
    assert module != null;
    this.module = module;
    assert webViewServiceProvider != null;
    this.webViewServiceProvider = webViewServiceProvider;
  }

  @Override
  public IWebViewService get() {
    return Preconditions.checkNotNull(
        module.provideWebViewService(webViewServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IWebViewService> create(
      WebViewModule module, Provider<WebViewService> webViewServiceProvider) {
    return new WebViewModule_ProvideWebViewServiceFactory(module, webViewServiceProvider);
  }
}
