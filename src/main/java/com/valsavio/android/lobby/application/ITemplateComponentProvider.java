/*
 * Builds the dependency injection component from the application, its core settings and the shared
 * HTTP client; LobbyApplication calls it once in onCreate.
 */
package com.valsavio.android.lobby.application;

import android.app.Application;

import com.valsavio.android.di.TemplateComponent;
import com.valsavio.android.settings.ICoreSettings;
import com.squareup.okhttp.OkHttpClient;

public interface ITemplateComponentProvider {
    TemplateComponent build(Application application, ICoreSettings coreSettings, OkHttpClient httpClient);
}
