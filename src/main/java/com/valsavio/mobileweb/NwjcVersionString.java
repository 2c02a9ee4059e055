package com.valsavio.mobileweb;

import android.content.Context;
import android.content.SharedPreferences;

import bolts.CancellationTokenSource;
import bolts.Continuation;
import bolts.Task;

import com.valsavio.android.Disposer;
import com.valsavio.android.IDisposable;
import com.valsavio.android.util.DisposableExecutorService;
import com.valsavio.android.util.ExecutorUtils;
import com.squareup.okhttp.CacheControl;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Retrieves the NWJC version string from the server and caches it in the shared preferences.
 */
public class NwjcVersionString implements IDisposable {
    /**
     * The configured timeout and every other constant apply to all instances, while the executor,
     * cancellation source and refresh flag belong to each instance.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(NwjcGameActivity.class.getSimpleName());

    private OkHttpClient httpClient;
    private CancellationTokenSource cancellationSource = new CancellationTokenSource();
    /**
     * Runs fetchAsync work off the caller's thread; dispose() releases it.
     */
    private DisposableExecutorService executorService = new DisposableExecutorService(
            ExecutorUtils.newNamedCachedThreadPool("version-string"));
    /**
     * Used twice: as the request max-age and as the delay before a scheduled refresh (10 min =
     * 600000 ms).
     */
    private static final int CACHE_MINUTES = 10;
    private boolean refreshScheduled = false;

    public NwjcVersionString(OkHttpClient httpClient) {
        this.httpClient = httpClient;
    }

    /**
     * Returns the body only for a successful response, and the caller must close it. Any other
     * status becomes an HttpException carrying that status and URL. A socket timeout becomes a 408
     * HttpException that keeps the original exception as its cause.
     */
    private ResponseBody executeRequest(Request req) throws IOException {
        try {
            Response response = httpClient.newCall(req).execute();
            if (!response.isSuccessful()) {
                response.body().close();
                throw new HttpException(response.code(), response.request().urlString());
            }
            return response.body();
        } catch (SocketTimeoutException e) {
            // Swallow this and throw a more specific HttpException
            throw new HttpException(HttpException.HttpStatus.REQUEST_TIMEOUT, req.urlString(), e);
        }
    }

    /**
     * Retrieves the cached version string.
     *
     * @return the cached version string or empty string. Empty string if the context is null.
     */
    @Nonnull
    private String getCachedVersionString(Context context) {
        // A null context counts as "not cached", so getVersionString falls through to a network
        // fetch.
        if (context == null) {
            return "";
        }
        // The preferences file name and key must stay identical to those in saveVersionString.
        // Mode 0 is private mode.
        SharedPreferences sharedPreferences = context.getSharedPreferences("VersionString", 0);
        String versionString = sharedPreferences.getString("VersionString", "");

        if (versionString != null) {
            LOGGER.info("Version string read from preferences " + versionString);
            return versionString;
        }
        return "";
    }

    /**
     * Execute the request and return the version string from the response.
     *
     * @param url     The url to request the version string from.
     * @param context the context to save the version string in preferences to.
     * @return the version string as a String.
     * @throws Exception
     */
    private String fetchVersionString(@Nonnull HttpUrl url, Context context) throws Exception {
        LOGGER.info("Executing request for version string");
        // Requests <url>/versionString. The input url is not modified.
        HttpUrl uuidUrl = url.newBuilder()
                .addPathSegment("versionString")
                .build();
        Request req = new Request.Builder()
                .url(uuidUrl)
                .cacheControl(new CacheControl.Builder().maxAge(CACHE_MINUTES, TimeUnit.MINUTES).build())
                .build();
        ResponseBody body = executeRequest(req);
        String versionString = body.string();
        body.close();

        // An empty body is not stored, so the cache stays empty and the next getVersionString call
        // fetches again.
        if (!versionString.isEmpty()) {
            saveVersionString(context, versionString);
        }
        return versionString;
    }

    /**
     * Save the version string in preferences.
     */
    private void saveVersionString(Context context, String versionString) {
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("VersionString", 0);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("VersionString", versionString);
            editor.apply();
            LOGGER.info("Version String saved to preferences " + versionString);
        }
    }

    /**
     * Schedules a single refresh of the version string once the cache period has passed.
     */
    public void scheduleRefresh(final Context context, @Nonnull final HttpUrl url) {
        // Allows at most one pending delayed refresh, so repeated calls within the window do not
        // stack timers.
        if (!refreshScheduled) {
            refreshScheduled = true;
            Task.delay(TimeUnit.MILLISECONDS.convert(CACHE_MINUTES, TimeUnit.MINUTES)).onSuccess(new Continuation<Void, Void>() {
                @Override
                public Void then(final Task<Void> task) throws Exception {
                    // The flag is cleared before fetching so that a later call can schedule the
                    // next refresh. The refresh does not reschedule itself.
                    refreshScheduled = false;
                    if (cancellationSource.isCancellationRequested()) {
                        return null;
                    }
                    fetchAsync(context, url);
                    return null;
                }
            });
        }
    }

    /**
     * Fetch the version string asynchronously into the preference cache.
     */
    public Task<Void> fetchAsync(final Context context, @Nonnull final HttpUrl url) {
        // Fetch failures are logged and swallowed, so the returned task completes normally even
        // when nothing was fetched.
        return Task.call(new Callable<Void>() {
            public Void fetch() {
                try {
                    fetchVersionString(url, context);
                } catch (Exception e) {
                    LOGGER.error("Unable to get Version String");
                }
                return null;
            }

            @Override
            public Void call() throws Exception {
                return fetch();
            }
        }, executorService.getExecutor(), cancellationSource.getToken());
    }

    /**
     * First checks to see if the version string is cached. If not in the cache, then will call the server side to
     * retrieve the version string.
     *
     * @param url     The url to request the version string from.
     * @param context the context to save the version string in preferences to.
     * @return the version string. Empty sting if it was not retrieved.
     * @throws Exception
     */
    @Nonnull
    public String getVersionString(final Context context, @Nonnull HttpUrl url) throws Exception {
        // A non-empty cached value is returned without any network call. Only fetchAsync or
        // scheduleRefresh replace it.
        String versionString = getCachedVersionString(context);
        if (versionString.isEmpty()) {
            LOGGER.info("Version string not in preferences getting Version string");
            // Unlike fetchAsync, fetch errors here reach the caller.
            versionString = fetchVersionString(url, context);
        }
        return versionString;
    }

    @Override
    public void dispose() {
        cancellationSource.cancel();
        executorService = Disposer.dispose(executorService);
    }
}
