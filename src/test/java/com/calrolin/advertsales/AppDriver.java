package com.calrolin.advertsales;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrolin.advertsales.app.api.ApiService;
import com.calrolin.advertsales.di.HttpModule_ProviderApiServiceFactory;
import com.calrolin.advertsales.di.HttpModule_ProviderOkHttpClientFactory;
import com.calrolin.advertsales.di.HttpModule_ProviderRetrofitFactory;
import com.calrolin.advertsales.model.local.StatisticsEntity;
import com.calrolin.advertsales.model.local.StatisticsForUniformPoleEntity;
import com.calrolin.advertsales.model.local.TaskSpotEntity;
import com.calrolin.advertsales.utils.StoreUtils;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import org.json.JSONException;
import org.json.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import stubserver.StubServer;

/**
 * Drives the app as its users do, against the server stand-in: starts the server and points the
 * app's base-URL setting at it, runs the main looper while the app waits for answers, reads what
 * the screen shows and saves screenshots.
 */
public final class AppDriver {
    private AppDriver() {
    }

    /**
     * A server on a free loopback port, with the app pointed at it and, if asked, left logged in as
     * u1 by an earlier login: its token, user and domain stored.
     */
    public static StubServer startServer(boolean loggedIn) throws IOException {
        // Runs before each test's first click so that click is not dropped.
        resetClickDebounce();
        // Port 0 lets the system pick a free port. The base URL can only be stored after this
        // call, once the port is known.
        StubServer server = StubServer.start(0);
        StoreUtils.setBaseUrl(server.baseUrl());
        if (loggedIn) {
            StoreUtils.setToken(server.issueToken("u1"));
            StoreUtils.setUserId("u1");
            StoreUtils.setDomainId("d1");
        }
        return server;
    }

