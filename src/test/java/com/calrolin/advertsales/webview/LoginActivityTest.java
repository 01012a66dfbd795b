/*
 * Tests the login screen's four outcomes against a StubServer. A stored token is renewed and leads
 * to MainActivity. A token the page sets leads there once the profile is fetched and the push id
 * is sent. A token the server rejects keeps the user on the login page, and with no network
 * MainActivity opens at once. Each test starts its own server with the flag it needs, and
 * stopServer stops it afterwards.
 */
package com.calrolin.advertsales.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.calrolin.advertsales.AppDriver;
import com.calrolin.advertsales.R;
import com.calrolin.advertsales.main.MainActivity;
import com.calrolin.advertsales.utils.DbHelper;
import com.calrolin.advertsales.utils.StoreUtils;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private StubServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * setup() runs the activity up to resumed; the asynchronous cases then poll for the outcome
     * with waitFor.
     */
    private LoginActivity launch() {
        return Robolectric.buildActivity(LoginActivity.class, new Intent(AppDriver.app(), LoginActivity.class))
                .setup().get();
    }

    @Test
    public void storedTokenIsVerifiedRenewedAndOpensMainScreen() throws Exception {
        server = AppDriver.startServer(true);
        String oldToken = StoreUtils.getToken();
        LoginActivity activity = launch();
        Intent next = AppDriver.waitFor(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The token must differ from the one stored before launch, so the stored token was sent to
        // the server and replaced, not just kept.
        assertNotEquals(oldToken, StoreUtils.getToken());
        // isFinishing shows that LoginActivity closed itself on the way to MainActivity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loginPageTokenFetchesProfileSendsPushIdAndOpensMainScreen() throws Exception {
        server = AppDriver.startServer(false);
        // init stores a registration id before launch, so there is one for the app to send; the
        // last check compares the server's copy with it.
        JPushInterface.init(AppDriver.app());
        LoginActivity activity = launch();
        BridgeWebView page = activity.findViewById(R.id.webView);
        // issueToken gives a token the server accepts for user u1; in both page-token tests,
        // setAccessToken is followed by hide before any outcome is awaited.
        AppDriver.page(page, "setAccessToken", server.issueToken("u1"));
        AppDriver.page(page, "hide", null);
        Intent next = AppDriver.waitFor(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // User id u1 and domain d1 come from the profile the server answers, and exactly one
        // UserInfoEntity row is stored.
        assertEquals("u1", StoreUtils.getUserId());
        assertEquals("d1", StoreUtils.getDomainId());
        assertEquals(1, DbHelper.getDaoSession().getUserInfoEntityDao().count());
        // Polled on its own, since the id may reach the server only after MainActivity has
        // started.
        AppDriver.waitFor(() -> server.registrationId("u1") != null);
        assertEquals(JPushInterface.getRegistrationID(AppDriver.app()), server.registrationId("u1"));
    }

    @Test
    public void rejectedTokenShowsToastAndReloadsLoginPage() throws Exception {
        server = AppDriver.startServer(false);
        LoginActivity activity = launch();
        BridgeWebView page = activity.findViewById(R.id.webView);
        AppDriver.page(page, "setAccessToken", "not-a-token");
        AppDriver.page(page, "hide", null);
        // The toast ends with the server's status, here HTTP 401 Unauthorized.
        AppDriver.waitFor(() -> ShadowToast.showedToast("获取用户信息失败，请尝试重新登录（HTTP 401 Unauthorized）"));
        // After the rejection the web view loads the remote login URL again, no activity is
        // started and no user id is stored.
        assertEquals("https://account.portal.example/remote/#/login", shadowOf(page).getLastLoadedUrl());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(StoreUtils.getUserId());
    }

    @Test
    public void offlineOpensMainScreenAtOnce() throws Exception {
        server = AppDriver.startServer(true);
        ConnectivityManager connectivity = (ConnectivityManager) AppDriver.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the activity moves to MainActivity during setup, so the intent is
        // read without waitFor.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        LoginActivity activity = launch();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
