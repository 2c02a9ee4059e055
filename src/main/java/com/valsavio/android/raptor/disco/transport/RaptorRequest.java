/*
 * Base for every outgoing call. A subclass supplies the address and HTTP method, and the
 * constructor records the API name, the response class that Messenger parses into, and the
 * starting headers. Each instance gets a new random UUID as its correlation id, sent in
 * X-CorrelationId, along with a fixed client type header.
 */
package com.valsavio.android.raptor.disco.transport;

import com.squareup.okhttp.Headers;

import java.util.HashMap;
import java.util.UUID;

public abstract class RaptorRequest<TResponse extends RaptorResponse>
{
    static final String CLIENT_TYPE_ID = "X-ClientTypeId";
    static final String CORRELATION_ID = "X-CorrelationId";
    private static final String CLIENT_TYPE_VALUE = "38";
    public static final String GET = "GET";
    public static final String POST = "POST";

    private final String mApiName;
    private Class<TResponse> mResponseType;
    private String mCorrelationId;
    private HashMap<String, String> mHeaders = new HashMap<>();


    protected RaptorRequest(String apiName, Class<TResponse> responseType)
    {
        mApiName = apiName;
        mResponseType = responseType;

        mCorrelationId = UUID.randomUUID().toString();
        addHeader(CORRELATION_ID, mCorrelationId);

        addHeader(CLIENT_TYPE_ID, String.valueOf(CLIENT_TYPE_VALUE));
    }

    protected void addHeader(String name, String value)
    {
        mHeaders.put(name, value);
    }

    public abstract String getAddress();

    public String getApiName()
    {
        return mApiName;
    }

    public abstract String getHttpMethod();

    public String getCorrelationId()
    {
        return mCorrelationId;
    }

    public Headers getHeaders()
    {
        return Headers.of(mHeaders);
    }

    public Class<TResponse> responseType()
    {
        return mResponseType;
    }
}
