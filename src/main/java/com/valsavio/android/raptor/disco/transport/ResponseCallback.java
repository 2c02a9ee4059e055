/*
 * Turns one OkHttp callback into a Bolts task. onFailure handles transport errors, while
 * onResponse parses a 2xx body into the response type or builds an ApiError, and sets either a
 * result or an error on the task. Failures are also counted as metrics: connection errors are
 * keyed by exception class name or HTTP status, and server errors by application, status and
 * diagnostic code.
 */
package com.valsavio.android.raptor.disco.transport;

import bolts.Task;
import bolts.TaskCompletionSource;

import com.valsavio.android.metrics.IMetricContext;
import com.valsavio.android.metrics.IMetricsLogger;
import com.valsavio.android.metrics.MetricContext;
import com.valsavio.android.metrics.MetricsManager;
import com.valsavio.android.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class ResponseCallback<TResponse extends RaptorResponse> implements Callback
{
    private final TaskCompletionSource<TResponse> completionSource = new TaskCompletionSource<>();
    /**
     * Static, so every callback logs to the logger MetricsManager returned when this class was
     * initialized.
     */
    private static final IMetricsLogger metricsLogger = MetricsManager.getMetricsLogger();
    private final String apiName;
    private static final Logger LOG = LoggerFactory.getLogger(ResponseCallback.class);
    private final Gson gson;
    private final Class<TResponse> responseType;

    ResponseCallback(final String apiName, final Gson gson, final Class<TResponse> responseType)
    {
        this.apiName = apiName;
        this.gson = gson;
        this.responseType = responseType;
    }

    private void recordApiError(final ApiError error)
    {

        final String errorApiName = error.getApplication();

        // Without an application name the error is not counted as a server error; it is recorded
        // as a connection error named by the HTTP status, e.g. "503".
        if (StringUtils.isNullOrEmpty(errorApiName))
        {
            recordConnectionError(Integer.toString(error.getResponseCode()));
        }
        else
        {
            final String httpStatus = Integer.toString(error.getResponseCode());
            final String diagnosticCode = Integer.toString(error.getCode());

            // The apiName node here is the application from the error body, whereas
            // recordConnectionError uses the request's own API name.
            final IMetricContext context = MetricContext.count("apiError.${productId}.${apiName}.${httpStatus}.${diagnosticCode}");
            context.putNode("apiName", errorApiName);
            context.putNode("httpStatus", httpStatus);
            context.putNode("diagnosticCode", diagnosticCode);
            metricsLogger.log(context);
        }
    }

    private void handleFailedResponse(Response response) throws IOException
    {
        final ApiError apiError = RaptorResponse.buildError(response, gson);
        recordApiError(apiError);
        LOG.error("Built Error Response");
        // Failing the task with the ApiError lets callers read the HTTP status, diagnostic code
        // and correlation id from the task's error.
        completionSource.setError(apiError);
    }

    private void recordConnectionError(final String errorName)
    {
        final IMetricContext context = MetricContext.count("connectionerror.${productId}.${apiName}.${sanitizedShortError}");
        context.putNode("apiName", apiName);
        context.putNode("sanitizedShortError", errorName);
        metricsLogger.log(context);
    }

    public Task<TResponse> getTask()
    {
        return completionSource.getTask();
    }

    @Override
    public void onFailure(final Request request, final IOException throwable)
    {
        // The exception's simple class name, such as UnknownHostException, becomes the error
        // segment, so messages with varying detail do not split the metric.
        recordConnectionError(throwable.getClass().getSimpleName());
        completionSource.setError(throwable);
    }

    @Override
    public void onResponse(final Response response) throws IOException
    {
        if (response.isSuccessful())
        {
            try
            {
                final TResponse rtn = RaptorResponse.build(response, responseType, gson);
                LOG.trace("Received successful response.");
                completionSource.setResult(rtn);
            }
            catch (final JsonParseException exception)
            {
                handleFailedResponse(response);
            }
        }
        else
        {
            handleFailedResponse(response);
        }
        // dispose of the underlying buffered data.
        response.body().close();
    }
}
