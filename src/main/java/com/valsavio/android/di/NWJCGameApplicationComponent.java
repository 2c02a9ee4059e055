/*
 * Exposes the IContentProxyService binding on top of everything SystemComponent offers, under
 * @Singleton.
 */
package com.valsavio.android.di;

import com.valsavio.mobileweb.content.IContentProxyService;

import javax.inject.Singleton;

@Singleton
public interface NWJCGameApplicationComponent extends SystemComponent {
    IContentProxyService contentProxyService();
}
