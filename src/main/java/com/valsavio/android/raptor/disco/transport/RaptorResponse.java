/*
 * Base type for parsed responses, and the place where OkHttp responses are converted.
 * ResponseCallback calls build to turn a successful response into the requested type, and
 * buildError to turn a failed one into an ApiError. The parsed object's headers and raw text are
 * set after Gson creates it, because they are not part of the JSON.
 */
package com.valsavio.android.raptor.disco.transport;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RaptorResponse
{
    private static final Logger LOG = LoggerFactory.getLogger(RaptorResponse.class);
    private Map<String, String> mHeaders;
    private String mRawResponse;

    protected RaptorResponse()
    {
    }

    @SuppressWarnings("unchecked")
    static <TResponse extends RaptorResponse> TResponse build(final Response response,
                                                              final Class<TResponse> responseType,
                                                              final Gson gson) throws IOException
    {
        Map<String, String> headers = new HashMap<>();
        // Only one value per header name is kept, since Headers.get returns the last value for
        // that name.
        for (String key : response.headers().names())
        {
            headers.put(key, response.headers().get(key));
        }

        String raw = "";
        ResponseBody body = response.body();
        if (body != null)
        {
            raw = body.string();
        }
        // An empty body becomes "{}" so that Gson returns an object with default fields instead of
        // null, which the setHeaders call would fail on.
        if (raw.isEmpty())
        {
            raw = "{}";
        }

        // A malformed body throws JsonParseException, which ResponseCallback catches and turns
        // into an error.
        TResponse rtn = gson.fromJson(raw, responseType);
        rtn.setHeaders(headers);
        rtn.setRawResponse(raw);

        LOG.debug("Parsed Response. [" + rtn.getClass().getSimpleName() + "]");

        return rtn;
    }

    /**
     * The response code and correlation id are set whether or not the body holds an error.
     */
    static ApiError buildError(final Response response, final Gson gson) throws IOException
    {
        final String message = "Error handling request. [" + response.code() + "]";

        ApiError apiError = new ApiError(message);

        final ResponseBody body = response.body();
        if (body != null)
        {
            String raw = body.string();
            if (!raw.isEmpty())
            {
                try
                {
                    // Replaces the fallback error, so the parsed one carries the body's message
                    // field instead of the status text.
                    apiError = gson.fromJson(raw, ApiError.class);
                }
                catch (final JsonParseException exception)
                {
                    LOG.warn("Error attempting to parse JSON.", exception);
                }
            }
        }

        apiError.setResponseCode(response.code());
        apiError.setCorrelationId(response.header(RaptorRequest.CORRELATION_ID));

        LOG.error("Error handling request. [" + response.code() + "] [" + apiError.getApplication() + "]");
        return apiError;
    }

    public Map<String, String> getHeaders()
    {
        return mHeaders;
    }

    public String getRawResponse()
    {
        return mRawResponse;
    }

    protected void setHeaders(final Map<String, String> headers)
    {
        mHeaders = headers;
    }

    protected void setRawResponse(final String rawResponse)
    {
        mRawResponse = rawResponse;
    }
}
