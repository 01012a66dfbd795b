/*
 * Follows one pole page through TaskDetailActivity. With pc1 already holding a photo, getData must
 * list pc2 first. A photo taken for pc2 must still be stored on the spot when the global count
 * list has only two entries, and setQuickButtons must show the record button alone. The server is
 * started inside the test and stopped in finally, because the class has no @After method.
 */
package com.calrolin.advertsales.webview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.calrolin.advertsales.AppDriver;
import com.calrolin.advertsales.R;
import com.calrolin.advertsales.model.local.StatisticsEntity;
import com.calrolin.advertsales.model.local.TaskSpotEntity;
import com.calrolin.advertsales.model.response.UniformPoleResponse;
import com.calrolin.advertsales.photo.TakePhotoActivity;
import com.calrolin.advertsales.utils.StoreUtils;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TaskDetailActivityTest {

    @Test
    public void polePageGetsPiecesToDoFirstTakesPhotosAndShowsQuickButtons() throws Exception {
        StubServer server = AppDriver.startServer(true);
        try {
            shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
            AppDriver.keepTaskData();
            // pc1 already has a photo, so the piece still to do, pc2, comes first.
            TaskSpotEntity spotEntity = TaskSpotEntity.query("p1");
            UniformPoleResponse.TaskSpot pole = JSON.parseObject(spotEntity.getJson(), UniformPoleResponse.TaskSpot.class);
            // An empty PutResourceBean is enough: piece 0 of the stored spot, pc1, now has one put
            // resource, and the entity is written back before the activity opens.
            pole.getPieces().get(0).getPutResources().add(new UniformPoleResponse.TaskSpot.PieceBean.PutResourceBean());
            spotEntity.setJson(JSON.toJSONString(pole));
            spotEntity.update();

            TaskDetailActivity activity = Robolectric.buildActivity(TaskDetailActivity.class, TaskDetailActivity.newIntent(
                    AppDriver.app(), "file:///android_asset/local/index.html#/task/pole/p1")).setup().get();
            BridgeWebView page = activity.findViewById(R.id.webView);
            // The answer orders the pieces for the page, while the stored JSON keeps pc1 at index
            // 0 and pc2 at index 1.
            JSONArray pieces = JSON.parseObject(AppDriver.page(page, "getData", "/putTaskPieces/uniformPole?id=p1")).getJSONArray("pieces");
            assertEquals("pc2", pieces.getJSONObject(0).getString("id"));
            assertEquals("pc1", pieces.getJSONObject(1).getString("id"));
            // Opening the pole page of p1 sets the current uniform id, though this test never
            // calls setUniformId.
            assertEquals("p1", StoreUtils.getUniformId());

            // Here the argument has four semicolon fields, p1, pc2, 1 and t1, where the
            // CommonWebViewActivity test passes three.
            AppDriver.page(page, "takePhoto", "p1;pc2;1;t1");
            ShadowActivity.IntentForResult take = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(TakePhotoActivity.class.getName(), take.intent.getComponent().getClassName());

            // A stored global count list shorter than three is left as it is; the photo still
            // lands and the lock is handed back.
            StatisticsEntity statistics = StatisticsEntity.query();
            // subList(0, 2) keeps only entries 0 and 1; after the photo, the check is that the
            // list size is still 2.
            statistics.setCountList(new ArrayList<>(statistics.getCountList().subList(0, 2)));
            statistics.update();
            File photo = File.createTempFile("photo", ".jpg");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                // A small 40 × 30 JPEG suffices, since only storing and counting are checked here,
                // not the cached size.
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            shadowOf(activity).receiveResult(take.intent, Activity.RESULT_OK,
                    new Intent(take.intent).putExtra("url_path_array", new String[] {photo.getPath()}));
            // Waits on index 1 because the stored JSON keeps pc2 second; the pc2-first order
            // exists only in getData's answer.
            AppDriver.waitFor(() -> JSON.parseObject(TaskSpotEntity.query("p1").getJson(), UniformPoleResponse.TaskSpot.class)
                    .getPieces().get(1).getPutResources().size() == 1);
            assertEquals(2, StatisticsEntity.query().getCountList().size());
            // Polled until TaskSpotEntity.SYNC holds exactly one entry.
            AppDriver.waitFor(() -> TaskSpotEntity.SYNC.size() == 1);

            // Given one button with id record and type image, iv_record becomes visible and
            // iv_scan stays gone.
            AppDriver.page(page, "setQuickButtons", "[{\"id\":\"record\",\"type\":\"image\"}]");
            View record = activity.findViewById(R.id.iv_record);
            assertEquals(View.VISIBLE, record.getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.iv_scan).getVisibility());
        } finally {
            server.stop();
        }
    }
}
