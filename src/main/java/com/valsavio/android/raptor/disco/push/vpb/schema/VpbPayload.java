/*
 * The top-level object parsed by VpbMessageBuilder, holding the nested Message and a
 * PendingMessage flag.
 */
package com.valsavio.android.raptor.disco.push.vpb.schema;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class VpbPayload {

    @Expose
    @SerializedName("Message")
    private VpbMessage mMessage;

    @Expose
    @SerializedName("PendingMessage")
    private boolean mPendingMessage;

    /**
     * Determines if the payload is Rich Media content or not.
     */
    public boolean isRmm() {
        // A payload without a Message counts as not rich media instead of throwing.
        return mMessage == null ? false : mMessage.isRmm();
    }

    public VpbMessage message() {
        return mMessage;
    }
}
