/*
 * Tests the Raptor client against the StandInRig server: setUp starts the client and waits for
 * ConnectedEvent, and tearDown closes the rig. Tests that need a player call login, which records
 * the session's login stream before sending the request. Helpers build XMan packets and read
 * numeric XML attributes; the last three tests check UTF-16 field reading, login-reply parsing and
 * how HTTP replies settle Bolts tasks, without using the rig's session.
 */
package com.valsavio.android.raptor;

import static com.valsavio.android.raptor.StandInRig.await;
import static com.valsavio.android.raptor.StandInRig.record;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.valsavio.android.raptor.disco.push.signalr.SignalRClient;
import com.valsavio.android.raptor.disco.transport.ApiError;
import com.valsavio.android.raptor.disco.transport.Messenger;
import com.valsavio.android.raptor.disco.transport.RaptorRequest;
import com.valsavio.android.raptor.disco.transport.RaptorResponse;
import com.valsavio.android.raptor.game.IGameProxy;
import com.valsavio.android.raptor.game.IGameResponse;
import com.valsavio.android.raptor.game.IXmlGameResponse;
import com.valsavio.android.raptor.game.ObservableGameProxy;
import com.valsavio.android.raptor.game.PacketFormat;
import com.valsavio.android.raptor.game.PartialXmlGameRequest;
import com.valsavio.android.raptor.login.Credentials;
import com.valsavio.android.raptor.login.LoginContext;
import com.valsavio.android.raptor.login.SessionAuthTokenResponse;
import com.valsavio.android.raptor.packets.IClientHeader;
import com.valsavio.android.raptor.packets.IResponse;
import com.valsavio.android.raptor.stream.BytesUtility;
import com.valsavio.android.raptor.thermometer.GameHidingResponse;
import com.valsavio.android.raptor.thermometer.IThermometerData;
import com.valsavio.android.raptor.thermometer.JackpotResponse;
import com.valsavio.android.raptor.vpb.IRichMediaMessageResponse;
import com.valsavio.android.raptor.vpb.IStandAloneLaunchActionResponse;
import com.valsavio.android.raptor.xman.XManRaptorBridge;
import com.valsavio.android.raptor.xman.XManSession;

import bolts.Task;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.observables.ConnectableObservable;

@RunWith(RobolectricTestRunner.class)
public class RaptorClientTest {
    private static final ModuleIdentifier GAME = ModuleIdentifier.of(StandInRig.GAME_MODULE, StandInRig.GAME_CLIENT);
    private StandInRig mRig;
    private RaptorSession mSession;

    @Before
    public void setUp() throws Exception {
        mRig = new StandInRig(1, false);
        mRig.raptor.start();
        mSession = mRig.raptor.getRaptorSession();
        await(mSession.connection(), event -> event instanceof ConnectedEvent);
    }

    @After
    public void tearDown() throws Exception {
        if (mRig != null) {
            mRig.close();
        }
    }

    private IPlayerSession login() {
        // Recorded before the request is sent, so a quick reply is not missed.
        ConnectableObservable<IPlayerSession> logins = record(mSession.login());
        // Real credentials with an empty practice pair and the UPE_FULL login type.
        mSession.getRaptorClient().login(LoginContext.forReal(Credentials.of("demo", "secret")).practice(Credentials.EMPTY)
                .loginType(LoginType.UPE_FULL).deviceInfo(mRig.deviceInfo).build());
        return await(logins, IPlayerSession::isLoggedIn);
    }

    private static long attribute(String xml, String name) {
        // The leading space keeps a name from matching the tail of a longer attribute, as Balance
        // would inside StartBalance; the value may be negative, and a missing attribute fails the
        // test. For Win="250" it returns 250.
        Matcher matcher = Pattern.compile(" " + name + "=\"(-?\\d+)\"").matcher(xml);
        assertTrue(xml, matcher.find());
        return Long.parseLong(matcher.group(1));
    }

    @Test
    public void hiddenGamesAndJackpotsReachTheirListeners() {
        // Both updates arrive unasked after connect; await waits for the first non-empty list.
        GameHidingResponse hidden = await(mSession.gameHidingUpdates(), r -> !r.getResponseData().isEmpty());
        JackpotResponse jackpots = await(mSession.jackpotUpdates(), r -> !r.getResponseData().isEmpty());

        assertEquals(ModuleIdentifier.of(StandInRig.HIDDEN_MODULE, StandInRig.GAME_CLIENT), hidden.getResponseData().get(0).getId());
        IThermometerData jackpot = jackpots.getResponseData().get(0);
        assertEquals(GAME, jackpot.getId());
        assertEquals(StandInRig.JACKPOT_CENTS, jackpot.getValue());
    }

