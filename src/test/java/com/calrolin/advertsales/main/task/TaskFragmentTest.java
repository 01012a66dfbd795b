/*
 * Drives the main screen, opened on the tab these tests use, against a local stub server. It
 * checks four areas: the task-data download, how that download fails or is abandoned, the upload
 * status pushed to the embedded web page, and the map view of spots. Before each test the server
 * starts and camera, storage and location permissions are granted, and only then is the activity
 * built; the server stops after each test. confirmDownload and clickDownload answer the
 * confirmation dialog shown on entry, while page finds the web view that AppDriver queries as the
 * page would.
 */
package com.calrolin.advertsales.main.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.calrolin.advertsales.AppDriver;
import com.calrolin.advertsales.R;
import com.calrolin.advertsales.main.MainActivity;
import com.calrolin.advertsales.model.local.InspectionTaskSpotEntity;
import com.calrolin.advertsales.model.local.LocalTaskDataTagEntity;
import com.calrolin.advertsales.model.local.MediumResourceEntity;
import com.calrolin.advertsales.model.local.StatisticsEntity;
import com.calrolin.advertsales.model.local.TaskSpotEntity;
import com.calrolin.advertsales.model.response.UniformPoleResponse;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TaskFragmentTest {
    private StubServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void openTasksTab() throws Exception {
        server = AppDriver.startServer(true);
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // The index 3 given to newIntent is what lands the activity on the screen holding
        // TaskFragment and TaskWebViewFragment; every lookup below depends on it.
        controller = Robolectric.buildActivity(MainActivity.class, MainActivity.newIntent(AppDriver.app(), 3)).setup();
        activity = controller.get();
        // Idling runs the work that setup posted, so the download prompt and fragments exist
        // before a test looks for them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private void confirmDownload() throws Exception {
        clickDownload();
        // The download counts as finished only once both cached images r1 and r2 are stored;
        // waitFor polls until both queries are non-null.
        AppDriver.waitFor(() -> MediumResourceEntity.query("r1") != null && MediumResourceEntity.query("r2") != null);
    }

    private void clickDownload() throws Exception {
        // waitFor polls until a dialog exists, and the cast assumes the latest one is the download
        // prompt, which the text check then confirms.
        MaterialDialog dialog = AppDriver.waitFor(() -> (MaterialDialog) ShadowDialog.getLatestDialog());
        assertEquals("确定下载任务数据？", dialog.getContentView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }

    private BridgeWebView page() {
        // The web view is looked up through the current fragment manager on every call rather than
        // kept in a field.
        return AppDriver.fragment(activity.getSupportFragmentManager(), TaskWebViewFragment.class).getView().findViewById(R.id.webView);
    }

    @Test
    public void confirmedSyncKeepsStatisticsPolesAndImagesAndServesThemSortedByDistance() throws Exception {
        confirmDownload();
        // The expected counts are those of the stub server's data: two pole spots, one inspection
        // spot, and a first statistics value of 3.
        assertEquals(2, TaskSpotEntity.queryAll().size());
        assertEquals(1, InspectionTaskSpotEntity.queryAll().size());
        assertEquals("3", StatisticsEntity.query().getCountList().get(0).getValue());
        assertNotNull(MediumResourceEntity.query("r1").getBytes());
        // The stored download tag must carry a time within the last minute; the freshness check at
        // the end of this test reads this same tag.
        assertTrue(System.currentTimeMillis() - LocalTaskDataTagEntity.query().getUpdateTime() < 60_000);
        assertEquals("file:///android_asset/local/index.html", shadowOf(page()).getLastLoadedUrl());

        // The device stands at pole 2, so it comes first.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.9100);
        here.setLongitude(116.3950);
        LocationManager locations = (LocationManager) AppDriver.app().getSystemService(Context.LOCATION_SERVICE);
        // The page's data request reads the device position from the location manager's last known
        // GPS fix, so setting it here decides the sort order.
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // AppDriver.page calls the page handler getData with a path and returns its answer as a
        // string, parsed here as a JSON array of poles.
        JSONArray poles = JSON.parseArray(AppDriver.page(page(), "getData", "/putTaskPieces/statisticsForUniformPole"));
        assertEquals("p2", poles.getJSONObject(0).getString("id"));
        assertEquals("p1", poles.getJSONObject(1).getString("id"));
        assertTrue(AppDriver.page(page(), "getData", "/putTaskPieces/statistics").contains("未拍照"));

        // Fresh for 12 hours: opening again asks nothing and shows the stored data.
        ShadowDialog.reset();
        // Recreating the activity repeats the entry check; with data just stored, no dialog may
        // appear.
        activity.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aSyncThatFailsOrIsLeftEndsThere() throws Exception {
        // The server can't be reached: the progress closes and the user is told.
        server.stop();
        clickDownload();
        // The latest dialog here is the progress shown during the sync; polling waits until it
        // closes.
        AppDriver.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("任务数据下载失败，请重新下载！", ShadowToast.getTextOfLatestToast());

        // Leaving the screen while the sync runs: its answers are dropped.
        server = AppDriver.startServer(true);
        ShadowDialog.reset();
        // Nothing was stored by the failed sync, so the recreated screen shows the download prompt
        // again.
        controller.recreate();
        clickDownload();
        // The activity is torn down right after the sync starts, before any answer can arrive.
        controller.pause().stop().destroy();
        // Fifty rounds of idling and 20 ms sleeps give late responses about a second to arrive;
        // the spot table must still be empty afterwards.
        for (int wait = 0; wait < 50; wait++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(0, TaskSpotEntity.queryAll().size());
    }

    @Test
    public void uploadStatusIsPushedToThePage() throws Exception {
        AppDriver.waitFor(() -> "setUploadStatus".equals(AppDriver.lastMessageToPage(page()).optString("handlerName")));
        // With nothing queued, the pushed status carries a photo count of 0 and no upload in
        // progress.
        assertEquals("{\"photoNum\":0,\"uploading\":false}", AppDriver.lastMessageToPage(page()).getString("data"));
    }

    @Test
    public void spotMapCardOpensThePolePage() throws Exception {
        confirmDownload();
        // Pole 2 has no lines: its card lists no picture tasks.
        TaskSpotEntity spot2 = TaskSpotEntity.query("p2");
        UniformPoleResponse.TaskSpot pole2 = JSON.parseObject(spot2.getJson(), UniformPoleResponse.TaskSpot.class);
        // Clearing p2's lines and writing the JSON back through update gives the map one spot
        // whose card has no picture tasks.
        pole2.getLines().clear();
        spot2.setJson(JSON.toJSONString(pole2));
        spot2.update();
        View tasks = AppDriver.fragment(activity.getSupportFragmentManager(), TaskFragment.class).getView();
        // iv_change switches the tab to its map, and idling lets the two spot markers be placed.
        tasks.findViewById(R.id.iv_change).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MapView map = tasks.findViewById(R.id.mmap);
        assertEquals(2, map.getMap().getMarkers().size());
        Marker pole = null;
        Marker lineless = null;
        // Each marker is matched by its title, so the loop works whatever order the map returns
        // markers in.
        for (Marker marker : map.getMap().getMarkers()) {
            pole = "1号灯杆".equals(marker.getTitle()) ? marker : pole;
            lineless = "2号灯杆".equals(marker.getTitle()) ? marker : lineless;
        }
        tapMarker(map, lineless);
        View card = tasks.findViewById(R.id.layout_spot_info);
        // For the pole without lines the card's content list holds no rows.
        assertEquals(0, ((android.view.ViewGroup) card.findViewById(R.id.ll_content)).getChildCount());
        tapMarker(map, pole);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals("1号灯杆", ((TextView) card.findViewById(R.id.tv_title)).getText().toString());
        // Clicking the card starts a page activity whose url extra routes to the pole page of p1.
        card.performClick();
        assertEquals("file:///android_asset/local/index.html#/task/pole/p1",
                shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
    }

    /**
     * Turns a marker's position into screen pixels around the map centre, at 256·2^zoom pixels per
     * 360 degrees. At zoom 18 that is about 186,414 pixels per degree, so a marker 0.0001° east of
     * centre lands about 18.6 px right of the middle. y is subtracted because latitude grows
     * upward while screen y grows downward.
     */
    private static void tapMarker(MapView map, Marker marker) {
        double perDegree = 256 * Math.pow(2, map.getMap().getZoom()) / 360;
        float x = (float) (map.getWidth() / 2 + (marker.getPosition().longitude - map.getMap().getCenter().longitude) * perDegree);
        float y = (float) (map.getHeight() / 2 - (marker.getPosition().latitude - map.getMap().getCenter().latitude) * perDegree);
        long now = android.os.SystemClock.uptimeMillis();
        // A down and an up at the same instant and place are delivered as one tap on the marker.
        map.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }
}
