/*
 * Downloads HTTP resources with OkHttp into temporary files or readable sources. Each request runs
 * on a copy of the stored client, so listeners and interceptors added for one download stay on
 * that copy. Non-success responses close their body and throw, FileNotFoundException for 404 and
 * IOException otherwise; gzip bodies are decoded by getResponseBody. File downloads are written to
 * a temp file in the scratch directory, with optional progress reports through a body wrapper that
 * counts bytes read. String URLs with the file scheme are read from disk with no network call.
 */
package com.valsavio.android.beam;

import com.valsavio.android.util.Guard;
import com.valsavio.android.util.StringUtils;
import com.valsavio.android.vfs.IVDirectoryPath;
import com.valsavio.android.vfs.VFiles;
import com.squareup.okhttp.CacheControl;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URI;

import javax.annotation.Nonnull;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.GzipSource;
import okio.Okio;
import okio.Source;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WebClient implements IWebClient {
    /**
     * Compared ignoring case against the URI scheme to pick the local-file path.
     */
    private static final String FILE_SCHEME = "file";

    private static final Logger LOG = LoggerFactory.getLogger(WebClient.class);

    /**
     * Replaceable through setClient and nulled by dispose; getClient copies it, so the client must
     * be set when a request is made.
     */
    private OkHttpClient mClient;
    private IVDirectoryPath mScratchDir;
    private TempFileFactory mTempFileFactory;

    public WebClient(OkHttpClient client, TempFileFactory tempFileFactory, IVDirectoryPath scratchDir) {
        mClient = client;
        mTempFileFactory = tempFileFactory;
        mScratchDir = scratchDir;
    }

    private BufferedSource getResponseBody(Response response) throws IOException {
        // A missing Content-Encoding header becomes an empty string, so the raw source is
        // returned; only a gzip value adds a GzipSource layer.
        final String contentEncoding = StringUtils.getValueOrDefault(response.header("Content-Encoding"), "");
        return contentEncoding.equalsIgnoreCase("gzip")
                ? Okio.buffer(new GzipSource(response.body().source()))
                : response.body().source();
    }

    @Override
    public void dispose() {
        // Requests made after this fail because getClient copies mClient.
        mClient = null;
        mScratchDir = null;
    }

    @Override
    public TempFile downloadFile(@Nonnull Request request) throws IOException {
        return downloadFile(request, null);
    }

    @Override
    public TempFile downloadFile(@Nonnull Request request, final IProgressListener listener) throws IOException {
        Guard.againstNull(request, "request");

        // A copy from getClient, so the interceptor below is added to the copy and not to mClient.
        final OkHttpClient client = getClient();

        if (listener != null) {
            // A network interceptor swaps each response body for one that reports bytes read to
            // the listener as the body is consumed.
            client.networkInterceptors().add(new Interceptor() {
                @Override public Response intercept(Chain chain) throws IOException {
                    Response originalResponse = chain.proceed(chain.request());
                    return originalResponse.newBuilder()
                            .body(new ProgressResponseBody(originalResponse.body(), listener))
                            .build();
                }
            });
        }

        final Response response = client.newCall(request).execute();

        if (!response.isSuccessful()) {
            final int code = response.code();
            // The body is closed before throwing so the connection is released.
            response.body().close();

            if (code == 404) {
                throw new FileNotFoundException("404 File Not Found. " + response.request().httpUrl());
            }

            throw new IOException("Unexpected code " + code);
        }

        // The temp file is named with a beam_ prefix and a .raw suffix in the scratch directory.
        final TempFile tempFile = mTempFileFactory.create(mScratchDir, "beam_", ".raw");
        try {
            tempFile.write(getResponseBody(response));

            LOG.debug("Downloaded {} size: {}", response.request().urlString(), ByteSize.toString(tempFile.size()));

            return tempFile;
        } catch (IOException ex) {
            // A failed write deletes the temp file before rethrowing, so the caller never gets a
            // partly written file.
            tempFile.delete();
            throw ex;
        }
    }

    @Override
    public TempFile downloadFile(@Nonnull String url) throws IOException {
        return downloadFile(url, null);
    }

    @Override
    public TempFile downloadFile(@Nonnull String url, IProgressListener listener) throws IOException {
        // FORCE_NETWORK skips the HTTP cache, so every download goes to the server.
        final Request request = new Request.Builder()
                .url(url)
                .cacheControl(CacheControl.FORCE_NETWORK)
                .build();

        return downloadFile(request, listener);
    }

    @Override
    public String downloadString(@Nonnull Request request) throws IOException {
        // Reads the whole decoded body as UTF-8 text.
        return VFiles.readUtf8(downloadStringAsSource(request));
    }

    @Override
    public String downloadString(@Nonnull String url) throws IOException {
        return VFiles.readUtf8(downloadStringAsSource(url));
    }

    @Override
    public BufferedSource downloadStringAsSource(@Nonnull Request request) throws IOException {
        Guard.againstNull(request, "request");

        final Response response = getClient().newCall(request).execute();
        if (!response.isSuccessful()) {
            response.body().close();
            if (response.code() == 404) {
                throw new FileNotFoundException("The file could not be located. " + response.request().httpUrl());
            } else {
                throw new IOException("Unexpected code " + response.code());
            }
        }

        return getResponseBody(response);
    }

    @Override
    public BufferedSource downloadStringAsSource(@Nonnull String url) throws IOException {
        final URI uri = URI.create(url);
        // For a file URI the local file is opened directly, with no status check or gzip handling.
        if (uri.getScheme().equalsIgnoreCase(FILE_SCHEME)) {
            return Okio.buffer(Okio.source(new File(uri)));
        } else {
            final Request request = new Request.Builder()
                    .url(url)
                    .cacheControl(CacheControl.FORCE_NETWORK)
                    .build();

            return downloadStringAsSource(request);
        }
    }

    public OkHttpClient getClient() {
        // Each call returns a new copy, so changes made to it do not reach the stored client.
        return mClient.clone();
    }

    @Override
    public void setClient(OkHttpClient client) {
        mClient = client;
    }

    /**
     * Wraps a response body so that each read reports progress; length and content type come from
     * the wrapped body.
     */
    private static class ProgressResponseBody extends ResponseBody {
        private final ResponseBody sourceBody;
        private final IProgressListener listener;
        private BufferedSource bufferedSource;

        public ProgressResponseBody(ResponseBody responseBody, IProgressListener progressListener) {
            this.sourceBody = responseBody;
            this.listener = progressListener;
        }

        private Source wrapSource(Source source) {
            return new ForwardingSource(source) {
                // A running total kept for the life of this wrapped source.
                long bytesRead = 0l;

                @Override public long read(Buffer sink, long byteCount) throws IOException {
                    long delta = super.read(sink, byteCount);
                    // A read of -1 marks the end and adds nothing; for example reads of 8192 then
                    // -1 report 8192 twice, the second time with done true.
                    bytesRead += ((delta == -1) ? 0 : delta);
                    listener.update(bytesRead, sourceBody.contentLength(), delta == -1);

                    return delta;
                }
            };
        }

        @Override public long contentLength() throws IOException {
            return sourceBody.contentLength();
        }

        @Override public MediaType contentType() {
            return sourceBody.contentType();
        }

        @Override public BufferedSource source() throws IOException {
            // Built once and reused, so every caller reads the same counting source and the total
            // is not reset.
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(wrapSource(sourceBody.source()));
            }

            return bufferedSource;
        }
    }
}
