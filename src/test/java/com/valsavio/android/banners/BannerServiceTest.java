/*
 * Starts the banner service on the test app's graph and requests banners. It checks that the first
 * set shown holds exactly the expected files, each one on disk, and that each banner's action
 * resolves to the expected route, including the web-page URL carried in a query value.
 */
package com.valsavio.android.banners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.URI;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.valsavio.android.di.CoreGraph;
import com.valsavio.android.di.CoreTestApp;
import com.valsavio.android.routing.URIUtils;

import rx.subjects.ReplaySubject;

@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApp.class, qualifiers = "en")
public class BannerServiceTest {

    @Test
    public void bannersOfActiveGamesAreShownWithTheRouteOfTheirAction() {
        CoreGraph graph = ((CoreTestApp) RuntimeEnvironment.getApplication()).graph().startPhaseOne();
        IBannerService service = graph.bannerService.get();
        service.start();
        // The subject is subscribed before requestBanners, and it replays, so the set is kept even
        // if it is pushed during that call.
        ReplaySubject<Set<BannerModel>> shown = ReplaySubject.create();
        service.observeBannerReadyToDisplay().subscribe(shown);
        service.requestBanners();

        // A TreeMap sorts the file names, so the expected key string does not depend on the set's
        // order.
        Map<String, String> routes = new TreeMap<>();
        for (BannerModel banner : shown.toBlocking().first()) {
            assertTrue(banner.getFileName(), banner.getBannerFile().exists());
            routes.put(banner.getFileName(), banner.getBannerAction().getUri());
        }
        // The banner of RetiredReels, which the game list leaves out, is dropped.
        assertEquals("[deposit.png, fruitspin.png, profile.png, promo.png, welcome-en.png]", routes.keySet().toString());
        assertEquals("/banking/deposit", routes.get("deposit.png"));
        assertEquals("/gamecard/10001/1", routes.get("fruitspin.png"));
        assertEquals("/profile", routes.get("profile.png"));
        assertEquals("/launchWebPage", URI.create(routes.get("welcome-en.png")).getPath());
        URI webPage = URI.create(routes.get("promo.png"));
        assertEquals("/launchWebPage", webPage.getPath());
        // The target page is read back from the route's "url" query value, not from the route's
        // path.
        assertEquals("http://localhost:8088/web/promo.html?offer=spring&lang=en",
                URIUtils.getQueryValues(webPage).get("url"));
    }
}
