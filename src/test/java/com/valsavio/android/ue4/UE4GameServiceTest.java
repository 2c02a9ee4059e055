package com.valsavio.android.ue4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.valsavio.android.di.GameTestApp;
import com.valsavio.android.games.messaging.handlers.CountMetricData;
import com.valsavio.android.games.messaging.handlers.MetricData;
import com.valsavio.android.metrics.IMetricContext;
import com.valsavio.android.metrics.MetricType;
import com.valsavio.android.metrics.MetricsManager;
import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.raptor.StandInRig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.raptor.GameServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = GameTestApp.class)
public class UE4GameServiceTest {
    private GameServer mServer;
    private Messenger mService;
    /**
     * The reply Handler appends on the main looper while relay() reads the size from the test
     * thread.
     */
    private final List<Message> mReplies = Collections.synchronizedList(new ArrayList<Message>());
    /**
     * The provider collects every metric logged during a test, not only the game's, so the metric
     * check filters by the "ue4." prefix.
     */
    private final List<IMetricContext> mMetrics = Collections.synchronizedList(new ArrayList<IMetricContext>());

    @Before
    public void setUp() throws Exception {
        mServer = new GameServer(1);
        // The balance of 50000 is what the Refresh answer reports and what the over-balance spin
        // is measured against.
        mServer.addAccount("demo", "secret", "Dana", 50000);
        // Module 10004 with client 4 is the same id the bind Intent carries as "gameId".
        mServer.registerXmlGame(10004, 4);
        // Port 0 lets the server choose a free port; the port it returns is written into the test
        // config by logIn.
        int port = mServer.start(0, GameServer.KEY_STORE, GameServer.STORE_PASSWORD.toCharArray());
        StandInRig.logIn(((GameTestApp) RuntimeEnvironment.getApplication()).graph(), port);
        // The provider is installed after login, but the service may still log other metrics,
        // hence the prefix filter.
        MetricsManager.setProvider(mMetrics::add);

        // A client binds with the game's id, as the game side does.
        Intent bind = new Intent().putExtra("gameId", ModuleIdentifier.of(10004, 4));
        // onBind's binder wrapped in a Messenger is the only way requests reach the service in
        // these tests.
        mService = new Messenger(Robolectric.buildService(UE4GameService.class, bind).create().get().onBind(bind));
    }

    @After
    public void tearDown() throws Exception {
        MetricsManager.clearProvider();
        ((GameTestApp) RuntimeEnvironment.getApplication()).graph().raptorService.get().disconnect();
        mServer.close();
    }

    /**
     * Sends one packet under a fresh UUID, waits for exactly one new reply, and checks that it is
     * a packet response carrying the same id.
     */
    private Message relay(String packet) throws Exception {
        UUID id = UUID.randomUUID();
        Message request = UE4Messages.buildMessage(UE4Messages.MESSAGE_ID_CASINO_PACKET_REQUEST, id, new CasinoPacketData(packet));
        request.replyTo = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message reply) {
                // The reply is copied because the looper recycles the dispatched Message after
                // handleMessage returns.
                mReplies.add(Message.obtain(reply));
            }
        });
        // Replies are appended in order, so the answer to this request is the one at index
        // "before".
        int before = mReplies.size();
        mService.send(request);
        // Waits up to 200 × 50 ms = 10 s. Each pass idles the main looper so the queued reply
        // reaches the Handler, since the answer arrives asynchronously.
        for (int wait = 0; wait < 200 && mReplies.size() == before; wait++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // If nothing arrived within the wait, get(before) throws and fails the test.
        Message reply = mReplies.get(before);
        assertEquals(UE4Messages.MESSAGE_ID_CASINO_PACKET_RESPONSE, reply.what);
        assertEquals(id, UE4Messages.extractId(reply.getData()));
        return reply;
    }

    @Test
    public void casinoPacketsGoToTheGameServerAndTheirAnswersBackToTheClient() throws Exception {
        Message refresh = relay("<Pkt><Id verb=\"Refresh\"/><Request/></Pkt>");
        assertFalse(UE4Messages.isError(refresh));
        // The Bundle needs this class loader to unparcel CasinoPacketData.
        refresh.getData().setClassLoader(CasinoPacketData.class.getClassLoader());
        CasinoPacketData answer = refresh.getData().getParcelable(UE4Messages.MESSAGE_DATA);
        assertEquals("<Pkt><Id verb=\"Refresh\"/><Response Balance=\"50000\"/></Pkt>", answer.getPacket());

        // The bet of 90000 exceeds the balance of 50000, so the server refuses it and the client
        // receives error code 503 instead of a packet.
        Message overBalance = relay("<Pkt><Id verb=\"Spin\"/><Request Bet=\"90000\"/></Pkt>");
        assertTrue(UE4Messages.isError(overBalance));
        assertEquals(503, UE4Messages.extractErrorMessage(overBalance).getData().getErrorCode());

        // A service bound without a game's id answers with an error instead of leaving the client waiting.
        mService = new Messenger(Robolectric.buildService(UE4GameService.class, new Intent()).create().get().onBind(new Intent()));
        Message unbound = relay("<Pkt><Id verb=\"Refresh\"/><Request/></Pkt>");
        // With no game id, the relay still answers, with error code -32603.
        assertEquals(-32603, UE4Messages.extractErrorMessage(unbound).getData().getErrorCode());
    }

    @Test
    public void metricMessagesAreCountedAndTimed() throws Exception {
        // Metric messages carry no request id and no replyTo, so they are sent directly rather
        // than through relay().
        mService.send(UE4Messages.buildMessage(UE4Messages.MESSAGE_ID_METRIC_COUNT, null,
                ParcelMetricData.from(new CountMetricData("ue4.hands", 3))));
        mService.send(UE4Messages.buildMessage(UE4Messages.MESSAGE_ID_METRIC_START, null,
                ParcelMetricData.from(new MetricData("ue4.table.load"))));
        mService.send(UE4Messages.buildMessage(UE4Messages.MESSAGE_ID_METRIC_STOP, null,
                ParcelMetricData.from(new MetricData("ue4.table.load"))));
        // Idling once processes all three queued messages before the provider's list is read.
        shadowOf(Looper.getMainLooper()).idle();

        List<IMetricContext> logged = new ArrayList<>();
        for (IMetricContext metric : mMetrics.toArray(new IMetricContext[0])) {
            if (metric.getKeyFormat().startsWith("ue4.")) {
                logged.add(metric);
            }
        }
        // Three messages give two metrics: the count, and one latency built from the start/stop
        // pair for "ue4.table.load"; the start message alone logs nothing.
        assertEquals(2, logged.size());
        assertEquals("ue4.hands", logged.get(0).getKeyFormat());
        assertEquals(3, logged.get(0).getValue());
        assertEquals(MetricType.LATENCY, logged.get(1).getType());
        assertEquals("ue4.table.load", logged.get(1).getKeyFormat());
    }
}
