/*
 * Tests the photo capture screen. Launched with spot, piece, task type and template extras, it
 * starts the system camera for a result. On success it returns the saved file's path together with
 * the piece and template ids; on cancel it returns RESULT_CANCELED.
 */
package com.calrolin.advertsales.photo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.calrolin.advertsales.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class TakePhotoActivityTest {

    private static TakePhotoActivity launch() throws ReflectiveOperationException {
        AppDriver.forgetFileProviderRoots();
        Intent intent = new Intent(AppDriver.app(), TakePhotoActivity.class)
                .putExtra("spotId", "p1").putExtra("pieceId", "pc2")
                .putExtra("pieceTaskType", "1").putExtra("piecePhotoTemplateId", "t1");
        return Robolectric.buildActivity(TakePhotoActivity.class, intent).setup().get();
    }

    @Test
    public void theCamerasPhotoComesBackWithTheExtras() throws Exception {
        TakePhotoActivity activity = launch();
        // The camera request is started during setup, so it is already recorded when launch
        // returns.
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera writes the photo where it was asked to.
        File photo = new File(new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES),
                camera.intent.<Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT).getLastPathSegment());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[] {1, 2, 3});
        }
        // The result carries no data because the camera writes to the output uri instead.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        // The path array must hold exactly one entry, the file the camera wrote.
        assertArrayEquals(new String[] {photo.getPath()}, result.getStringArrayExtra("url_path_array"));
        assertEquals("pc2", result.getStringExtra("pieceId"));
        assertEquals("t1", result.getStringExtra("piecePhotoTemplateId"));
    }

    @Test
    public void aCancelledCameraReturnsNothing() throws Exception {
        TakePhotoActivity activity = launch();
        // The camera is cancelled with the same intent it was started with, and the screen must
        // pass the cancel on as its own result.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
