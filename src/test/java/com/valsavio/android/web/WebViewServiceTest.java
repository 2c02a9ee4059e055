/*
 * Checks that the web view service builds operator page requests in two forms, chosen per page by
 * the config: a GET with its parameters in the query string, or a POST carried as a page that
 * submits a hidden form.
 */
package com.valsavio.android.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.valsavio.android.di.CoreGraph;
import com.valsavio.android.di.CoreTestApp;

@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApp.class, qualifiers = "en")
public class WebViewServiceTest {

    @Test
    public void operatorPagesAreRequestedByGetQueryOrByPostedForm() throws Exception {
        CoreGraph graph = ((CoreTestApp) RuntimeEnvironment.getApplication()).graph();
        // The operator's banking page takes a posted form; help stays a plain GET.
        graph.writeTestConfig("{\"Web\":{\"urls\":{\"banking\":{\"post\":true}}}}");
        graph.startPhaseOne();
        graph.languageService.get().start();
        IWebViewService web = graph.webViewService.get();

        // Help has no post flag in the config, so it stays a GET with the parameters appended to
        // its URL.
        IWebRequest help = web.getRequest(WebViewType.Help);
        assertFalse(help.isPost());
        assertEquals("http://localhost:8088/web/help.html?lobbyName=demo&languageCode=en&clientTypeID=38&serverID=5001",
                help.getUrl());
        // A GET request has no content of its own; the URL is all the web view loads.
        assertNull(help.getContent());

        IWebRequest banking = web.getRequest(WebViewType.Banking);
        assertTrue(banking.isPost());
        assertEquals("http://localhost:8088/web/banking.html", banking.getUrl());
        // The content posts the same four parameters the help query carries, in the same order, as
        // hidden inputs, and the body's onload submits the form at once.
        assertEquals("<html><body onload=\"document.frm.submit()\">"
                + "<form name=\"frm\" method=\"post\" action=\"http://localhost:8088/web/banking.html\">"
                + "<input type=\"hidden\" name=\"lobbyName\" value=\"demo\"/>"
                + "<input type=\"hidden\" name=\"languageCode\" value=\"en\"/>"
                + "<input type=\"hidden\" name=\"clientTypeID\" value=\"38\"/>"
                + "<input type=\"hidden\" name=\"serverID\" value=\"5001\"/>"
                + "</form></body></html>", banking.getContent());
    }
}
