package com.valsavio.android.raptor.packets;

/**
 * Encapsulates enumeration constants to identify RAPTOR systems common requests.
 */
public final class CommonPacketTypes {

    /**
     * Holds only int constants. Being compile-time constants, they are copied into the code that
     * uses them, so changing one requires recompiling its users. ClientHeader sends the packet
     * type in 2 bytes, so every value must stay within 0 to 65535. Module compares response types
     * against ServiceNotAvailable (4). ConfigureStrategyRequest and ConfigureStrategyResponse are
     * derived from NextEventResponse, giving 20 + 1 = 21 and 21 + 1 = 22, so renumbering
     * NextEventResponse moves both.
     */
    protected CommonPacketTypes() {
    }

    /**
     * =0 Ping (on raptor)
     */
    public static final int Ping = 0;

    /**
     * =1 Ack
     */
    public static final int Ack = 1;

    /**
     * =2 Error (on raptor in case of unmapped packet error message)
     */
    public static final int Error = 2;

    /**
     * =3 Register module (device registration)
     */
    public static final int RegisterModule = 3;

    /**
     * =4 Service not available
     */
    public static final int ServiceNotAvailable = 4;

    /**
     * =5 Broadcast message (raptor server)
     */
    public static final int Broadcast = 5;

    /**
     * =6 Change the server to which the socket is connected
     */
    public static final int ChangeServer = 6;

    /**
     * =7 Xml request (raptor client)
     */
    public static final int XmlRequest = 7;

    /**
     * =8 Xml response (host server)
     */
    public static final int XmlResponse = 8;

    /**
     * =9 Xml broadcast (host server)
     */
    public static final int XmlBroadcast = 9;

    /**
     * =10 Xml error (host server or DB error)
     */
    public static final int XmlError = 10;

    /**
     * =11 Admin Command Request
     */
    public static final int AdminCommandRequest = 11;

    /**
     * =12 Admin Command Response
     */
    public static final int AdminCommandResponse = 12;

    /**
     * =13 Deregister module (device deregistration)
     */
    public static final int DeregisterModuleRequest = 13;

    /**
     * =14 Deregister modules response (host server)
     */
    public static final int DeregisterModuleResponse = 14;

    /**
     * =15 Version Request
     */
    public static final int VersionRequest = 15;

    /**
     * =16 Version Response
     */
    public static final int VersionResponse = 16;

    /**
     * =17 Watchdog Request
     */
    public static final int WatchdogRequest = 17;

    /**
     * =18 Watchdog Response
     */
    public static final int WatchdogReponse = 18;

    /**
     * =19 Next Event Request
     */
    public static final int NextEventRequest = 19;

    /**
     * =20 Next Event Response
     */
    public static final int NextEventResponse = 20;

    /**
     * =21 Configure Strategy Request
     */
    public static final int ConfigureStrategyRequest = NextEventResponse + 1;

    /**
     * =22 Configure Strategy Response
     */
    public static final int ConfigureStrategyResponse = ConfigureStrategyRequest + 1;

    /**
     * The types Ping through ConfigureStrategyResponse (0 to 22) lie below this value, and the
     * progressive types from 11000 lie above it. Each progressive constant is the previous one
     * plus 1, so ProgressiveAPSInitPlayViewResponse = 11000 + 12 = 11012. Inserting a constant
     * into the chain, or changing 11000, shifts every later value on the wire.
     */
    public static final int PKT_COMMON_LAST = 2048;

    /**
     * =11000 Progressive APS Server Contribute Request
     */
    public static final int ProgressiveAPSServerContributeRequest = 11000;

    /**
     * =11001 Progressive APS Server Contribute Response
     */
    public static final int ProgressiveAPSServerContributeResponse = ProgressiveAPSServerContributeRequest + 1;

    /**
     * =11002 Progressive APS Server Initialise Request
     */
    public static final int ProgressiveAPSServerInitialiseRequest = ProgressiveAPSServerContributeResponse + 1;

    /**
     * =11003 Progressive APS Server Initialise Response
     */
    public static final int ProgressiveAPSServerInitialiseResponse = ProgressiveAPSServerInitialiseRequest + 1;

    /**
     * =11004 Progressive APS Server Jackpot Won Request
     */
    public static final int ProgressiveAPSServerJackpotWonRequest = ProgressiveAPSServerInitialiseResponse + 1;

    /**
     * =11005 Progressive APS Server Jackpot Won Response
     */
    public static final int ProgressiveAPSServerJackpotWonResponse = ProgressiveAPSServerJackpotWonRequest + 1;

    /**
     * =11006 Progressive APS Server Jackpot Reset Notification
     */
    public static final int ProgressiveAPSServerJackpotResetNotification = ProgressiveAPSServerJackpotWonResponse + 1;

    /**
     * =11007 Progressive APS Server Max Jackpot Info Request
     */
    public static final int ProgressiveAPSServerMaxJackpotInfoRequest = ProgressiveAPSServerJackpotResetNotification + 1;

    /**
     * =11008 Progressive APS Server Max Jackpot Info Response
     */
    public static final int ProgressiveAPSServerMaxJackpotInfoResponse = ProgressiveAPSServerMaxJackpotInfoRequest + 1;

    /**
     * =11009 Progressive APS Server Hot Meter Request
     */
    public static final int ProgressiveAPSServerHotMeterRequest = ProgressiveAPSServerMaxJackpotInfoResponse + 1;

    /**
     * =11010 Progressive APS Server Hot Meter Response
     */
    public static final int ProgressiveAPSServerHotMeterResponse = ProgressiveAPSServerHotMeterRequest + 1;

    /**
     * =11011 Progressive APS Init Play View Request
     */
    public static final int ProgressiveAPSInitPlayViewRequest = ProgressiveAPSServerHotMeterResponse + 1;

    /**
     * =11012 Progressive APS Init Play View Response
     */
    public static final int ProgressiveAPSInitPlayViewResponse = ProgressiveAPSInitPlayViewRequest + 1;
}
