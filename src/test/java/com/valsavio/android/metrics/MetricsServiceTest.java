/*
 * Checks that with metrics enabled in the test config, a logged gameplay metric leaves as one
 * StatsD counter datagram for a local UDP socket; tearDown clears the MetricsManager provider so
 * it does not carry into other tests.
 */
package com.valsavio.android.metrics;

import static org.junit.Assert.assertEquals;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.valsavio.android.di.CoreGraph;
import com.valsavio.android.di.CoreTestApp;
import com.valsavio.android.raptor.ModuleIdentifier;

@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApp.class, qualifiers = "en")
public class MetricsServiceTest {

    @After
    public void tearDown() {
        MetricsManager.clearProvider();
    }

    @Test
    public void enabledMetricsReachTheStatsDListenerWithBrandAndGameName() throws Exception {
        try (DatagramSocket statsd = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"))) {
            // receive fails after 10 s instead of blocking the test forever.
            statsd.setSoTimeout(10000);
            CoreGraph graph = ((CoreTestApp) RuntimeEnvironment.getApplication()).graph();
            // The config must be written before startPhaseOne, and the service started, before the
            // logger sends to the socket's port.
            graph.writeTestConfig("{\"Metrics\":{\"enabled\":true,\"hostname\":\"127.0.0.1\",\"port\":" + statsd.getLocalPort() + "}}");
            graph.startPhaseOne();
            graph.metricsService.get().start();

            MetricsManager.getMetricsLogger().log(
                    GamePlayMetricBuilder.gameplay(ModuleIdentifier.of(10001, 1)).verb("Spin").success());

            // getLength bounds the text to what arrived, and trim drops surrounding whitespace
            // such as a trailing newline.
            DatagramPacket packet = new DatagramPacket(new byte[512], 512);
            statsd.receive(packet);
            // Brand, gameplay, the game name the app has for module 10001, the verb lowercased
            // (Spin to spin) and the result, with StatsD's :1|c counter suffix.
            assertEquals("demo.gameplay.FruitSpin.spin.success:1|c",
                    new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8).trim());
        }
    }
}
