package com.valsavio.android.di;

import com.squareup.okhttp.OkHttpClient;

import dagger.Module;
import dagger.Provides;

import java.util.concurrent.TimeUnit;

@Module
public class OkHttpModule {

    private OkHttpClient mClient;

    public OkHttpModule(OkHttpClient client) {
        mClient = client;
    }

    /**
     * No scope, so every injection gets its own client.
     */
    @Provides
    public OkHttpClient provideOkHttpClient() { // using a provider has the benefit of creating a new instance if we've not provided one.
        OkHttpClient client;

        if (this.mClient != null) {
            // Cloning keeps these timeouts, which replace any set on the given client, off that
            // client.
            client = this.mClient.clone();
        } else {
            client = new OkHttpClient();
        }

        client.setConnectTimeout(5L, TimeUnit.SECONDS);
        client.setReadTimeout(20L, TimeUnit.SECONDS);

        return client;
    }
}