    @Test
    public void pushedPitBossMessagesReachTheModuleListenerAndAreAnswered() throws Exception {
        // Recording starts before the server pushes, so neither message is missed.
        ConnectableObservable<IRichMediaMessageResponse> messages = record(mSession.richMediaMessage());
        ConnectableObservable<IStandAloneLaunchActionResponse> actions = record(mSession.standAloneLaunchAction());

        mRig.server.pushRichMediaMessage("6f1c2d3e-0000-4000-8000-00000000abcd");
        mRig.server.pushLaunchAction(7, StandInRig.GAME_MODULE, StandInRig.GAME_CLIENT, "https://promo.example/offer");

        assertEquals("6f1c2d3e-0000-4000-8000-00000000abcd", await(messages, m -> true).getGUID());
        IStandAloneLaunchActionResponse action = await(actions, a -> true);
        assertEquals(7, action.getInstructionType());
        assertEquals(StandInRig.GAME_MODULE, action.getModuleId());
        assertEquals("https://promo.example/offer", action.getUrl());

        mSession.getRaptorClient().richMediaMessageRequest("6f1c2d3e-0000-4000-8000-00000000abcd", 2, 1);
        // Polls the server's record up to 200 times at 100 ms, about 20 s, stopping at the first
        // answer.
        for (int wait = 0; wait < 200 && mRig.server.getRichMediaAnswers().isEmpty(); wait++) {
            Thread.sleep(100);
        }
        // The server keeps each answer as guid:2:1, from the GUID and the two numbers sent.
        assertEquals("[6f1c2d3e-0000-4000-8000-00000000abcd:2:1]", mRig.server.getRichMediaAnswers().toString());
    }

    @Test
    public void xmlGameRequestIsAnsweredThroughTheGameProxy() throws Exception {
        login();
        IGameProxy proxy = mSession.getRaptorClient().registerGame(GAME, PacketFormat.XML);
        BlockingQueue<IGameResponse> responses = new LinkedBlockingQueue<>();
        // Each response goes into the queue, so the test thread can wait on it.
        proxy.addResponseListener(responses::add);

        proxy.send(new PartialXmlGameRequest("Spin", "<Request Bet=\"100\"/>"));
        // poll gives up after 20 s.
        IXmlGameResponse spin = (IXmlGameResponse) responses.poll(20, TimeUnit.SECONDS);

        assertEquals("Spin", spin.getVerb());
        // Starting balance 123456, minus the 100 bet, plus the win: a Win of 250 gives 123606.
        assertEquals(123456 - 100 + attribute(spin.getXml(), "Win"), attribute(spin.getXml(), "Balance"));
    }

    private XManRaptorBridge bridge(XManSession session, ModuleIdentifier game) {
        // Registers the module with the client in XML format and wraps its proxy for the bridge;
        // each call registers anew.
        return new XManRaptorBridge(session,
                new ObservableGameProxy(mSession.getRaptorClient().registerGame(game, PacketFormat.XML)));
    }

    private static String xman(XManRaptorBridge bridge, IPlayerSession player, ModuleIdentifier game, String verb,
                               String sessionId, String body) {
        // sid is the player's server id; sessionid is left out when null, as for the first
        // SingleSignOn.
        String packet = "<Pkt version=\"3\"><Id verb=\"" + verb + "\" mid=\"" + game.getModuleId() + "\" cid=\""
                + game.getClientId() + "\" sid=\"" + player.getServerId() + "\"" + (sessionId == null ? "" : " sessionid=\"" + sessionId + "\"")
                + "/>" + body + "</Pkt>";
        // Returns the first reply the bridge emits.
        return await(bridge.send(packet), reply -> true);
    }

    @Test
    public void xmanBridgeAnswersLoginLocallyAndGamePacketsThroughTheServer() {
        IPlayerSession player = login();
        XManRaptorBridge bridge = bridge(new XManSession(player), GAME);

        // The sign-on reply gives the balance and a sessionid, which the Refresh packet must
        // carry.
        String signOn = xman(bridge, player, GAME, "SingleSignOn", null, "<Request/>");
        assertEquals(123456, attribute(signOn, "Balance"));
        Matcher sessionId = Pattern.compile("sessionid=\"([^\"]+)\"").matcher(signOn);
        assertTrue(signOn, sessionId.find());

        String refresh = xman(bridge, player, GAME, "Refresh", sessionId.group(1), "<Request/>");
        assertTrue(refresh, refresh.contains("verb=\"Refresh\""));
        assertEquals(123456, attribute(refresh, "Balance"));
    }

