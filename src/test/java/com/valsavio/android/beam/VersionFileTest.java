package com.valsavio.android.beam;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.valsavio.android.beam.schema.BeamSchemaAdapter;
import com.valsavio.android.beam.schema.VersionFile;

/** The update decision that the update check and the Beam start rest on, from a parsed version file. */
public class VersionFileTest {
    private static final ClientVersion APP = ClientVersion.parse("1.2");

    private static VersionFile parse(String versions) throws Exception {
        return new BeamSchemaAdapter().asVersionFile("{\"versions\":[" + versions + "]}");
    }

    @Test
    public void decidesBetweenApkUpgradeUpdateAndSame() throws Exception {
        assertEquals(UpdateInfo.same(APP, 7), parse("").checkForUpdate(APP, 7));
        // Below the lowest client: upgrade to it, forced or not.
        assertEquals(UpdateInfo.apkUpgrade(ClientVersion.parse("1.3"), 9),
                parse("{\"client\":\"1.3\",\"beam\":9,\"force\":false}").checkForUpdate(APP, 7));
        // The app's own client with another beam: update, also to a lower one; the highest beam wins.
        assertEquals(UpdateInfo.update(APP, 8),
                parse("{\"client\":\"1.2\",\"beam\":5,\"force\":false},{\"client\":\"1.2\",\"beam\":\"8\",\"force\":false}").checkForUpdate(APP, 7));
        assertEquals(UpdateInfo.update(APP, 5),
                parse("{\"client\":\"1.2-beta\",\"beam\":5,\"force\":false}").checkForUpdate(APP, 7));
        // A forced newer client reached before any match wins; an unforced one is passed over.
        assertEquals(UpdateInfo.apkUpgrade(ClientVersion.parse("1.4"), 12),
                parse("{\"client\":\"1.1\",\"beam\":3,\"force\":false},{\"client\":\"1.4\",\"beam\":12}").checkForUpdate(APP, 7));
        assertEquals(UpdateInfo.same(APP, 7),
                parse("{\"client\":\"1.1\",\"beam\":3,\"force\":false},{\"client\":\"1.4\",\"beam\":12,\"force\":false}").checkForUpdate(APP, 7));
        // Entries without a positive beam are dropped.
        assertEquals(UpdateInfo.same(APP, 7),
                parse("{\"client\":\"1.2\",\"beam\":0,\"force\":false}").checkForUpdate(APP, 7));
    }
}
