/*
 * Collects the integer tag type codes carried in the first field of each TagHeader. They are plain
 * int constants so they can appear directly as switch cases against getTagType.
 */
package com.valsavio.android.raptor.login;

public final class TagEnums {

    public static final int TAG_ACQUISITION_TYPE = 0x0098;
    public static final int TAG_APS_CONTRIBUTION = 0x0087;
    public static final int TAG_APS_GAME_PAY_JACKPOT = 0x0088;
    public static final int TAG_APS_GAME_PAY_JACKPOT_INFO = 0x0089;
    public static final int TAG_APS_GAME_PAY_PLAY_VIEW = 0x0086;
    public static final int TAG_APS_GAME_PLAY = 0x008A;
    public static final int TAG_APS_SERVERID = 0x0096;
    public static final int TAG_ARRAY_HEADER = 0x0003;
    public static final int TAG_ARRAY_STRUCT = 0x0002;
    public static final int TAG_AUTO_REG_DATA = 0x0095;
    public static final int TAG_CLIENT_FILE_VERSION = 0x0083;
    public static final int TAG_CLIENT_INFORMATION = 0x0081;
    public static final int TAG_CLIENT_LANGUAGE_CODE = 0x0093;
    public static final int TAG_CLIENT_LOGIN_CREDENTIALS = 0x0092;
    public static final int TAG_CLIENT_UPDATE_LOGIN_CREDENTIALS = 0x0094;
    /**
     * TAG_COMMON_FIRST, TAG_ERROR and TAG_FIRST all equal 0, so at most one of them can be a case
     * label in any single switch.
     */
    public static final int TAG_COMMON_FIRST = 0x0000;
    public static final int TAG_COMMON_LAST = 0x0080;
    public static final int TAG_ERROR = 0x0000;
    public static final int TAG_FIRST = 0x0000;
    public static final int TAG_FOBT_V3_BET_INFO = 0x008C;
    public static final int TAG_FOBT_V3_CONFIG_INFO = 0x008D;
    public static final int TAG_LAST = 0x0097;
    public static final int TAG_LOYALTYPOINT_BALANCE = 0x0001;
    public static final int TAG_MACHINE_IDENTIFIER = 0x0082;
    public static final int TAG_NEW_GAMES = 0x0090;
    /**
     * TAG_NULL is -1, below every other code here.
     */
    public static final int TAG_NULL = -1;
    public static final int TAG_RECOMMENDED_GAMES = 0x0091;
    public static final int TAG_REMTERM_PURCHASE_DENOM = 0x008B;
    public static final int TAG_REMTERM_VOUCHER = 0x008F;
    public static final int TAG_REMTERM_VOUCHER_ALLOCATION = 0x008E;
    public static final int TAG_SERVERID = 0x0084;
    /**
     * Of these codes, the reply parsers here switch on TAG_ACQUISITION_TYPE, TAG_AUTO_REG_DATA and
     * TAG_SESSION_AUTH_TOKEN. The client information, language code and login credentials codes
     * label outgoing tags.
     */
    public static final int TAG_SESSION_AUTH_TOKEN = 0x007F;
    public static final int TAG_USER_BALANCE = 0x0085;

    private TagEnums() {
    }
}
