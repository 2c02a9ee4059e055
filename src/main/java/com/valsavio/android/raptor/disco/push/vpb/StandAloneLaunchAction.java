/*
 * Turns a parsed VpbPayload into a launch instruction: create copies the module id, client id, URL
 * and message type from the payload's message into a new instance, which is read back through the
 * getters. The payload must contain a Message, because message() is used without a null check.
 */
package com.valsavio.android.raptor.disco.push.vpb;

import com.valsavio.android.raptor.disco.push.vpb.schema.VpbMessage;
import com.valsavio.android.raptor.disco.push.vpb.schema.VpbPayload;
import com.valsavio.android.raptor.vpb.IStandAloneLaunchActionResponse;

public class StandAloneLaunchAction implements IStandAloneLaunchActionResponse {

    private int mClientId;
    private int mInstructionType;
    private int mModuleId;
    private String mUrl;

    /**
     * Private constructor: use create().
     */
    private StandAloneLaunchAction() {
        // create overwrites these defaults; if Game is missing, the ids still come out as -1
        // through VpbMessage's fallback.
        mInstructionType = -1;
        mModuleId = -1;
        mClientId = -1;
    }

    public static StandAloneLaunchAction create(VpbPayload payload) {
        VpbMessage message = payload.message();
        StandAloneLaunchAction launchAction = new StandAloneLaunchAction();
        launchAction.mModuleId = message.moduleId();
        launchAction.mClientId = message.clientId();
        launchAction.mUrl = message.url();
        launchAction.mInstructionType = message.messageType();
        return launchAction;
    }

    @Override
    public int getClientId() {
        return mClientId;
    }

    @Override
    public int getInstructionType() {
        return mInstructionType;
    }

    @Override
    public int getModuleId() {
        return mModuleId;
    }

    @Override
    public String getUrl() {
        return mUrl;
    }
}
