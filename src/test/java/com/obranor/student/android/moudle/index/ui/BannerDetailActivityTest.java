/*
 * Robolectric tests open BannerDetailActivity with a URL or an HTML string as its extra and read
 * the system WebView behind mWebview through ShadowWebView. For a logged-in user, a portal URL is
 * loaded from the test server's host with the token as a query parameter and as a cookie for the
 * portal host. The page title is fed back by calling the shadow's chrome client and web client by
 * hand. When the user is logged out, a portal URL starts login for a result and finishes the
 * screen, while a URL on another host and plain HTML are loaded as given.
 */
package com.obranor.student.android.moudle.index.ui;

import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.obranor.student.android.TestServer;
import com.obranor.student.android.app.Constants;
import com.obranor.student.android.moudle.account.login.ui.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The banner page on the X5 web view (system WebView underneath): portal pages carry the login token, logged-out users go to log in. */
@RunWith(RobolectricTestRunner.class)
public class BannerDetailActivityTest {

    @Before
    public void setUp() {
        TestServer.get();
    }

    private static BannerDetailActivity open(String url) {
        return Robolectric.buildActivity(BannerDetailActivity.class, new Intent().putExtra(BannerDetailActivity.BANNER_URL, url)).setup().get();
    }

    private static ShadowWebView web(BannerDetailActivity page) {
        return shadowOf((WebView) page.mWebview.getView());
    }

    @Test
    public void portalPageLoadsFromTheServerWithTheLoginToken() throws Exception {
        String token = TestServer.loginAs("13800000001", "123456").getToken();
        BannerDetailActivity page = open("http://www.portal.example/web/banner");
        String loaded = web(page).getLastLoadedUrl();
        // The portal host is replaced by the test server's URL, and the token is appended to the
        // same path.
        assertEquals(TestServer.get().url() + "/web/banner?token=" + token, loaded);
        // The cookie is set for the original portal URL, not for the server URL that was actually
        // loaded.
        assertEquals("token=" + token, CookieManager.getInstance().getCookie("http://www.portal.example/web/banner"));

        // The shadow web view only records what it was asked to load, so the page is fetched with
        // OkHttp to get its real title.
        String html = new OkHttpClient().newCall(new Request.Builder().url(loaded).build()).execute().body().string();
        // The offset 7 is the length of "<title>", so the substring starts just after the opening
        // tag.
        String title = html.substring(html.indexOf("<title>") + 7, html.indexOf("</title>"));
        WebView view = (WebView) page.mWebview.getView();
        // The title callback comes before onPageFinished, in the order a real page load would call
        // them.
        web(page).getWebChromeClient().onReceivedTitle(view, title);
        web(page).getWebViewClient().onPageFinished(view, loaded);
        assertEquals("Summer trial week", page.masterTitle.getText().toString());
    }

    @Test
    public void loggedOutUserIsSentToLogInFromAPortalPageOnly() {
        // A query string does not stop the URL from counting as a portal page that needs login.
        BannerDetailActivity page = open("http://portal.example/web/banner?week=1");
        ShadowActivity.IntentForResult login = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(Constants.REQUEST_LOGIN_RESULT_CODE, login.requestCode);
        assertTrue(page.isFinishing());

        // A URL on the server's own host is not a portal page, so it loads without login and the
        // screen stays open.
        BannerDetailActivity other = open(TestServer.get().url() + "/web/welcome");
        assertEquals(TestServer.get().url() + "/web/welcome", web(other).getLastLoadedUrl());
        assertFalse(other.isFinishing());

        // A string that is not a URL is loaded as HTML data and also shown as the title text.
        BannerDetailActivity text = open("<p>Open day on Saturday</p>");
        assertEquals("<p>Open day on Saturday</p>", text.masterTitle.getText().toString());
        assertEquals("<p>Open day on Saturday</p>", web(text).getLastLoadDataWithBaseURL().data);
    }
}
