/*
 * Sends RaptorRequest objects over OkHttp and returns a Bolts task that a ResponseCallback
 * completes. The constructor sets the timeouts and builds one Gson that both serializes request
 * bodies and parses responses, using custom deserializers for push protocol, games and jackpot
 * responses. sendAsync builds the OkHttp request, queues it and returns at once; the callback
 * completes the task later, when OkHttp reports back.
 */
package com.valsavio.android.raptor.disco.transport;

import bolts.Task;

import com.valsavio.android.raptor.disco.game.GetGamesResponse;
import com.valsavio.android.raptor.disco.progressive.JackpotsResponse;
import com.valsavio.android.raptor.disco.push.PushProtocolsResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.internal.http.HttpMethod;

import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Messenger
{
    private static final Logger LOG = LoggerFactory.getLogger(Messenger.class);
    static final String MEDIA_TYPE_JSON = "application/json";
    private OkHttpClient mHttpClient = new OkHttpClient();
    private Gson mGson;

    public Messenger()
    {
        mHttpClient.setConnectTimeout(10, TimeUnit.SECONDS);
        mHttpClient.setReadTimeout(20, TimeUnit.SECONDS);
        mHttpClient.setWriteTimeout(20, TimeUnit.SECONDS);

        // excludeFieldsWithoutExposeAnnotation keeps base request fields such as headers and
        // correlation id out of JSON bodies, and limits what is read into ApiError to its exposed
        // fields.
        mGson = new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .registerTypeAdapter(PushProtocolsResponse.class, PushProtocolsResponse.DESERIALIZER)
                .registerTypeAdapter(GetGamesResponse.class, GetGamesResponse.DESERIALIZER)
                .registerTypeAdapter(JackpotsResponse.class, JackpotsResponse.DESERIALIZER)
                .create();
    }


    private <TRequest extends RaptorRequest> Request buildRequest(TRequest request)
    {
        // Starts as GET; the request's method string only decides whether a body is attached.
        Request.Builder builder =
                new Request.Builder()
                        .url(request.getAddress())
                        .headers(request.getHeaders())
                        .get();

        // Any method that needs a body is sent as POST with the request serialized to JSON, so a
        // subclass reporting PUT is still sent as POST.
        if (HttpMethod.requiresRequestBody(request.getHttpMethod()))
        {
            String json = mGson.toJson(request);
            builder = builder.post(RequestBody.create(MediaType.parse(MEDIA_TYPE_JSON), json));
        }

        return builder.build();
    }

    public Gson getGson()
    {
        return mGson;
    }

    public <TRequest extends RaptorRequest<TResponse>,
            TResponse extends RaptorResponse> Task<TResponse> sendAsync(TRequest request)
    {
        Request okRequest = buildRequest(request);

        // Built raw because the response class is only known at runtime, which makes the generic
        // cast unchecked.
        @SuppressWarnings("unchecked")
        ResponseCallback<TResponse> callback = new ResponseCallback(
                request.getApiName(),
                mGson,
                request.responseType());

        LOG.trace("Sending Request. [" + request.getClass().getSimpleName() + "]");
        mHttpClient.newCall(okRequest).enqueue(callback);

        return callback.getTask();
    }

    /**
     * Package-private hook for replacing the client; a replacement does not get the timeouts set
     * in the constructor.
     */
    void setHttpClient(final OkHttpClient httpClient)
    {
        mHttpClient = httpClient;
    }
}
