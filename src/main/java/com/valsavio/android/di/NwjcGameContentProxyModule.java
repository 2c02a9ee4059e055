/*
 * Binds IContentProxyServerFactory to ContentProxyServerFactory, IContentProxyService to
 * ContentProxyService and IContentCacheService to ContentCacheService. Each method returns its
 * argument unchanged, and @Singleton keeps one instance of each per component.
 */
package com.valsavio.android.di;

import com.valsavio.mobileweb.content.ContentCacheService;
import com.valsavio.mobileweb.content.ContentProxyServerFactory;
import com.valsavio.mobileweb.content.ContentProxyService;
import com.valsavio.mobileweb.content.IContentCacheService;
import com.valsavio.mobileweb.content.IContentProxyServerFactory;
import com.valsavio.mobileweb.content.IContentProxyService;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class NwjcGameContentProxyModule {
    /**
     * Despite the name mentioning configuration, the binding produced here is the server factory,
     * IContentProxyServerFactory.
     */
    @Provides
    @Singleton
    public IContentProxyServerFactory provideContentProxyServerConfiguration(ContentProxyServerFactory contentProxyServerFactory) {
        return contentProxyServerFactory;
    }

    @Provides
    @Singleton
    public IContentProxyService provideContentProxyService(ContentProxyService contentProxyService) {
        return contentProxyService;
    }

    @Provides
    @Singleton
    public IContentCacheService provideGameContentCacheService(ContentCacheService service){
        return  service;
    }
}
