package com.valsavio.mobileweb.content.handlers;

import com.valsavio.android.IDisposable;
import com.valsavio.mobileweb.content.CachedResponse;
import com.valsavio.mobileweb.content.ProxyRequest;

/**
 * <h3>Processes some aspect of the {@link ProxyRequest}.</h3>
 * <p/>
 * A content processor returns {@link #STOP} or {@link #CONTINUE} which means to proceed to another
 * {@link ContentProcessor} or process the request locally.
 */
public interface ContentProcessor extends IDisposable {

    /**
     * Continue processing the request.
     */
    public static final boolean CONTINUE = true;

    /**
     * Stop processing the request.
     */
    public static final boolean STOP = false;

    /**
     * Method can be called at least once. Use any applicable request specifics to 'do something' with the specified
     * {@link CachedResponse}; for example, set the status code to
     * {@link java.net.HttpURLConnection#HTTP_NOT_FOUND} or call {@link CachedResponse#setBodyFromFile} to set a custom
     * response body.
     *
     * @param request  contains info on the request to be processed
     * @param response can be used to override the default response
     * @return {@link #CONTINUE} to proceed to the next processor, otherwise {@link #STOP}
     * @throws Exception if processing fails
     */
    public boolean process(ProxyRequest request, CachedResponse response) throws Exception;
}
