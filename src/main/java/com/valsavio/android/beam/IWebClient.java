package com.valsavio.android.beam;

import com.valsavio.android.IDisposable;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import java.io.IOException;

import javax.annotation.Nonnull;

import okio.BufferedSource;

/**
 * Provides basic access to a web client, enabling a client to download a string from a server.
 */
public interface IWebClient extends IDisposable {
    /**
     * Sets the Client used by Beam.
     *
     * @param client An OkHttp client.
     */
    void setClient(OkHttpClient client);

    /**
     * Downloads a file from the specified URL.
     *
     * @param url The URL to the file.
     * @return A TempFile representing the raw file.
     * @throws IOException  An I/O error was encountered.
     */
    TempFile downloadFile(@Nonnull String url) throws IOException;

    /**
     * Downloads a file from the specified URL.
     *
     * @param url The URL to the file.
     * @return A TempFile representing the raw file.
     * @throws IOException  An I/O error was encountered.
     */
    TempFile downloadFile(@Nonnull String url, IProgressListener listener) throws IOException;

    /**
     * Downloads a file for the specified request.
     *
     * @param request The OkHttp request to execute.
     * @return A TempFile representing the raw file.
     * @throws IOException  An I/O error was encountered.
     */
    TempFile downloadFile(@Nonnull Request request) throws IOException;

    /**
     * Downloads a file for the specified request.
     *
     * @param request The OkHttp request to execute.
     * @return A TempFile representing the raw file.
     * @throws IOException  An I/O error was encountered.
     */
    TempFile downloadFile(@Nonnull Request request, IProgressListener listener) throws IOException;

    /**
     * Downloads a string from the specified URL.
     *
     * @param url The URL to fetch.
     * @return The string.
     * @throws IOException  An I/O error was encountered.
     */
    String downloadString(@Nonnull String url) throws IOException;

    /**
     * Downloads a string from the specified request.
     *
     * @param request The HTTP request to fetch.
     * @return The string.
     * @throws IOException  An I/O error was encountered.
     */
    String downloadString(@Nonnull Request request) throws IOException;

    /**
     * Downloads a string from the specified URL.
     *
     * @param url The HTTP URL to fetch.
     * @return The string.
     * @throws IOException  An I/O error was encountered.
     */
    BufferedSource downloadStringAsSource(@Nonnull String url) throws IOException;

    /**
     * Downloads a string from the specified request.
     *
     * @param request The HTTP request to fetch.
     * @return The string.
     * @throws IOException  An I/O error was encountered.
     */
    BufferedSource downloadStringAsSource(@Nonnull Request request) throws IOException;

    /**
     * Callback for download progress, passed to the downloadFile overloads that take a listener.
     */
    public static interface IProgressListener {
        /**
         * Both counts are long. Compute a fraction as a double, since long division gives 0 before
         * the end: 512 of 2048 bytes is 0.25, or 25%.
         */
        public void update(long totalBytesRead, long contentLength, boolean done);
    }
}
