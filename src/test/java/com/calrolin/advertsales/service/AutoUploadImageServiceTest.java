package com.calrolin.advertsales.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.alibaba.fastjson.JSON;
import com.calrolin.advertsales.AppDriver;
import com.calrolin.advertsales.model.local.AutoUploadImageEntity;
import com.calrolin.advertsales.model.local.MediumResourceEntity;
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
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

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
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        MediumResourceEntity.insert("temp1", "http://x/app/resources/show?id=temp1", jpeg.toByteArray(), 116.40, 39.91, "2026:12:01 10:00:00");
        AutoUploadImageEntity.insert("/photo.jpg", "pc1", "p1", "temp1", "1", null);
        TaskSpotEntity spotEntity = TaskSpotEntity.query("p1");
        UniformPoleResponse.TaskSpot pole = JSON.parseObject(spotEntity.getJson(), UniformPoleResponse.TaskSpot.class);
        UniformPoleResponse.TaskSpot.PieceBean.PutResourceBean photo = new UniformPoleResponse.TaskSpot.PieceBean.PutResourceBean();
        photo.setTempId("temp1");
        pole.getPieces().get(0).getPutResources().add(photo);
        spotEntity.setJson(JSON.toJSONString(pole));
        spotEntity.update();
    }

    @After
    public void stop() {
        service.isStop = true;
        server.stop();
    }

    private void startService() {
        service = Robolectric.buildService(AutoUploadImageService.class).create().startCommand(0, 1).get();
    }

    @Test
    public void aQueuedPhotoIsUploadedMarkedCountedAndLeavesTheQueue() throws Exception {
        startService();
        AppDriver.waitFor(() -> DbHelper.getDaoSession().getAutoUploadImageEntityDao().count() == 0);
        UniformPoleResponse.TaskSpot pole = JSON.parseObject(TaskSpotEntity.query("p1").getJson(), UniformPoleResponse.TaskSpot.class);
        UniformPoleResponse.TaskSpot.PieceBean.PutResourceBean photo = pole.getPieces().get(0).getPutResources().get(0);
        assertEquals(1, photo.getIsUpload());
        assertEquals("upload1", photo.getId());
        assertEquals(1, pole.getCount().get(pole.getCount().size() - 1).getValue());
        String token = StoreUtils.getToken();
        UniformPoleResponse.TaskSpot onServer = AppDriver.api().uniformPole(token, "[{\"type\":\"1\",\"id\":\"p1\"}]").blockingFirst().getSpots().get(0);
        assertEquals("upload1", onServer.getPieces().get(0).getPutResources().get(0).getId());
    }

    @Test
    public void aFailedUploadIsMarkedAndShown() throws Exception {
        server.stop();
        startService();
        AutoUploadImageEntity failed = AppDriver.waitFor(() -> AutoUploadImageEntity.queryUploadFailed());
        assertTrue(failed.getErrorMsg() != null);
        AppDriver.waitFor(() -> ShadowToast.getLatestToast() != null);
    }

    @Test
    public void wifiOnlyKeepsThePhotoQueuedWithoutWifi() throws Exception {
        StoreUtils.setConfig(StoreUtils.Config.UploadPictureOnlyWifi, true);
        startService();
        Thread.sleep(1500);
        assertEquals(AutoUploadImageEntity.STATUS_INIT, AutoUploadImageEntity.queryUnupload().getStatus());
    }
}
