package com.valsavio.android.raptor.module;

import com.valsavio.android.metrics.IMetricsLogger;
import com.valsavio.android.metrics.MetricsManager;
import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.raptor.error.IErrorResponse;
import com.valsavio.android.raptor.packets.CommonPacketTypes;
import com.valsavio.android.raptor.packets.IRequest;
import com.valsavio.android.raptor.packets.IResponse;
import com.valsavio.android.raptor.socket.IRaptorSocket;
import com.valsavio.android.util.Guard;

import java.io.IOException;

import javax.annotation.Nonnull;

/**
 * Facilitates the sending and receiving of messages for a module.
 */
public abstract class Module<TListener extends IModuleListener> implements IModule {
    /**
     * One logger is fetched when the class loads and is shared by every module.
     */
    private static final IMetricsLogger METRICS = MetricsManager.getMetricsLogger();

    private final ModuleIdentifier mModuleIdentifier;
    private final IRaptorSocket mRaptor;
    private TListener mModuleListener = null;

    /**
     * Initializes a new instance of the {@link Module} for the corresponding RAPTOR protocol
     * server, using the specified {@link ModuleIdentifier}.
     * @param raptor Used to perform communication with the server.
     */
    protected Module(@Nonnull ModuleIdentifier moduleIdentifier,
                     @Nonnull IRaptorSocket raptor) {
        Guard.againstNull(moduleIdentifier, "moduleIdentifier");
        Guard.againstNull(raptor, "socket");

        mRaptor = raptor;
        mRaptor.addModule(this);
        mModuleIdentifier = moduleIdentifier;
    }

    /**
     * Determines whether this module is able to handle the specified response.
     */
    protected boolean canHandleResponse(IResponse response) {
        // Only the module id is compared, so a response for any client id with the same module id
        // is accepted here.
        return response.getHeader().getModuleId() == mModuleIdentifier.getModuleId();
    }

    protected abstract void doHandleError(IErrorResponse response);

    protected abstract void doHandleNotAvailable(IResponse response);

    protected abstract void doHandleResponse(IResponse response) throws IOException;

    /**
     * Gets the {@link ModuleIdentifier} used to identify this module's messages (requests and
     * responses) to the corresponding RAPTOR server.
     */
    @Override
    public ModuleIdentifier getIdentifier() {
        return mModuleIdentifier;
    }

    /**
     * Gets the module id to identify this module's messages (requests and
     * responses) to the corresponding RAPTOR server.
     */
    @Override
    public int getModuleId() {
        return mModuleIdentifier.getModuleId();
    }

    /**
     * Gets the listener associated with this module.
     * @return An instance of <c>TListener</c>, if set; <c>null</c>, otherwise.
     */
    protected TListener getModuleListener() {
        return mModuleListener;
    }

    @Override
    public void handleError(IErrorResponse response) {
        // Errors are filtered through isForModule, not canHandleResponse, so error routing follows
        // its own rule.
        if (response.isForModule(getModuleId())) {
            if (hasModuleListener()) {
                TListener moduleListener = getModuleListener();

                // The order is listener, then doHandleError, then the metric. If either handler
                // throws, the metric is not logged.
                moduleListener.onError(getModuleId(), response.getErrorCode());
            }

            doHandleError(response);

            METRICS.log(ErrorMetricBuilder.error(getIdentifier()).code(response.getErrorCode()));
        }
    }

    @Override
    public void handleResponse(IResponse response) throws IOException {
        if (canHandleResponse(response)) {
            // ServiceNotAvailable is intercepted here, so doHandleResponse never sees that packet
            // type. The metric is logged first, so it is recorded even if doHandleNotAvailable
            // throws.
            if (response.getPacketType() == CommonPacketTypes.ServiceNotAvailable) {
                METRICS.log(ErrorMetricBuilder.error(getIdentifier()).serviceNotAvailable());
                doHandleNotAvailable(response);
            } else {
                doHandleResponse(response);
            }
        }
    }

    /**
     * Determines whether this module is associated with a <c>TListener</c>.
     */
    protected boolean hasModuleListener() {
        return mModuleListener != null;
    }

    @Override
    public void onSocketReady() {
        // Intentionally blank.
    }

    /**
     * Releases the resources used by this <c>Module</c>.
     */
    @Override
    public void release() {
        // Only unregisters from the socket. The listener stays attached.
        mRaptor.removeModule(this);
    }

    /**
     * Sends a request for this module.
     * @param request The request to send.
     */
    public void sendRequest(IRequest request) {
        // The request goes to the socket unchanged. Its module identifier is not checked against
        // this module's.
        mRaptor.sendPacket(request);
    }

    /**
     * Associates a <c>TListener</c> with this module.
     * @param listener The listener to associate with this module.
     */
    public void setModuleListener(TListener listener) {
        // Passing null detaches the listener, and hasModuleListener() then returns false.
        mModuleListener = listener;
    }

    @Override
    public String toString() {
        return String.format("%s for %s", getClass().getSimpleName(), getIdentifier());
    }
}
