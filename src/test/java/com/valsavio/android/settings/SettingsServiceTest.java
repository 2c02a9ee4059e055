/*
 * Checks that the settings service merges layers field by field. Raptor values come from a source
 * other than the test config, testconfig.json is written through the graph and adds the Metrics
 * fields, and a value the test config leaves unset keeps its value from elsewhere. A user
 * preference committed through the login settings shows up at once and survives into a freshly
 * built graph.
 */
package com.valsavio.android.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.valsavio.android.di.CoreGraph;
import com.valsavio.android.di.CoreTestApp;

@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApp.class)
public class SettingsServiceTest {

    @Test
    public void mergesShippedFileTestConfigAndUserPreferences() throws Exception {
        CoreTestApp app = (CoreTestApp) RuntimeEnvironment.getApplication();
        // The test config is written before start(), so the first currentValues() already includes
        // it.
        app.graph().writeTestConfig("{\"Metrics\":{\"enabled\":true,\"hostname\":\"stats.test\"}}");

        ISettingsService service = app.graph().settingsService.get();
        service.start();
        ISettings values = service.currentValues();
        assertEquals("localhost", values.getRaptor().getGamingServerAddress());
        assertEquals(5001, values.getRaptor().getServerId());
        assertTrue(values.metrics().isEnabled());
        assertEquals("stats.test", values.metrics().getHostname());
        // The test config sets no port, yet its hostname still applies, so the Metrics section is
        // merged per field rather than replaced as a whole.
        assertEquals(8125, values.metrics().getPort());

        assertFalse(values.getLogin().getAutoLoginEnabled());
        values.getLogin().setAutoLoginEnabled(true);
        values.getLogin().commit();
        assertTrue(service.currentValues().getLogin().getAutoLoginEnabled());
        // Committing a user preference leaves the test-config layer in place.
        assertEquals("stats.test", service.currentValues().metrics().getHostname());

        // A second CoreGraph on the same application reads the same preference store, which shows
        // the commit was stored and not only held in the first service's memory.
        ISettingsService reloaded = new CoreGraph(app, CoreTestApp.BRAND).settingsService.get();
        reloaded.start();
        assertTrue(reloaded.currentValues().getLogin().getAutoLoginEnabled());
    }
}
