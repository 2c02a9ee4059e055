/*
 * Carries a server error as a throwable. Gson fills the exposed application, code, metadata and
 * message fields from a failed response body. RaptorResponse.buildError then sets the HTTP status
 * and correlation id on it before ResponseCallback fails the caller's task with it.
 */
package com.valsavio.android.raptor.disco.transport;

import com.valsavio.android.raptor.disco.login.schema.Metadata;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings({"WeakerAccess", "unused"})
public class ApiError extends Exception {

    @Expose
    @SerializedName("application")
    private String mApplication;
    @Expose
    @SerializedName("code")
    private int mCode = -1;
    // Has no @Expose, so Gson never fills it; it is only set through setCorrelationId from the
    // response header.
    private String mCorrelationId;
    @Expose
    @SerializedName("metadata")
    private Metadata mMetadata;
    @Expose
    @SerializedName("message")
    private String mMessage;
    private int mResponseCode;

    public ApiError() {
    }

    public ApiError(final int code) {
        mCode = code;
    }

    public ApiError(final String message) {
        super(message);
        mMessage = message;
    }

    public String getApplication() {
        return mApplication;
    }

    public int getCode() {
        return mCode;
    }

    public String getCorrelationId() {
        return mCorrelationId;
    }

    // Returns the exposed message field rather than the text passed to super, so an instance
    // parsed from JSON reports the body's message, or null if the body had none.
    @Override
    public String getMessage() {
        return mMessage;
    }

    public int getResponseCode() {
        return mResponseCode;
    }

    public void setCorrelationId(final String correlationId) {
        mCorrelationId = correlationId;
    }

    public void setResponseCode(final int responseCode) {
        mResponseCode = responseCode;
    }
}
