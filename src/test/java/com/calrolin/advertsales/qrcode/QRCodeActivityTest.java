package com.calrolin.advertsales.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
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

import cn.bingoogolapple.qrcode.zxing.ZXingView;

@RunWith(RobolectricTestRunner.class)
public class QRCodeActivityTest {

    /** A camera frame (its grey plane) showing the code. */
    private static byte[] frameOf(String text, int size) throws Exception {
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        byte[] frame = new byte[size * size * 3 / 2];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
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

        scanner.onPreviewFrame(new byte[200 * 200 * 3 / 2], 200, 200);
        assertEquals(0, shadowOf(vibrator).getMilliseconds());

        scanner.onPreviewFrame(frameOf("pole:p1", 200), 200, 200);
        assertEquals(200, shadowOf(vibrator).getMilliseconds());
        assertTrue(scanner.isSpotting());
    }
}
