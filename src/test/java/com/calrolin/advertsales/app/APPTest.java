/*
 * Checks the application's startup wiring under Robolectric. It verifies that APP is the running
 * application with its crash-reporting Timber tree planted, that the base URL ends with a slash,
 * and that the launcher resolves to LoginActivity. It then checks that the app's OkHttp client
 * moves any request onto the server's base URL with the stored bearer token, and that a push
 * registration reaches the server for u1. The network tests start the server logged in as u1 and
 * stop it in finally.
 */
package com.calrolin.advertsales.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.calrolin.advertsales.AppDriver;
import com.calrolin.advertsales.di.HttpModule_ProviderOkHttpClientFactory;
import com.calrolin.advertsales.utils.StoreUtils;
import com.calrolin.advertsales.webview.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.jpush.android.api.JPushInterface;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;
import stubserver.StubServer;
import timber.log.Timber;

@RunWith(RobolectricTestRunner.class)
public class APPTest {

    @Test
    public void startSetsUpTheAppAndTheLauncherOpensLogin() {
        assertTrue(AppDriver.app() instanceof APP);
        boolean planted = false;
        for (Timber.Tree tree : Timber.forest()) {
            // Matches the tree by its binary name, APP's name plus $CrashReportingTree. The |=
            // keeps planted true once any tree in the forest matches.
            planted |= tree.getClass().getName().equals(APP.class.getName() + "$CrashReportingTree");
        }
        assertTrue(planted);
        assertTrue(StoreUtils.getBaseUrl().endsWith("/"));
        Intent launcher = AppDriver.app().getPackageManager().getLaunchIntentForPackage(AppDriver.app().getPackageName());
        ResolveInfo info = AppDriver.app().getPackageManager().resolveActivity(launcher, 0);
        assertEquals(LoginActivity.class.getName(), info.activityInfo.name);
    }

    @Test
    public void requestsAreRebasedOntoTheCurrentBaseUrlWithTheBearerToken() throws Exception {
        StubServer server = AppDriver.startServer(true);
        try {
            OkHttpClient client = HttpModule_ProviderOkHttpClientFactory.proxyProviderOkHttpClient(
                    AppDriver.app(), new OkHttpClient.Builder(), new HttpLoggingInterceptor());
            // The request names another host and a longer path. The assertions expect the client
            // to keep only the app/user/info tail on the server's base URL, with the Authorization
            // header holding Bearer plus the stored token.
            Request request = new Request.Builder().url("https://elsewhere.example/some/app/user/info").build();
            try (Response response = client.newCall(request).execute()) {
                assertEquals(server.baseUrl() + "app/user/info", response.request().url().toString());
                assertEquals("Bearer " + StoreUtils.getToken(), response.request().header("Authorization"));
                assertEquals(200, response.code());
                assertTrue(response.body().string().contains("\"id\":\"u1\""));
            }
        } finally {
            server.stop();
        }
    }

    @Test
    public void pushRegistrationBroadcastSendsTheIdToTheServer() throws Exception {
        StubServer server = AppDriver.startServer(true);
        try {
            // The push service announces the registration to the receiver the manifest declares.
            JPushInterface.init(AppDriver.app());
            // Registration is reported asynchronously. The looper is run until the server has an
            // id for u1, and that id must equal the one the push library returns.
            AppDriver.waitFor(() -> server.registrationId("u1") != null);
            assertEquals(JPushInterface.getRegistrationID(AppDriver.app()), server.registrationId("u1"));
        } finally {
            server.stop();
        }
    }
}
