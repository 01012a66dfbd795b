/*
 * Tests the QR scanner screen. Frames are fed straight to the ZXingView: a decoded one vibrates
 * the device for 200 ms and scanning continues, while a blank one does nothing. The camera
 * permission is asked for once, and the scanner starts only when the permission is granted.
 * frameOf builds a camera frame from a code rendered with ZXing, and answer plays the permission
 * round trip.
 */
package com.calrolin.advertsales.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import com.calrolin.advertsales.AppDriver;
import com.calrolin.advertsales.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

@RunWith(RobolectricTestRunner.class)
public class QRCodeActivityTest {

    /** A camera frame (its grey plane) showing the code. */
    private static byte[] frameOf(String text, int size) throws Exception {
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        // The buffer has the NV21 size: size² grey bytes plus half that again for colour. For 200
        // that is 40,000 + 20,000 = 60,000 bytes.
        byte[] frame = new byte[size * size * 3 / 2];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // Only the grey plane is filled, dark modules with 0 and light ones with 255; the
                // colour bytes stay 0, which the decoder does not read.
                frame[y * size + x] = (byte) (code.get(x, y) ? 0 : 255);
            }
        }
        return frame;
    }

    @Test
    public void aDecodedCodeVibratesAndScanningGoesOn() throws Exception {
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        QRCodeActivity activity = Robolectric.buildActivity(QRCodeActivity.class).setup().get();
        ZXingView scanner = activity.findViewById(R.id.zxingview);
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);

        // A frame of all zero bytes holds no code, so nothing vibrates.
        scanner.onPreviewFrame(new byte[200 * 200 * 3 / 2], 200, 200);
        assertEquals(0, shadowOf(vibrator).getMilliseconds());

        scanner.onPreviewFrame(frameOf("pole:p1", 200), 200, 200);
        assertEquals(200, shadowOf(vibrator).getMilliseconds());
        // After a hit the view is still spotting, so a second code could be read without a
        // restart.
        assertTrue(scanner.isSpotting());
    }

    @Test
    public void theCameraIsAskedForOnceAndStartsWhenGranted() throws Exception {
        // The user refuses: the answer resumes the screen, which doesn't ask again.
        ActivityController<QRCodeActivity> refused = Robolectric.buildActivity(QRCodeActivity.class).setup();
        // Setup without the permission starts one permission request.
        Intent asked = shadowOf(refused.get()).getNextStartedActivity();
        assertNotNull(asked);
        answer(refused);
        // After the refusal and resume, no second request has been started.
        assertNull(shadowOf(refused.get()).getNextStartedActivity());

        // The user grants: the scanner starts.
        ActivityController<QRCodeActivity> granted = Robolectric.buildActivity(QRCodeActivity.class).setup();
        // The grant is made after setup but before the answer, so the resume that follows finds
        // it.
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        answer(granted);
        assertTrue(((ZXingView) granted.get().findViewById(R.id.zxingview)).isSpotting());
    }

    /** The screen pauses for the permission dialog, gets the user's answer and resumes. */
    private static void answer(ActivityController<QRCodeActivity> screen) {
        screen.pause();
        // The result is delivered with request code 42 and empty arrays, so it carries no grant
        // itself; what the screen does afterwards rests on the permissions the app holds.
        screen.get().getFragmentManager().findFragmentByTag("RxPermissionsStandIn")
                .onRequestPermissionsResult(42, new String[0], new int[0]);
        screen.resume();
    }
}
