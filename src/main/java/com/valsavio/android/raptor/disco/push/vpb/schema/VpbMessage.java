/*
 * Mirrors the Message object of a VPB payload, mapping JSON keys to fields through
 * @SerializedName. Six accessors are offered. The client and module ids come from the nested Game
 * object, whose VpbGame getters narrow them to int.
 */
package com.valsavio.android.raptor.disco.push.vpb.schema;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class VpbMessage {

    /**
     * Determines if the message is Rich Media content or not.
     */
    @Expose
    @SerializedName("IsRmmMessage")
    private boolean mIsRmmMessage;

    /**
     * If the JSON has no Game, this stays null, and clientId and moduleId then return -1.
     */
    @Expose
    @SerializedName("Game")
    private VpbGame mGame;

    @Expose
    @SerializedName("PacketText")
    private String mPacketText;

    @Expose
    @SerializedName("Message")
    private String mMessage;

    @Expose
    @SerializedName("MessageType")
    private int mMessageType;

    @Expose
    @SerializedName("PacketType")
    private int mPacketType;

    @Expose
    @SerializedName("MessageText")
    private String mMessageText;

    @Expose
    @SerializedName("MessageIdentifier")
    private String mMessageIdentifier;

    @Expose
    @SerializedName("Title")
    private String mTitle;

    @Expose
    @SerializedName("URL")
    private String mURL;

    @Expose
    @SerializedName("PostData")
    private String mPostData;

    @Expose
    @SerializedName("HyperLink")
    private String mHyperLink;

    /**
     * VpbGame turns any id that is not positive or not below Integer.MAX_VALUE into -1: 0 and
     * 3000000000 both give -1, while 42 gives 42.
     */
    public int clientId() {
        return mGame == null ? -1 : mGame.getClientId();
    }

    public boolean isRmm() {
        return mIsRmmMessage;
    }

    public String messageIdentifier() {
        return mMessageIdentifier;
    }

    public int messageType() {
        return mMessageType;
    }

    public int moduleId() {
        return mGame == null ? -1 : mGame.getModuleId();
    }

    public String url() {
        return mURL;
    }
}
