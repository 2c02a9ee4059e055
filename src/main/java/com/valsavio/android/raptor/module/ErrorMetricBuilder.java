/*
 * Produces COUNT metric contexts for module errors under the base key "error". The error() factory
 * binds a module identifier, and a code() call then appends the lower-cased code, the module id
 * and the client id as subkeys before building. Int and ErrorPacketType codes are converted to
 * strings and passed to the String overload, and serviceNotAvailable passes a fixed code.
 */
package com.valsavio.android.raptor.module;

import com.valsavio.android.metrics.IMetricContext;
import com.valsavio.android.metrics.MetricContextBuilder;
import com.valsavio.android.metrics.MetricType;
import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.raptor.error.ErrorPacketType;
import com.valsavio.android.util.Guard;

import java.util.Locale;

import javax.annotation.Nonnull;

/**
 * Builds a metric context for logging errors from raptor to metrics.
 */
public class ErrorMetricBuilder extends MetricContextBuilder {
    private static final String ERROR_BASEKEY = "error";
    private static final String TOKEN_CLIENT_ID = "${clientId}";
    private static final String TOKEN_MODULE_ID = "${moduleId}";

    public static final String SERVICE_NOT_AVAILABLE_ERROR_CODE = "ServiceNotAvailable";

    private ErrorMetricBuilder() {
        super(ERROR_BASEKEY);
    }

    /**
     * The constructor is private, so this factory is the only way to get a builder, and it always
     * sets the module first.
     */
    public static ErrorMetricBuilder error(@Nonnull ModuleIdentifier moduleIdentifier) {
        return new ErrorMetricBuilder().module(moduleIdentifier);
    }

    private ErrorMetricBuilder module(@Nonnull ModuleIdentifier moduleIdentifier) {
        Guard.againstNull(moduleIdentifier, "moduleIdentifier");

        mModuleIdentifier = moduleIdentifier;
        return this;
    }

    public IMetricContext code(int errorCode) {
        return code(String.valueOf(errorCode));
    }

    public IMetricContext code(@Nonnull ErrorPacketType packetType) {
        return code(packetType.getValue());
    }

    public IMetricContext code(@Nonnull String errorCode) {
        Guard.againstNull(errorCode, "errorCode");

        // Locale.ROOT keeps the key independent of device locale, e.g. "ServiceNotAvailable"
        // becomes "servicenotavailable".
        subkey(errorCode.toLowerCase(Locale.ROOT));

        // We will aim to always have a module and client id token to maintain the key structure.

        if (mModuleIdentifier != null) {
            // For code 5, module 7 and client 2, the subkeys "5", 7 and 2 are appended in that
            // order.
            subkey(mModuleIdentifier.getModuleId()).subkey(mModuleIdentifier.getClientId());
        } else {
            subkey(TOKEN_MODULE_ID).subkey(TOKEN_CLIENT_ID);
        }

        return build(MetricType.COUNT);
    }

    public IMetricContext serviceNotAvailable() {
        return code(SERVICE_NOT_AVAILABLE_ERROR_CODE);
    }

    /**
     * Set only by module(), which rejects null.
     */
    private ModuleIdentifier mModuleIdentifier;
}
