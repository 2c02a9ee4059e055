/*
 * Drives the lobby app from its launch intent against a local GameServer and its HTTP side,
 * checking the drawer's promotions page, the registration form and the web sign-in page. Each test
 * calls start first, which writes a testconfig.json pointing the app at the server's socket port
 * and HTTP base, launches through AppHost and clicks past the permissions screen; tearDown closes
 * the server afterwards. Robolectric's WebView runs no script, so the tests read the loaded
 * address from the shadow, fetch pages themselves with fetch, and play the page's side by calling
 * the WebViewClient or the Cordova bridge directly.
 */
package com.valsavio.android.lobby.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.cordova.CordovaWebViewImpl;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.support.design.widget.NavigationView;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.valsavio.android.featuretoggles.AlwaysOnToggle;
import com.valsavio.android.featuretoggles.FeatureManager;
import com.valsavio.android.lobby.R;
import com.valsavio.android.lobby.application.LobbyApplication;
import com.valsavio.android.lobby.browser.BrowserActivity;
import com.valsavio.android.lobby.forms.FormActivity;
import com.valsavio.android.lobby.login.FullLoginActivity;
import com.valsavio.android.lobby.login.RealLoginActivity;
import com.valsavio.android.lobby.login.VanguardLoginActivity;
import com.valsavio.android.lobby.permissions.PermissionsActivity;
import com.valsavio.android.lobby.web.XWalkBrowserActivity;
import com.valsavio.android.raptor.StandInRig;

import stubs.cdn.BeamContentServer;
import stubs.raptor.GameServer;

