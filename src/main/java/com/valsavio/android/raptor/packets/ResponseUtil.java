package com.valsavio.android.raptor.packets;

import com.valsavio.android.vfs.Okios;

import okio.BufferedSource;

/**
 * Utility class to assist with {@link IResponse} functions.
 */
public final class ResponseUtil {
    private ResponseUtil() {
        // Just here to avoid anyone making an instance.
    }

    /**
     * Gets a {@link BufferedSource} which points to the specified <c>response</c>'s data.
     */
    public static BufferedSource getBufferedSource(IResponse response) {
        // Buffered responses are read from their stored bytes. Any other response is read through
        // getData().
        return (response instanceof IBufferedResponse)
                ? ((IBufferedResponse) response).source()
                : Okios.source(response.getData());
    }
}
