/*
 * Exercises the bridge handlers of the web-view activity that shows the local task pages. Before
 * each test a StubServer is started, camera and storage permissions are granted, task data is kept
 * and uniform id p1 is set. The activity is then set up on the detail page of piece pc1, and the
 * server is stopped after each test. Each test calls handlers through AppDriver.page, then checks
 * stored entities, started intents, toasts or the web view's shadow, and polls asynchronous work
 * with AppDriver.waitFor.
 */
package com.calrolin.advertsales.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceResponse;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrolin.advertsales.AppDriver;
import com.calrolin.advertsales.R;
import com.calrolin.advertsales.app.api.ApiService;
import com.calrolin.advertsales.model.local.AutoUploadImageEntity;
import com.calrolin.advertsales.model.local.MediumResourceEntity;
import com.calrolin.advertsales.model.local.StatisticsEntity;
import com.calrolin.advertsales.model.local.TaskSpotEntity;
import com.calrolin.advertsales.model.response.UniformPoleResponse;
import com.calrolin.advertsales.photo.TakePhotoActivity;
import com.calrolin.advertsales.utils.StoreUtils;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CommonWebViewActivityTest {
    private StubServer server;
    private ActivityController<CommonWebViewActivity> controller;
    private CommonWebViewActivity activity;
    /**
     * The activity's BridgeWebView; every AppDriver.page call in these tests goes through it.
     */
    private BridgeWebView page;

    @Before
    public void openALocalTaskPage() throws Exception {
        server = AppDriver.startServer(true);
        // Granted before the activity is built, since the camera and file tests below expect their
        // own intents to be the next ones started.
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        AppDriver.keepTaskData();
        // Set before setup; p1 is also the spot that storedPole reads and that the setPiece and
        // takePhoto payloads name.
        StoreUtils.setUniformId("p1");
        // setup() takes the activity through create, start and resume, so the layout and its web
        // view exist before any test runs.
        controller = Robolectric.buildActivity(CommonWebViewActivity.class,
                CommonWebViewActivity.newIntent(AppDriver.app(), "file:///android_asset/local/index.html#/task/detail/pc1", true)).setup();
        activity = controller.get();
        page = activity.findViewById(R.id.webView);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Parses spot p1's stored JSON again on each call, so it sees what handlers wrote since; the
     * waitFor conditions rely on this to poll the store instead of a stale copy.
     */
    private UniformPoleResponse.TaskSpot storedPole() {
        return JSON.parseObject(TaskSpotEntity.query("p1").getJson(), UniformPoleResponse.TaskSpot.class);
    }

    @Test
    public void tokenAndConfigHandlers() throws Exception {
        // Script of a file page may not read other origins.
        assertFalse(page.getSettings().getAllowUniversalAccessFromFileURLs());
        assertEquals(StoreUtils.getToken(), AppDriver.page(page, "getAccessToken", null));
        // For a known key setConfig answers a JSON object with errorCode 0; the value string "1"
        // is kept as a flag, so getConfig then answers "true" rather than "1".
        assertEquals(0, JSON.parseObject(AppDriver.page(page, "setConfig", "{\"key\":\"UploadPictureOnlyWifi\",\"value\":\"1\"}")).getIntValue("errorCode"));
        assertEquals("true", AppDriver.page(page, "getConfig", "UploadPictureOnlyWifi"));
        // NativeVersionName answers the same 1.0 that the settings screen shows in its version
        // label.
        assertEquals("1.0", AppDriver.page(page, "getConfig", "NativeVersionName"));
        // A key that setConfig doesn't handle gives errorCode 10 instead of 0.
        assertEquals(10, JSON.parseObject(AppDriver.page(page, "setConfig", "{\"key\":\"Other\",\"value\":\"1\"}")).getIntValue("errorCode"));
        // BaseUrl is kept exactly as given, trailing slash included, and getConfig answers it
        // unchanged.
        AppDriver.page(page, "setConfig", "{\"key\":\"BaseUrl\",\"value\":\"http://127.0.0.1:1/\"}");
        assertEquals("http://127.0.0.1:1/", AppDriver.page(page, "getConfig", "BaseUrl"));
        AppDriver.page(page, "setAccessToken", "t2");
        assertEquals("t2", StoreUtils.getToken());
        // refreshAccessToken's answer isn't checked; its effect is to start LoginActivity, seen as
        // the shadow's next started activity.
        AppDriver.page(page, "refreshAccessToken", null);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pageControlsTheScreen() throws Exception {
        AppDriver.page(page, "setTitle", "任务详情");
        assertEquals("任务详情", ((android.widget.TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        AppDriver.page(page, "toast", "{\"msg\":\"已保存\"}");
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());
        AppDriver.page(page, "navigateTo", "{\"url\":\"index.html#/task/pole/p1\",\"local\":true}");
        assertEquals("file:///android_asset/local/index.html#/task/pole/p1", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
        AppDriver.page(page, "switchTab", "tasks");
        // switchTab "tasks" starts an activity whose page extra is 3; -1 is only the default,
        // which would show the extra missing.
        assertEquals(3, shadowOf(activity).getNextStartedActivity().getIntExtra("page", -1));
        AppDriver.page(page, "reloadData", null);

        // Reload on resume: the page is loaded again when the user comes back.
        controller.pause().resume();
        // After reloadData and one pause and resume, exactly one reload is counted; if each step
        // reloaded on its own the count would be 2.
        assertEquals(1, shadowOf(page).getReloadInvocations());
    }

    @Test
    public void downloadAndOpenSavesTheFileAndOpensIt() throws Exception {
        AppDriver.forgetFileProviderRoots();
        AppDriver.page(page, "downloadAndOpen", server.baseUrl() + "app/files/report.xlsx");
        // waitFor hands back the intent once the lambda gives one; the VIEW intent appears only
        // after the download has run, so a single read here could find none.
        Intent view = AppDriver.waitFor(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The saved file is looked for in external storage's download folder under the last path
        // segment of the intent's data URI, so the opened URI must end in the saved file's name.
        File saved = new File(new File(android.os.Environment.getExternalStorageDirectory(), "download"),
                view.getData().getLastPathSegment());
        // The body is decoded as UTF-8 and must match exactly, trailing newline included.
        assertEquals("AdvertSales report\n", new String(java.nio.file.Files.readAllBytes(saved.toPath()), "UTF-8"));

        // A file the server doesn't have: the progress closes and nothing is opened.
        AppDriver.page(page, "downloadAndOpen", server.baseUrl() + "app/files/none.xlsx");
        // Only once the dialog has closed has the failed download finished, so only then does the
        // null check below mean that nothing was opened.
        AppDriver.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void setPieceMarksThePieceInvalidAndCountsIt() throws Exception {
        // On success setPiece answers errorCode 0; feedback and taskType travel with the spot and
        // piece ids.
        JSONObject answer = JSON.parseObject(AppDriver.page(page, "setPiece", "{\"spotId\":\"p1\",\"pieceId\":\"pc1\",\"feedback\":\"被遮挡\",\"taskType\":1}"));
        assertEquals(0, answer.getIntValue("errorCode"));
        UniformPoleResponse.TaskSpot pole = storedPole();
        // pc1 sits at index 0 of the stored pieces, and its invalid field becomes 1.
        assertEquals(1, pole.getPieces().get(0).getInvalid());
        // Slot 3 of the spot's own count list goes to 1, and slot 3 of the global StatisticsEntity
        // list, which holds its values as strings, goes to "1".
        assertEquals(1, pole.getCount().get(3).getValue());
        assertEquals("1", StatisticsEntity.query().getCountList().get(3).getValue());
        // A pieceId the spot doesn't have gives errorCode 1, not the 10 that setConfig gives for
        // an unknown key.
        assertEquals(1, JSON.parseObject(AppDriver.page(page, "setPiece", "{\"spotId\":\"p1\",\"pieceId\":\"none\"}")).getIntValue("errorCode"));
    }

    @Test
    public void aPhotoTakenForAPieceIsAddedCountedCachedAndQueued() throws Exception {
        // The /putTaskPieces/taskDetail path with id=pc1 answers that piece as a JSON object; this
        // call goes through pageAndWait instead of page.
        String piece = AppDriver.pageAndWait(page, "getData", "/putTaskPieces/taskDetail?id=pc1");
        assertEquals("灯杆A面", JSON.parseObject(piece).getString("title"));
        // The argument holds spot, piece and a third field, separated by semicolons; the piece id
        // reaches TakePhotoActivity as its pieceId extra.
        AppDriver.page(page, "takePhoto", "p1;pc1;1");
        ShadowActivity.IntentForResult take = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(TakePhotoActivity.class.getName(), take.intent.getComponent().getClassName());
        assertEquals("pc1", take.intent.getStringExtra("pieceId"));

        File photo = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 1600 × 1200 JPEG at quality 90 is the photo that gets cached; the last checks
            // bound the cached copy to 800 × 1024 = 819,200 bytes.
            Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result copies the request intent and adds the photo path under url_path_array as a
        // one-element String array, the extra the activity's result handling reads.
        Intent result = new Intent(take.intent).putExtra("url_path_array", new String[] {photo.getPath()});
        shadowOf(activity).receiveResult(take.intent, Activity.RESULT_OK, result);
        // Polls storedPole until pc1 has exactly one put resource, which marks the end of the
        // asynchronous work the result started.
        AppDriver.waitFor(() -> storedPole().getPieces().get(0).getPutResources().size() == 1);
        AutoUploadImageEntity queued = AutoUploadImageEntity.queryUnupload();
        assertEquals("pc1", queued.getPieceId());
        UniformPoleResponse.TaskSpot pole = storedPole();
        UniformPoleResponse.TaskSpot.PieceBean.PutResourceBean added = pole.getPieces().get(0).getPutResources().get(0);
        // The queued upload and the added resource share one id: the upload's resourceId is the
        // resource's tempId, and realPath is the URL that ApiService.generateResUrl builds from
        // that id.
        assertEquals(queued.getResourceId(), added.getTempId());
        assertEquals(ApiService.generateResUrl(added.getTempId()), added.getRealPath());
        // Slots 1 and 2 of the spot's count list each go to 1; of the global list only slot 1 is
        // checked, as "1".
        assertEquals(1, pole.getCount().get(1).getValue());
        assertEquals(1, pole.getCount().get(2).getValue());
        assertEquals("1", StatisticsEntity.query().getCountList().get(1).getValue());
        MediumResourceEntity cached = MediumResourceEntity.query(added.getTempId());
        assertTrue(cached.getBytes().length > 0 && cached.getBytes().length <= 800 * 1024);

        // The page asks for the photo by its URL and gets the cached bytes.
        WebResourceResponse served = new CommonBridgeWebViewClient((BridgeWebView) page, null, null)
                .shouldInterceptRequest(page, added.getRealPath());
        assertNotNull(served);
        assertEquals(cached.getBytes().length, served.getData().available());
    }

    @Test
    public void fileChooserHandsThePickedFileToThePageAndInspectionDataIsServed() throws Exception {
        // A one-slot array lets the callback lambda store the Uri array it receives, since a
        // lambda may only write through an effectively final holder.
        Uri[][] picked = new Uri[1][];
        // Calls the chrome client's file chooser directly with null FileChooserParams; it has to
        // start an ACTION_CHOOSER intent for result.
        shadowOf(page).getWebChromeClient().onShowFileChooser(page, value -> picked[0] = value, null);
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Uri file = Uri.parse("content://files/contract.pdf");
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(file));
        assertEquals(file, picked[0][0]);

        ApiService api = AppDriver.api();
        // Statistics are fetched from the server with the current token and stored before getData
        // asks for them; blockingFirst waits for the first emission.
        com.calrolin.advertsales.model.local.InspectionTaskStatisticsEntity.insertWithJson(
                com.calrolin.advertsales.model.local.InspectionTaskStatisticsEntity.getJsonFromResponse(
                        api.inspectionTaskStatistics(StoreUtils.getToken()).blockingFirst()));
        // The /inspectionTaskPieces/statistics path answers a JSON array, and its first element's
        // value reads "1", as stored above.
        assertEquals("1", JSON.parseArray(AppDriver.page(page, "getData", "/inspectionTaskPieces/statistics")).getJSONObject(0).getString("value"));
    }
}
