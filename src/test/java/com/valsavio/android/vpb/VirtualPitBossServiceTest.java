/*
 * Runs the pit boss service against a local test game server over a real socket. setUp starts that
 * server with one account, writes a config naming its port with stand-alone launch actions
 * enabled, then connects and logs in before each test. The first test pushes launch actions from
 * the server, records them from the session's stream, and checks which routes the broadcaster
 * emits while the lobby is paused or resumed. The second test swaps in a crash detector that
 * records reports and checks that a disposed service reports nothing. Broadcasts reach subscribers
 * only when the main looper is idled, so each check on their effects first calls
 * deliverBroadcasts.
 */
package com.valsavio.android.vpb;

import static com.valsavio.android.raptor.StandInRig.await;
import static com.valsavio.android.raptor.StandInRig.record;

import com.valsavio.android.raptor.StandInRig;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import android.os.Looper;

import com.valsavio.android.IDisposable;
import com.valsavio.android.crash.CrashDetection;
import com.valsavio.android.crash.ICrashDetector;
import com.valsavio.android.crash.NullCrashDetector;
import com.valsavio.android.di.CoreGraph;
import com.valsavio.android.di.CoreTestApp;
import com.valsavio.android.login.ILoginManager;
import com.valsavio.android.login.LoginEvent;
import com.valsavio.android.login.LoginState;
import com.valsavio.android.metrics.IMetricContext;
import com.valsavio.android.metrics.MetricType;
import com.valsavio.android.metrics.MetricsManager;
import com.valsavio.android.raptor.ConnectionState;
import com.valsavio.android.raptor.login.Credentials;
import com.valsavio.android.raptor.vpb.IStandAloneLaunchActionResponse;

import rx.observables.ConnectableObservable;
import stubs.raptor.GameServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApp.class, qualifiers = "en")
public class VirtualPitBossServiceTest {
    private GameServer mServer;
    private CoreGraph mGraph;

    /** A player logged in at the stand-in game server, with stand-alone launch actions switched on. */
    @Before
    public void setUp() throws Exception {
        mServer = new GameServer(1);
        mServer.addAccount("demo", "secret", "Dana", 123456);
        // The server is started on port 0, and the port it returns is the one written into the
        // config below.
        int port = mServer.start(0, GameServer.KEY_STORE, GameServer.STORE_PASSWORD.toCharArray());
        mGraph = ((CoreTestApp) RuntimeEnvironment.getApplication()).graph();
        // The config is written before startPhaseOne so that the graph starts with it.
        mGraph.writeTestConfig("{\"Raptor\":{\"serverId\":" + StandInRig.nextServerId() + ",\"gamingServerAddress\":"
                + "\"localhost\",\"ports\":[" + port + "]},\"RichMediaMessage\":{\"standAloneLaunchActionEnabled\":true}}");
        mGraph.startPhaseOne();
        ILoginManager logins = mGraph.loginManager.get();
        // The first use of the rig's helpers sets up the trust store for the server's certificate.
        ConnectableObservable<LoginEvent> loginEvents = record(logins.loginStatus());
        logins.start();
        await(logins.connectionStatus(), state -> state == ConnectionState.Connected);
        // Login is sent only after the connection reports Connected. The await below reads the
        // stream recorded before start, so a LoggedIn event emitted quickly is not lost.
        logins.login(Credentials.of("demo", "secret"), false);
        await(loginEvents, event -> event.getState() == LoginState.LoggedIn);
    }

    @After
    public void tearDown() throws Exception {
        // The metrics provider is static, so one set by a test would otherwise stay in place for
        // later tests.
        MetricsManager.clearProvider();
        // The client is disconnected before the server it talks to is closed.
        mGraph.raptorService.get().disconnect();
        mServer.close();
    }

