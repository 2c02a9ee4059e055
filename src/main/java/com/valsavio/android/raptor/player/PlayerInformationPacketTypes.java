/*
 * Packet type ids for the player information module. Requests and responses come in pairs, and
 * each response id is its request id plus one: for example 2053 for machine info and 2054 for its
 * reply.
 */
package com.valsavio.android.raptor.player;

/**
 * Enumeration representing the different player information packet types.
 * 
 */
public final class PlayerInformationPacketTypes {
    public static final int PlayerInformationRequest = 2049;
    public static final int PlayerInformationResponse = 2050;
    public static final int PlayerBetsOnTableRequest = 2051;
    public static final int PlayerBetsOnTableResponse = 2052;
    public static final int PlayerMachineInfoRequest = 2053;
    public static final int PlayerMachineInfoResponse = 2054;
    public static final int PlayerDetailsRequest = 2055;
    public static final int PlayerDetailsResponse = 2056;
    public static final int RegulatedInfoRequest = 2057;
    public static final int RegulatedInfoResponse = 2058;

    protected PlayerInformationPacketTypes() {
    }
}
