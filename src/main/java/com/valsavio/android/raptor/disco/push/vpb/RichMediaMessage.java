/*
 * Builds a rich media response from a parsed VpbPayload and keeps only the message identifier,
 * which it exposes as the GUID. create is the only way to get an instance. It calls
 * payload.message() without a null check, so the payload must carry a Message.
 */
package com.valsavio.android.raptor.disco.push.vpb;

import com.valsavio.android.raptor.disco.push.vpb.schema.VpbMessage;
import com.valsavio.android.raptor.disco.push.vpb.schema.VpbPayload;
import com.valsavio.android.raptor.vpb.IRichMediaMessageResponse;

public class RichMediaMessage implements IRichMediaMessageResponse {

    private String mGUID;

    /**
     * Private constructor: use create().
     */
    private RichMediaMessage() {}

    public static RichMediaMessage create(VpbPayload payload) {
        VpbMessage message = payload.message();
        RichMediaMessage rmcmsg = new RichMediaMessage();
        rmcmsg.mGUID = message.messageIdentifier();
        return rmcmsg;
    }

    @Override
    public String getGUID() {
        return mGUID;
    }
}
