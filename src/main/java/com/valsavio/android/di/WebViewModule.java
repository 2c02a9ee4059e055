/*
 * Maps IWebViewService to the injected WebViewService itself, so both types resolve to the same
 * object; @Singleton asks the component to keep one instance.
 */
package com.valsavio.android.di;

import com.valsavio.android.web.IWebViewService;
import com.valsavio.android.web.WebViewService;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class WebViewModule {
  @Provides
  @Singleton
  IWebViewService provideWebViewService(WebViewService service) {
    return service;
  }
}
