/*
 * Drives MainActivity against the server, which each test starts logged in as u1 and stops
 * afterwards. Each test opens a chosen tab through MainActivity.newIntent and reaches tab views
 * through the public fragmentPagerAdapter. Tests act as the web page through AppDriver.page, which
 * sends a bridge message and runs the main looper. Results are read from the tab views, from the
 * URL each shadow web view last loaded, and from the activities the shadow activity records as
 * started.
 */
package com.calrolin.advertsales.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.calrolin.advertsales.AppDriver;
import com.calrolin.advertsales.R;
import com.calrolin.advertsales.main.approve.ApproveFragment;
import com.calrolin.advertsales.main.contact.ContactFragment;
import com.calrolin.advertsales.main.media.MediaFragment;
import com.calrolin.advertsales.main.order.OrderFragment;
import com.calrolin.advertsales.main.task.TaskFragment;
import com.calrolin.advertsales.setting.SettingActivity;
import com.calrolin.advertsales.utils.StoreUtils;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        // Logging in stores u1's token, and the page URLs asserted below must end with that token.
        server = AppDriver.startServer(true);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void fiveTabsInOrderAndSwitchTabFromAPageOpensTheApprovalsTabWithItsBadge() throws Exception {
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class, MainActivity.newIntent(AppDriver.app(), 1)).setup();
        MainActivity activity = controller.get();
        Class<?>[] tabs = {MediaFragment.class, OrderFragment.class, ApproveFragment.class, TaskFragment.class, ContactFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            assertEquals(tabs[i], activity.fragmentPagerAdapter.getItem(i).getClass());
        }
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());

        BridgeWebView salesPage = activity.fragmentPagerAdapter.getItem(1).getView().findViewById(R.id.webView);
        assertTrue(shadowOf(salesPage).getLastLoadedUrl().endsWith("remote/#/order?token=" + StoreUtils.getToken()));
        // The page's switchTab message makes the activity start an intent. controller.newIntent
        // hands that intent back to the running activity, after which the pager must be at index
        // 2, the ApproveFragment tab.
        AppDriver.page(salesPage, "switchTab", "approvals");
        Intent switchTab = shadowOf(activity).getNextStartedActivity();
        controller.newIntent(switchTab);
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
        TextView badge = activity.fragmentPagerAdapter.getItem(2).getView().findViewById(R.id.tv_badger);
        // The badge is filled from a server answer, so the looper runs until it reads 2.
        // contentEquals compares the CharSequence without converting it.
        AppDriver.waitFor(() -> "2".contentEquals(badge.getText()));
        BridgeWebView approvals = activity.fragmentPagerAdapter.getItem(2).getView().findViewById(R.id.webView);
        assertTrue(shadowOf(approvals).getLastLoadedUrl().endsWith("remote/#/approval/from?token=" + StoreUtils.getToken()));
    }

    @Test
    public void headerOpensTheDrawerWhichOpensSettings() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, MainActivity.newIntent(AppDriver.app(), 0)).setup().get();
        activity.fragmentPagerAdapter.getItem(0).getView().findViewById(R.id.iv_header).performClick();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // The drawer slides in as frames are drawn.
        Canvas canvas = new Canvas(Bitmap.createBitmap(drawer.getWidth(), drawer.getHeight(), Bitmap.Config.ARGB_8888));
        // Each frame advances 50 ms of looper time and draws the decor view, which moves the
        // drawer's slide animation forward. Thirty frames cover 1.5 seconds before the drawer must
        // report open.
        for (int frame = 0; frame < 30; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            activity.getWindow().getDecorView().draw(canvas);
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        activity.findViewById(R.id.tv_settings).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void salesPageSetsTitlesAndQuickButtonsThatCallThePage() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, MainActivity.newIntent(AppDriver.app(), 1)).setup().get();
        View sales = activity.fragmentPagerAdapter.getItem(1).getView();
        BridgeWebView page = sales.findViewById(R.id.webView);
        // setTitle takes plain text. setTitles takes a JSON object: type row shows the title bar,
        // and title2 becomes the subtitle.
        AppDriver.page(page, "setTitle", "销售订单");
        assertEquals("销售订单", ((TextView) sales.findViewById(R.id.tv_title)).getText().toString());
        AppDriver.page(page, "setTitles", "{\"type\":\"row\",\"title\":\"订单\",\"title2\":\"本月\"}");
        assertEquals(View.VISIBLE, sales.findViewById(R.id.ll_titles).getVisibility());
        assertEquals("本月", ((TextView) sales.findViewById(R.id.tv_sub_title)).getText().toString());
        // Each button has an id and a type. The image button with id scan uses the scan icon, and
        // the text button carries a label. Clicking the icon must send its id back to the page.
        AppDriver.page(page, "setQuickButtons", "[{\"id\":\"scan\",\"type\":\"image\"},{\"id\":\"add\",\"text\":\"新建\",\"type\":\"text\"}]");
        View scan = sales.findViewById(R.id.iv_scan);
        assertEquals(View.VISIBLE, scan.getVisibility());
        scan.performClick();
        // The message to the page goes out through the main looper, so the looper is run before
        // the last evaluated script is parsed.
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject message = AppDriver.lastMessageToPage(page);
        assertEquals("quickButtonClick", message.getString("handlerName"));
        assertEquals("scan", message.getString("data"));
    }

    @Test
    public void customersTabSwitchesBetweenNormalAndOpenSeaLists() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, MainActivity.newIntent(AppDriver.app(), 4)).setup().get();
        View customers = activity.fragmentPagerAdapter.getItem(4).getView();
        BridgeWebView page = customers.findViewById(R.id.webView);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/remote/#/addressBook/normal?token=" + StoreUtils.getToken()));
        // Clicking the right-hand title reloads the page with the open-sea list URL, still
        // carrying the token.
        customers.findViewById(R.id.tv_right_title).performClick();
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/remote/#/addressBook/openSea?token=" + StoreUtils.getToken()));

        // The buttons of a later call replace those of an earlier one.
        AppDriver.page(page, "setQuickButtons", "[{\"id\":\"scan\",\"type\":\"image\"},{\"id\":\"add\",\"text\":\"新建\",\"type\":\"text\"}]");
        // The second list drops the scan button, so after this call the icon must be GONE.
        AppDriver.page(page, "setQuickButtons", "[{\"id\":\"add\",\"text\":\"新建\",\"type\":\"text\"}]");
        assertEquals(View.GONE, customers.findViewById(R.id.iv_scan).getVisibility());
        // The container must hold five children after the replacing call. A count that grew with
        // each call would mean buttons are appended instead of replaced.
        assertEquals(5, ((android.view.ViewGroup) customers.findViewById(R.id.ll_buttons_container)).getChildCount());
    }
}
