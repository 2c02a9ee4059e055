/*
 * Contract for the local content server: its lifecycle through start, stop, awaitTermination and
 * dispose, session binding through SessionBound, and access to its ProxyUrls.
 */
package com.valsavio.mobileweb.content;

import com.valsavio.android.IDisposable;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public interface ContentServer extends IDisposable, SessionBound {

    ProxyUrls getCache();

    void awaitTermination(int timeout, TimeUnit timeUnit) throws IOException;

    void start() throws IOException;

    void stop();
}
