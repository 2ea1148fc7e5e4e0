/*
 * Robolectric tests that drive the app's web-view screens against the backend that
 * AppHost.backend() sets up before each test. Each test reaches a screen through the real UI,
 * either by a tab tap or by a static start helper. It then reads what the WebView was told to load
 * through Robolectric's shadow, and calls the page's JavaScript interface objects directly, as a
 * page script would. fetch is shared by two tests to check that a loaded URL is actually served.
 */
package com.bm.quickwashquickstop.act;

import static com.bm.quickwashquickstop.AppHost.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bm.quickwashquickstop.AppHost;
import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.FrameworkUI;
import com.bm.quickwashquickstop.login.SPUtils;
import com.bm.quickwashquickstop.main.FindParkUI;
import com.bm.quickwashquickstop.mine.BalanceUI;
import com.bm.quickwashquickstop.wxapi.WXShareTransferActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebContainerJobTest {

    @Before
    public void setUp() {
        AppHost.backend();
    }

    /** The activity-centre tab opens the web view signed, and the page's JS object reaches the app. */
    @Test
    public void activityCentrePageIsSignedAndItsBridgeWorks() throws Exception {
        // The sign-in's key is read back from the returned member map so that the URL assertion
        // can check that the same key is carried in the query string.
        String key = String.valueOf(AppHost.signIn("13800005801").get("key"));
        // The session id is stored under "sessionId" before the main frame starts, so the web
        // screen can find it when it sets its cookie; the assertion below expects it as
        // PHPSESSID=s58.
        SPUtils.put(RuntimeEnvironment.getApplication(), "sessionId", "s58");
        FrameworkUI main = AppHost.start(FrameworkUI.class);
        tap(main.findViewById(R.id.tab_main_shop));
        ActionWebActivity web = AppHost.startNext(ActionWebActivity.class);
        assertTrue(AppHost.shows(web, "活动中心"));
        WebView view = web.findViewById(R.id.activity_webview);
        String url = shadowOf(view).getLastLoadedUrl();
        // Only the prefix is checked, because the member_id value follows it and this test does
        // not fix that value.
        assertTrue(url, url.startsWith("http://v6.example/wapapp/detail.html?key=" + key + "&member_id="));
        assertEquals("http://shop.demo-parking.example", shadowOf(view).getLastAdditionalHttpHeaders().get("Referer"));
        assertEquals("PHPSESSID=s58", CookieManager.getInstance().getCookie(url));
        assertTrue(fetch(url).contains("/wapapp/detail.html")); // the page the web view loads

        // A true return means the client handled the link itself instead of letting the web view
        // load it; the next started intent then carries the link as its data.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "mailto:help@demo-parking.example"));
        assertEquals("mailto:help@demo-parking.example", AppHost.nextStarted().getDataString()); // to the mail app

        // The object registered under "chemi" is the activity itself, so its bridge methods can be
        // called here as the page's script would call them. Each call is checked through the
        // intent it starts or through the activity finishing.
        ActionWebActivity chemi = (ActionWebActivity) shadowOf(view).getJavascriptInterface("chemi");
        chemi.jumpShareActivity("邀请好友");
        Intent share = AppHost.nextStarted();
        assertEquals(WXShareTransferActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("http://park.demo-parking.example/h5/share/20171128/page_01.html", share.getStringExtra("extra_url"));
        chemi.jumpRechargeActivity("1");
        assertEquals(BalanceUI.class.getName(), AppHost.nextStarted().getComponent().getClassName());
        chemi.backHome();
        assertTrue(web.isFinishing());
    }

    /** The session cookie goes to the activity site only, and the site's other cookies stay. */
    @Test
    public void sessionCookieStaysWithTheActivitySite() {
        AppHost.signIn("13800005901");
        SPUtils.put(RuntimeEnvironment.getApplication(), "sessionId", "s59");
        FrameworkUI main = AppHost.start(FrameworkUI.class);
        tap(main.findViewById(R.id.tab_main_shop));
        ActionWebActivity web = AppHost.startNext(ActionWebActivity.class);
        WebView view = web.findViewById(R.id.activity_webview);
        String page = shadowOf(view).getLastLoadedUrl();
        // This adds a cookie of the page's own, so the final check proves that the session cookie
        // is added beside existing cookies rather than replacing them.
        CookieManager.getInstance().setCookie(page, "cart=3");
        WebViewClient client = shadowOf(view).getWebViewClient();
        // Starting a page on another host must not put the session cookie there; null means that
        // URL has no cookie at all.
        client.onPageStarted(view, "http://news.example/a.html", null);
        assertNull(CookieManager.getInstance().getCookie("http://news.example/a.html"));
        // Starting the activity page again writes PHPSESSID for it, and the expected string keeps
        // cart=3 first, in the order the cookies were set.
        client.onPageStarted(view, page, null);
        assertEquals("cart=3; PHPSESSID=s59", CookieManager.getInstance().getCookie(page));
    }

    /** FindParkUI loads the find-park tool, which the backend serves, and its JS object leaves. */
    @Test
    public void findParkPageIsServedAndBacksHome() throws Exception {
        // FindParkUI is started through its own static helper from a plain Activity, and startNext
        // then picks up the intent that helper fired.
        FindParkUI.startActivity(Robolectric.setupActivity(Activity.class), null);
        FindParkUI page = AppHost.startNext(FindParkUI.class);
        WebView view = page.findViewById(R.id.find_park_webview);
        String html = fetch(shadowOf(view).getLastLoadedUrl());
        // The HTML is passed as the assertion message so that a failure shows what was served.
        assertTrue(html, html.contains("世纪城停车场") && html.contains("findpark.backHome()"));
        ((FindParkUI) shadowOf(view).getJavascriptInterface("findpark")).backHome();
        assertTrue(page.isFinishing());
    }

    /** Loads a page as the web view's engine would, through the host's proxy settings. */
    static String fetch(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // Any status other than 200 fails the calling test before the body is read.
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            // The body is decoded as UTF-8 so that Chinese page text can be matched with contains.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
