/*
 * Tests the background photo upload service against the stub server. Before each test AppDriver
 * keeps task data and one photo is queued for the first piece of pole p1. Tests start the service
 * and then poll the database until the queue empties, a failed row appears, or a wait passes with
 * the row untouched. After each test the service's isStop flag is set and the server is stopped.
 */
package com.calrolin.advertsales.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.alibaba.fastjson.JSON;
import com.calrolin.advertsales.AppDriver;
import com.calrolin.advertsales.model.local.AutoUploadImageEntity;
import com.calrolin.advertsales.model.local.MediumResourceEntity;
import com.calrolin.advertsales.model.local.StatisticsEntity;
import com.calrolin.advertsales.model.local.TaskSpotEntity;
import com.calrolin.advertsales.model.response.UniformPoleResponse;
import com.calrolin.advertsales.utils.DbHelper;
import com.calrolin.advertsales.utils.StoreUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Set;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AutoUploadImageServiceTest {
    private StubServer server;
    private AutoUploadImageService service;

    /** A photo taken for piece pc1 of pole p1 and queued, as the task pages leave it. */
    @Before
    public void queueAPhoto() throws Exception {
        server = AppDriver.startServer(true);
        AppDriver.keepTaskData();
        queuePhoto("temp1", 0, null);
    }

    /**
     * Writes the photo to three places that must agree on tempId: the resource cache, the upload
     * queue row, and a put resource added to the stored pole JSON.
     */
    private static void queuePhoto(String tempId, int piece, String templateId) {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A 40 by 30 bitmap compressed at quality 90 gives real JPEG bytes to upload.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // The coordinates are longitude 116.40 then latitude 39.91, in insert's order, and the
        // time is in EXIF form.
        MediumResourceEntity.insert(tempId, "http://x/app/resources/show?id=" + tempId, jpeg.toByteArray(), 116.40, 39.91, "2026:12:01 10:00:00");
        TaskSpotEntity spotEntity = TaskSpotEntity.query("p1");
        UniformPoleResponse.TaskSpot pole = JSON.parseObject(spotEntity.getJson(), UniformPoleResponse.TaskSpot.class);
        // The piece index chooses which piece gets the photo, and the template id may be null, as
        // it is for the first photo.
        AutoUploadImageEntity.insert("/photo.jpg", pole.getPieces().get(piece).getId(), "p1", tempId, "1", templateId);
        UniformPoleResponse.TaskSpot.PieceBean.PutResourceBean photo = new UniformPoleResponse.TaskSpot.PieceBean.PutResourceBean();
        photo.setTempId(tempId);
        pole.getPieces().get(piece).getPutResources().add(photo);
        // The JSON is written back so the service finds the put resource by its temp id.
        spotEntity.setJson(JSON.toJSONString(pole));
        spotEntity.update();
    }

    @After
    public void stop() {
        // Every test assigns service before this runs.
        service.isStop = true;
        server.stop();
    }

    private void startService() {
        // The service is created and then given one start command, with flags 0 and start id 1.
        service = Robolectric.buildService(AutoUploadImageService.class).create().startCommand(0, 1).get();
    }

    @Test
    public void aQueuedPhotoIsUploadedMarkedCountedAndLeavesTheQueue() throws Exception {
        startService();
        AppDriver.waitFor(() -> DbHelper.getDaoSession().getAutoUploadImageEntityDao().count() == 0);
        UniformPoleResponse.TaskSpot pole = JSON.parseObject(TaskSpotEntity.query("p1").getJson(), UniformPoleResponse.TaskSpot.class);
        UniformPoleResponse.TaskSpot.PieceBean.PutResourceBean photo = pole.getPieces().get(0).getPutResources().get(0);
        // The uploaded photo is marked with isUpload 1 and takes the id upload1 from the server,
        // and the pole's last count entry becomes 1.
        assertEquals(1, photo.getIsUpload());
        assertEquals("upload1", photo.getId());
        assertEquals(1, pole.getCount().get(pole.getCount().size() - 1).getValue());
        String token = StoreUtils.getToken();
        // The server's own copy of p1 must also carry the new id.
        UniformPoleResponse.TaskSpot onServer = AppDriver.api().uniformPole(token, "[{\"type\":\"1\",\"id\":\"p1\"}]").blockingFirst().getSpots().get(0);
        assertEquals("upload1", onServer.getPieces().get(0).getPutResources().get(0).getId());

        // A photo with its template is sent with every part; a stored global count list too short
        // for the uploaded count is left as it is, and the lock is handed back.
        StoreUtils.setLongitude(116.39f);
        StatisticsEntity statistics = StatisticsEntity.query();
        // The global count list is cut to its first three entries, and the same three must remain
        // after the upload.
        statistics.setCountList(new ArrayList<>(statistics.getCountList().subList(0, 3)));
        statistics.update();
        queuePhoto("temp2", 1, "t1");
        AppDriver.waitFor(() -> DbHelper.getDaoSession().getAutoUploadImageEntityDao().count() == 0);
        AppDriver.waitFor(() -> TaskSpotEntity.SYNC.size() == 1);
        onServer = AppDriver.api().uniformPole(token, "[{\"type\":\"1\",\"id\":\"p1\"}]").blockingFirst().getSpots().get(0);
        assertEquals("116.39", onServer.getPieces().get(1).getPutResources().get(0).getLocation().getLongitude());
        assertEquals(3, StatisticsEntity.query().getCountList().size());
    }

    @Test
    public void theWorkerEndsWithTheService() throws Exception {
        // Threads alive before the start are recorded so the service's new worker can be picked
        // out by name.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ServiceController<AutoUploadImageService> controller =
                Robolectric.buildService(AutoUploadImageService.class).create().startCommand(0, 1);
        service = controller.get();
        Thread worker = AppDriver.waitFor(() -> Thread.getAllStackTraces().keySet().stream()
                .filter(thread -> !before.contains(thread) && thread.getName().startsWith("AutoUploadImageService"))
                .findFirst().orElse(null));
        // Destroying the service must let its worker thread end.
        controller.destroy();
        AppDriver.waitFor(() -> !worker.isAlive());
    }

    @Test
    public void aFailedUploadIsMarkedAndShown() throws Exception {
        // The server stops before the service starts, so the queued upload fails.
        server.stop();
        startService();
        AutoUploadImageEntity failed = AppDriver.waitFor(() -> AutoUploadImageEntity.queryUploadFailed());
        // A failed row keeps an error message, and a toast tells the user.
        assertTrue(failed.getErrorMsg() != null);
        AppDriver.waitFor(() -> ShadowToast.getLatestToast() != null);
    }

    @Test
    public void wifiOnlyKeepsThePhotoQueuedWithoutWifi() throws Exception {
        // With uploads limited to Wi-Fi and no Wi-Fi set up in the test, the photo must not be
        // sent.
        StoreUtils.setConfig(StoreUtils.Config.UploadPictureOnlyWifi, true);
        startService();
        // After 1.5 seconds the queued row is still in its initial status.
        Thread.sleep(1500);
        assertEquals(AutoUploadImageEntity.STATUS_INIT, AutoUploadImageEntity.queryUnupload().getStatus());
    }
}