/**
 * The operator's web pages, web forms and web sign-in, from the program's start, with the stand-ins
 * on this machine. Robolectric's WebView runs no script: the test plays the page's part.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    /**
     * JUnit makes a fresh folder for each test and deletes it afterwards; the promotions test
     * serves it as its content root.
     */
    @Rule
    public TemporaryFolder mTmp = new TemporaryFolder();
    private GameServer mServer;
    /**
     * Base address of the server's HTTP side as returned by startHttp; the forms and sign-in
     * addresses in the config and in the tests are built on it.
     */
    private String mApi;
    /**
     * The socket port the server really bound, since start is given 0 and picks a free one; it
     * becomes the only entry in the config's ports list.
     */
    private int mPort;
    /**
     * Runs the app's activities for the test; the waits, steps and current-activity checks all go
     * through it with millisecond limits.
     */
    private AppHost mHost;

    private void start(int loginType) throws Exception {
        StandInRig.trustStandIn();
        mServer = new GameServer(loginType);
        // The one account the sign-in tests use: user demo, password secret, display name Dana,
        // balance 123456.
        mServer.addAccount("demo", "secret", "Dana", 123456);
        mPort = mServer.start(0, GameServer.KEY_STORE, GameServer.STORE_PASSWORD.toCharArray());
        mApi = mServer.startHttp(0);
        // Files.write does not create missing parent folders, so the folder is made first.
        File dir = new File(Environment.getExternalStorageDirectory(), "valsavio/casino3/demo");
        dir.mkdirs();
        // The serverId comes fresh from StandInRig for each run, the login type matches the one
        // the server was built with, and the Forms and Web addresses hang off the HTTP base.
        Files.write(new File(dir, "testconfig.json").toPath(), ("{\"Raptor\":{\"serverId\":" + StandInRig.nextServerId()
                + ",\"ports\":[" + mPort + "]},\"Login\":{\"type\":" + loginType + "},\"Forms\":{\"formsServerAddress\":\""
                + mApi + "/forms\"},\"Web\":{\"urls\":{\"login\":{\"value\":\"" + mApi + "/signin\"}}}}")
                .getBytes(StandardCharsets.UTF_8));
        mHost = new AppHost(activity -> { });
        mHost.launch(new Intent(Intent.ACTION_MAIN));
        // The app stops on its permissions screen first; clicking OK lets it go on to the login
        // activity that each test then awaits for up to 60000 ms.
        mHost.runUntil(PermissionsActivity.class, 10000);
        mHost.runUntilView(R.id.button_ok, 10000).performClick();
    }

    @After
    public void tearDown() throws Exception {
        mServer.close();
    }

    /**
     * Depth-first search in child order; returns the first WebView met, or null when the tree
     * holds none yet.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The address the activity's web view loaded last (waits 10 s at most). */
    static String loadedUrl(AppHost host, Activity activity) throws Exception {
        // runUntil polls the condition for up to 10000 ms; on timeout the assertion fails and
        // names the activity instead of returning null.
        assertTrue("nothing loaded on " + activity, host.runUntil(() -> lastLoadedUrl(activity) != null, 10000));
        return lastLoadedUrl(activity);
    }

    private static String lastLoadedUrl(Activity activity) {
        WebView view = findWebView(activity.getWindow().getDecorView());
        // Null when no WebView is in the tree yet, which keeps loadedUrl waiting.
        return view == null ? null : shadowOf(view).getLastLoadedUrl();
    }

    /**
     * Sends GET, or POST with the UTF-8 body when post is non-null (setDoOutput makes
     * HttpURLConnection use POST), fails the test on any status other than 200, and returns the
     * body decoded as UTF-8.
     */
    private static String fetch(String url, String post) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (post != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(post.getBytes(StandardCharsets.UTF_8));
            }
        }
        assertEquals(url, 200, connection.getResponseCode());
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[4096];
            // read returns -1 at end of stream, which ends the loop; n is not 0 here because the
            // buffer is not empty.
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                body.write(buffer, 0, n);
            }
        }
        return body.toString("UTF-8");
    }

    private static String readFile(String fileUri) throws Exception {
        // Uri.parse takes a file: address, such as the form helper's loaded URL, down to its path;
        // the whole file is read as UTF-8.
        return new String(Files.readAllBytes(new File(Uri.parse(fileUri).getPath()).toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void drawerPromotionsLoadsTheShippedAddressWithThePlayersValuesAndTheStandInServesIt() throws Exception {
        start(1);
        StartTest.logIn(mHost, mHost.runUntil(RealLoginActivity.class, 60000), "secret");
        BrowserActivity lobby = StartTest.awaitLobby(mHost);
        Menu drawer = ((NavigationView) lobby.findViewById(R.id.navigationView)).getMenu();
        // Clicks each drawer item titled exactly Promotions, as a user tap would.
        for (int i = 0; i < drawer.size(); i++) {
            if (drawer.getItem(i).getTitle().toString().equals("Promotions")) {
                drawer.performIdentifierAction(drawer.getItem(i).getItemId(), 0);
            }
        }

        Uri page = Uri.parse(loadedUrl(mHost, mHost.runUntil(XWalkBrowserActivity.class, 10000)));
        // The query is cleared before comparing, so the address itself must match exactly, while
        // the player's values are checked one by one: loginname demo and languageCode en.
        assertEquals("http://localhost:8088/web/promos.html", page.buildUpon().clearQuery().build().toString());
        assertEquals("demo", page.getQueryParameter("loginname"));
        assertEquals("en", page.getQueryParameter("languageCode"));

        // The page's link to another app's intent opens that app.
        XWalkBrowserActivity browser = mHost.runUntil(XWalkBrowserActivity.class, 10000);
        // The shadow package manager must know an activity whose VIEW filter has the DEFAULT and
        // BROWSABLE categories and the intent's scheme, so the intent: address below can resolve
        // to it.
        ComponentName scanner = new ComponentName("com.example.scanner", "com.example.scanner.Scan");
        IntentFilter scans = new IntentFilter(Intent.ACTION_VIEW);
        scans.addCategory(Intent.CATEGORY_DEFAULT);
        scans.addCategory(Intent.CATEGORY_BROWSABLE);
        scans.addDataScheme("zxing");
        shadowOf(browser.getPackageManager()).addActivityIfNotPresent(scanner);
        shadowOf(browser.getPackageManager()).addIntentFilterForActivity(scanner, scans);
        WebView view = findWebView(browser.getWindow().getDecorView());
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view,
                "intent://scan/#Intent;scheme=zxing;package=com.example.scanner;end"));
        Intent opened = shadowOf(browser).getNextStartedActivity();
        assertEquals("com.example.scanner", opened.getPackage());
        assertEquals("zxing://scan/", opened.getDataString());

        // Serves the temporary folder on a free port; the page's own path and query are requested
        // from it in place of the shipped host and port, and the reply must hold the promos
        // heading.
        BeamContentServer site = new BeamContentServer(mTmp.getRoot(), 0);
        site.start();
        try {
            String served = fetch("http://localhost:" + site.getPort() + page.getEncodedPath() + "?" + page.getEncodedQuery(), null);
            assertTrue(served, served.contains("<h1>promos</h1>"));
        } finally {
            // In finally, so the content server stops even when the assertion fails.
            site.stop();
        }
    }

    @Test
    public void aRegistrationAtTheFormServiceLogsTheNewPlayerInToTheLobby() throws Exception {
        // The toggle is added before start, so the app opens FullLoginActivity with its register
        // button.
        FeatureManager.addToggle(AlwaysOnToggle.create("feature_full_login"));
        start(1);
        mHost.runUntil(FullLoginActivity.class, 60000);
        mHost.runUntilView(R.id.register_button, 10000).performClick();
        FormActivity form = mHost.runUntil(FormActivity.class, 10000);

        String helper = loadedUrl(mHost, form);
        assertTrue(helper, helper.endsWith("/forms/formhelper.html"));
        // The form activity loads a local helper page; the regex takes the file: address of
        // form.html from its url="..." value, and that file must load form.js from the forms
        // address written into the config.
        Matcher shown = Pattern.compile("url=(file:[^\"]*form\\.html)\"").matcher(readFile(helper));
        assertTrue(shown.find());
        String script = mApi + "/forms/form.js";
        assertTrue(readFile(shown.group(1)).contains("<script src=\"" + script + "\">"));
        // The script itself is fetched from the server, which must serve one naming
        // processFormCallback.
        assertTrue(fetch(script, null).contains("processFormCallback"));

        // The page's part: the new player sends the registration, and the page tells the app.
        assertEquals("{\"StatusCode\":0}", fetch(mApi + "/forms/submit",
                "{\"FormName\":\"Olr\",\"Fields\":{\"username\":\"newbie\",\"password\":\"pa55\"}}"));
        // _cordovaNative is the JavaScript interface Cordova puts on the web view; calling exec on
        // it does what the page's script would.
        CordovaWebViewImpl.Bridge page = (CordovaWebViewImpl.Bridge) shadowOf(findWebView(form.getWindow().getDecorView()))
                .getJavascriptInterface("_cordovaNative");
        // The calls follow the page's sequence with rising callback ids: load, rendered, result,
        // close.
        page.exec("FormPlugin", "loadForm", "FormPlugin1", "[]");
        page.exec("FormPlugin", "formRenderedCallback", "FormPlugin2", "[]");
        // The argument array holds one string that is itself JSON: under key 0, form Olr with the
        // username and password fields and StatusCode 0, matching the registration that
        // /forms/submit accepted above.
        page.exec("FormPlugin", "processFormCallback", "FormPlugin3", "[\"{\\\"0\\\":{\\\"FormName\\\":\\\"Olr\\\","
                + "\\\"SystemInfoResponse\\\":[{\\\"Name\\\":\\\"username\\\",\\\"Val\\\":\\\"newbie\\\"},"
                + "{\\\"Name\\\":\\\"password\\\",\\\"Val\\\":\\\"pa55\\\"}],\\\"Status\\\":{\\\"StatusCode\\\":0}}}\"]");
        page.exec("FormPlugin", "closeCallback", "FormPlugin4", "[]");

        // The lobby must open within 30000 ms and its session must carry the newly registered
        // username, newbie.
        BrowserActivity lobby = mHost.runUntil(BrowserActivity.class, 30000);
        assertEquals("newbie", LobbyApplication.getTemplateComponent(lobby).loginManager().getUserSession()
                .getPlayerSession().getRealCredentials().getUsername());
    }

    /** Plays the sign-in page: posts the pair to the page's form and follows where the answer goes. */
    private void signIn(VanguardLoginActivity login, String password) throws Exception {
        WebView view = findWebView(login.getWindow().getDecorView());
        // Posted form-encoded, as the page's HTML form would send it.
        String answer = fetch(mApi + "/signin", "username=demo&password=" + password);
        // A good pair's answer embeds var message = {...}; the greedy .* runs to the last }); on
        // that line.
        Matcher message = Pattern.compile("var message = (\\{.*\\});").matcher(answer);
        if (message.find()) {
            // The page's script would navigate to host: followed by the message; handing that
            // address to the client passes the result to the app.
            shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "host:" + message.group(1));
        } else {
            // A wrong pair returns the page with the error text; reporting onPageFinished for the
            // sign-in address stands for the page simply reloading there.
            assertTrue(answer, answer.contains("The user name or password is incorrect."));
            shadowOf(view).getWebViewClient().onPageFinished(view, mApi + "/signin");
        }
    }

    @Test
    public void theWebSignInPageLogsInOnAGoodPairAndStaysOnAWrongOne() throws Exception {
        // Added before start(4), so the app opens VanguardLoginActivity.
        FeatureManager.addToggle(AlwaysOnToggle.create("feature_vanguard_login"));
        start(4);
        VanguardLoginActivity login = mHost.runUntil(VanguardLoginActivity.class, 60000);
        String page = loadedUrl(mHost, login);
        assertTrue(page, page.startsWith(mApi + "/signin"));
        // The loaded address must serve a page with a password input.
        assertTrue(fetch(page, null).contains("<input name=\"password\" type=\"password\">"));

        signIn(login, "wrong");
        // Twenty steps give the app time to react to the wrong pair; it must still show the same
        // login activity.
        for (int i = 0; i < 20; i++) {
            mHost.step();
        }
        assertSame(login, mHost.current());

        signIn(login, "secret");
        // A good pair must reach the lobby within 30000 ms.
        mHost.runUntil(BrowserActivity.class, 30000);
    }
}