    /**
     * Runs everything posted to the main looper so far, which is the only way queued broadcasts
     * are delivered in these tests.
     */
    private static void deliverBroadcasts() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pushedActionsOpenTheirRouteOnlyWhileTheLobbyIsResumed() throws Exception {
        mGraph.vpbService.get().start();
        IVirtualPitBossBroadcaster broadcaster = mGraph.vpbBroadcaster.get();
        ArrayList<String> routes = new ArrayList<>();
        // Every route the broadcaster asks to open is appended in order, so toString gives the
        // bracketed lists the assertions compare.
        broadcaster.observeExecuteLaunchAction().subscribe(routes::add);
        // Recording starts before any push so the awaits below can see each action the session
        // receives.
        ConnectableObservable<IStandAloneLaunchActionResponse> pushed =
                record(mGraph.raptorService.get().getRaptorSession().standAloneLaunchAction());
        // Startup has finished but the lobby is then paused, so a pushed action has to wait.
        broadcaster.onStartupFinishInitialise();
        broadcaster.pause();
        deliverBroadcasts();

        mServer.pushLaunchAction(3, 0, 0, "");
        // Waiting until the session has seen the action keeps the empty-list check below from
        // passing only because the push is still in transit.
        await(pushed, action -> action.getInstructionType() == 3);
        deliverBroadcasts();
        assertEquals("[]", routes.toString());
        broadcaster.resume();
        deliverBroadcasts();
        // Resuming the lobby releases the waiting action, and instruction 3 opens
        // /banking/deposit.
        assertEquals("[/banking/deposit]", routes.toString());

        // An unknown instruction is skipped; the next action waits until a lobby screen resumes.
        mServer.pushLaunchAction(99, 0, 0, "");
        // The page URL becomes a URL-encoded query value, so ":" becomes %3A, "/" %2F, "?" %3F and
        // "=" %3D, as the expected route shows.
        mServer.pushLaunchAction(7, 0, 0, "http://localhost:8088/web/promo.html?offer=spring");
        await(pushed, action -> action.getInstructionType() == 7);
        deliverBroadcasts();
        // No pause was called after the last resume, yet the list is unchanged: each queued action
        // needs another resume before it runs.
        assertEquals("[/banking/deposit]", routes.toString());
        broadcaster.resume();
        deliverBroadcasts();
        assertEquals("[/banking/deposit, /launchWebPage?url=http%3A%2F%2Flocalhost%3A8088%2Fweb%2Fpromo.html%3Foffer%3Dspring]",
                routes.toString());

        // One that arrives while the queue is idle runs at once, and its time in the queue is measured too.
        ArrayList<String> timed = new ArrayList<>();
        // Keeps only latency metrics whose key format mentions queued, so the count below covers
        // just the time spent waiting in the queue.
        MetricsManager.setProvider((IMetricContext metric) -> {
            if (metric.getType() == MetricType.LATENCY && metric.getKeyFormat().contains("queued")) {
                timed.add(metric.getKeyFormat());
            }
        });
        // This resume finds the queue empty, which leaves it idle for the next push.
        broadcaster.resume();
        deliverBroadcasts();
        mServer.pushLaunchAction(3, 0, 0, "");
        // The push crosses a socket to another thread, so this polls up to 200 times at 50 ms
        // (about 10 s) and stops as soon as a third route arrives.
        for (int wait = 0; wait < 200 && routes.size() < 3; wait++) {
            Thread.sleep(50);
            deliverBroadcasts();
        }
        assertEquals(3, routes.size());
        // Exactly one queued latency metric is expected, for the action that ran at once.
        assertEquals(1, timed.size());
    }

    /** Once disposed, the service no longer acts on the broadcasts it had subscribed to. */
    @Test
    public void aDisposedServiceIgnoresLaterBroadcasts() {
        ArrayList<Throwable> reported = new ArrayList<>();
        // A dynamic proxy implements ICrashDetector: each call whose method name starts with send
        // records its first argument as a Throwable, and every call returns null.
        CrashDetection.init((ICrashDetector) java.lang.reflect.Proxy.newProxyInstance(ICrashDetector.class.getClassLoader(),
                new Class<?>[] {ICrashDetector.class}, (proxy, method, args) -> {
                    if (method.getName().startsWith("send")) {
                        reported.add((Throwable) args[0]);
                    }
                    return null;
                }));
        try {
            IVirtualPitBossService service = mGraph.vpbService.get();
            service.start();
            IVirtualPitBossBroadcaster broadcaster = mGraph.vpbBroadcaster.get();
            ((IDisposable) service).dispose();
            // These broadcasts come after dispose and would have reached the service's
            // subscriptions had they still been active.
            broadcaster.onStartupFinishInitialise();
            broadcaster.onLogout();
            broadcaster.pause();
            deliverBroadcasts();
            // An empty list means no send call reached the detector.
            assertEquals("[]", reported.toString());
        } finally {
            // Restores the no-op detector even when the assertion fails, since CrashDetection is
            // global.
            CrashDetection.init(NullCrashDetector.INSTANCE);
        }
    }
}