    @Test
    public void xmanBridgeTurnsGameErrorsAndMissingModulesIntoErrorPackets() {
        IPlayerSession player = login();
        XManSession session = new XManSession(player);
        // A bet of 999999 exceeds the 123456 balance; the reply must be an error packet with
        // servercode 503 and xmancode 0.
        String overBalance = xman(bridge(session, GAME), player, GAME, "Spin", session.getSessionId(), "<Request Bet=\"999999\"/>");
        assertEquals(503, attribute(overBalance, "servercode"));
        assertEquals(0, attribute(overBalance, "xmancode"));

        ModuleIdentifier missing = ModuleIdentifier.of(1003, StandInRig.GAME_CLIENT);
        // The same bridge setup for module 1003 must give servercode 504 with xmancode 32.
        String notAvailable = xman(bridge(session, missing), player, missing, "Refresh", session.getSessionId(), "<Request/>");
        assertEquals(504, attribute(notAvailable, "servercode"));
        assertEquals(32, attribute(notAvailable, "xmancode"));
    }

    /** A UTF-16 field keeps characters whose low byte is zero, such as many CJK ones. */
    @Test
    public void utf16FieldsKeepCharactersWithAZeroLowByte() throws Exception {
        okio.Buffer field = new okio.Buffer().writeString("\u738b\u4e00\u90ce", java.nio.charset.StandardCharsets.UTF_16LE);
        field.write(new byte[2 * 256 - 6]);
        assertEquals("\u738b\u4e00\u90ce", BytesUtility.readNullTerminatedUtf16(field, 256));
    }

    /** A login packet carries the hardware id as its bytes, and a reply's unknown tag is skipped whole. */
    @Test
    public void loginPacketsCarryTheHardwareIdAsItsBytesAndSkipUnknownReplyTags() throws Exception {
        // fromHDDID packs the string into a fixed 10-byte field, so the hex has 20 digits, padded
        // with zeros at the end.
        assertEquals("41424300000000000000", okio.ByteString.of(BytesUtility.fromHDDID("ABC", 10)).hex());

        // Two 512-byte blocks and fixed fields come first, then two tagged entries, each with a
        // tag, a length of 4, a zero short and an int value; 3 is the value after tag 0x98, so the
        // 0x7F entry with value 7 must be skipped whole.
        final okio.Buffer reply = new okio.Buffer().write(new byte[512]).writeIntLe(0).writeIntLe(0).writeIntLe(1)
                .writeIntLe(1).write(new byte[37]).writeByte(0).write(new byte[512]).writeIntLe(1).writeByte(0)
                .writeIntLe(0x7F).writeShortLe(4).writeShortLe(0).writeIntLe(7)
                .writeIntLe(0x98).writeShortLe(4).writeShortLe(0).writeIntLe(3);
        SessionAuthTokenResponse joined = new SessionAuthTokenResponse();
        // The reply buffer is handed over through getData; header and packet type are null and 0.
        joined.read(new IResponse() {
            @Override
            public IClientHeader getHeader() {
                return null;
            }

            @Override
            public int getPacketType() {
                return 0;
            }

            @Override
            public byte[] getData() {
                return reply.readByteArray();
            }
        });
        assertEquals(3, joined.getAcquisitionType());
    }

    /**
     * The HTTP services' replies all settle their tasks: an error without a body keeps its status, a
     * redirect that is not followed fails, and so does a push hub call that the hub refuses.
     */
    @Test
    public void httpErrorsWithoutABodyUnfollowedRedirectsAndRefusedHubCallsSettleAsErrors() throws Exception {
        // Loopback only, on a free port.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // The status is the first path segment, so /503/anything gets 503; a length of -1
            // sends headers with no body.
            exchange.sendResponseHeaders(Integer.parseInt(exchange.getRequestURI().getPath().split("/")[1]), -1);
            exchange.close();
        });
        server.start();
        final String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        try {
            // 503 is an error with no body, and 300 a redirect with no Location; each task must
            // finish within 10 s and fail with an ApiError that keeps the status.
            for (final int status : new int[] {503, 300}) {
                Task<RaptorResponse> reply = new Messenger().sendAsync(new RaptorRequest<RaptorResponse>("test", RaptorResponse.class) {
                    @Override
                    public String getAddress() {
                        return url + status;
                    }

                    @Override
                    public String getHttpMethod() {
                        return GET;
                    }
                });
                assertTrue(reply.waitForCompletion(10, TimeUnit.SECONDS));
                assertEquals(status, ((ApiError) reply.getError()).getResponseCode());
            }

            SignalRClient push = new SignalRClient();
            Map<String, String> hub = new HashMap<>();
            // The hub address sits under /503/, so every hub request is refused with 503 and
            // authenticateAsync must end faulted.
            hub.put("url", url + "503/");
            hub.put("hub", "push");
            push.initialize(hub);
            Task<Boolean> authenticated = push.authenticateAsync("token");
            assertTrue(authenticated.waitForCompletion(10, TimeUnit.SECONDS));
            assertTrue(authenticated.isFaulted());
        } finally {
            server.stop(0);
        }
    }
}