    /**
     * ButterKnife ignores a click until the main looper has run after the one before; a test that
     * ended right after a click leaves that state behind for the next test in this class loader.
     */
    private static void resetClickDebounce() {
        try {
            // Reflection on the library's static field; renaming it in ButterKnife turns this into
            // an IllegalStateException.
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // Static field, hence the null target.
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static <T> T waitFor(Callable<T> condition) throws Exception {
        // Wall-clock limit, not the looper's clock, so the stub server's real threads get ten real
        // seconds.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = condition.call();
            // Null and false both mean "not yet"; any other value, true included, ends the wait
            // and is returned.
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // Gives background threads, such as the stub server's, time between looper runs.
            Thread.sleep(20);
        }
    }

    /** The next activity the app started, built and shown as Android would. */
    public static <A extends Activity> A launch(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<A> type = (Class<A>) Class.forName(intent.getComponent().getClassName());
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
        // Runs work the activity posted while starting before the caller inspects it.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** The texts of the shown text views, one per line. */
    public static String screenText(Activity activity) {
        StringBuilder text = new StringBuilder();
        collect(activity.getWindow().getDecorView(), text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        // A hidden or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty text views add no line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** Saves what the activity's window shows as target/screenshots/NAME.png. */
    public static File screenshot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // A view not yet laid out measures 0, and createBitmap rejects 0, so each side is at least
        // 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Relative to the working directory of the test run.
        File file = new File("target/screenshots", name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Shared by every test in this class loader, so callback ids stay unique across tests: page_1,
     * page_2 and so on.
     */
    private static int pageSequence;

    /**
     * Acts as the page: sends a message to the view's bridge handler and returns the reply that
     * reached the page, or null when the handler did not answer.
     */
    public static String page(BridgeWebView view, String handler, String data) throws JSONException {
        String callbackId = send(view, handler, data);
        shadowOf(Looper.getMainLooper()).idle();
        return replyTo(view, callbackId);
    }

    /** Acts as the page and waits for a reply that comes later. */
    public static String pageAndWait(BridgeWebView view, String handler, String data) throws Exception {
        String callbackId = send(view, handler, data);
        return waitFor(() -> replyTo(view, callbackId));
    }

    private static String send(BridgeWebView view, String handler, String data) throws JSONException {
        String callbackId = "page_" + (++pageSequence);
        JSONObject message = new JSONObject().put("handlerName", handler).put("callbackId", callbackId);
        if (data != null) {
            message.put("data", data);
        }
        // Fed in as if the page's script had sent it.
        view.handleMessageFromPage(message.toString());
        return callbackId;
    }

    /** The reply to the page's message with that callback id, if the page got one last. */
    public static String replyTo(BridgeWebView view, String callbackId) throws JSONException {
        String script = shadowOf(view).getLastEvaluatedJavascript();
        // Only the last script sent to the page is seen, so a later message hides an earlier
        // reply.
        int start = script == null ? -1 : script.indexOf("_handleMessageFromNative(");
        if (start < 0) {
            return null;
        }
        // 25 is the length of "_handleMessageFromNative(". The substring is the JSON argument, up
        // to the last ");".
        JSONObject reply = new JSONObject(script.substring(start + 25, script.lastIndexOf(");")));
        // A reply to another callback id counts as none, and a reply without responseData gives
        // null.
        return callbackId.equals(reply.optString("responseId")) ? reply.optString("responseData", null) : null;
    }

    /** The last message the app sent to the page's handlers, as JSON. */
    public static JSONObject lastMessageToPage(BridgeWebView view) throws JSONException {
        String script = shadowOf(view).getLastEvaluatedJavascript();
        // Parsed the same way as in replyTo, but a script must be there; if none was sent, this
        // throws.
        return new JSONObject(script.substring(script.indexOf("_handleMessageFromNative(") + 25, script.lastIndexOf(");")));
    }

    /** The activity's fragment of that type, at any depth. */
    public static <F extends Fragment> F fragment(FragmentManager manager, Class<F> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            // Looks into child managers only for fragments that still have a host; null entries
            // are skipped.
            F child = fragment == null || fragment.getHost() == null ? null : fragment(fragment.getChildFragmentManager(), type);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /**
     * FileProvider keeps the storage roots of the first test that used it; each test has its own
     * storage folders, so the roots are forgotten before a test shares a file.
     */
    public static void forgetFileProviderRoots() throws ReflectiveOperationException {
        // The private static field is found by its name, so this depends on the support library's
        // internals.
        java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    /** The app's API over its own network layer, as the app builds it. */
    public static ApiService api() {
        // Built through the DI module's own provider methods, so requests pass through the app's
        // interceptors.
        OkHttpClient client = HttpModule_ProviderOkHttpClientFactory.proxyProviderOkHttpClient(
                app(), new OkHttpClient.Builder(), new HttpLoggingInterceptor());
        return HttpModule_ProviderApiServiceFactory.proxyProviderApiService(
                HttpModule_ProviderRetrofitFactory.proxyProviderRetrofit(new Retrofit.Builder(), client));
    }

    /** Keeps the user's put-task statistics and poles locally, as the tasks tab's sync does. */
    public static void keepTaskData() {
        ApiService api = api();
        String token = StoreUtils.getToken();
        // blockingFirst waits on this thread for the first response and throws here if the call
        // fails.
        StatisticsEntity.insertWithJson(StatisticsEntity.getJsonFromResponse(api.statistics(token).blockingFirst()));
        StatisticsForUniformPoleEntity.insertWithJson(StatisticsForUniformPoleEntity.getJsonFromResponse(
                api.statisticsForUniformPole(token).blockingFirst()));
        // The request names one pole, id p1 of type 1; the spots come from the answer to it.
        TaskSpotEntity.insertAll(api.uniformPole(token, "[{\"type\":\"1\",\"id\":\"p1\"}]").blockingFirst().getSpots());
    }

    /** The application the manifest names, as Robolectric booted it. */
    public static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
