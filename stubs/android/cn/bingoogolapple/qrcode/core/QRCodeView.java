/* Stand-in for BGAQRCode (cn.bingoogolapple.qrcode), which no registry serves: the camera is a device, so frames are handed to the view. */
package cn.bingoogolapple.qrcode.core;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.support.v4.content.ContextCompat;
import android.view.View;

/**
 * A scanner view: while spotting, each camera frame handed to {@link #onPreviewFrame} is decoded,
 * and a found code ends spotting and reaches the delegate.
 */
public abstract class QRCodeView extends View {
    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }

    private final Paint paint = new Paint();
    private Delegate delegate;
    private boolean cameraOpen;
    private boolean spotting;
    private boolean showRect;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
        paint.setColor(Color.GREEN);
    }

    /** Decodes a frame of grey levels (the Y plane of a camera frame); null when it holds no code. */
    protected abstract String decode(byte[] luminance, int width, int height);

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    /** As on a device, the camera opens only while the app holds the camera permission. */
    public void startCamera() {
        cameraOpen = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
    }

    public void stopCamera() {
        stopSpot();
        cameraOpen = false;
    }

    public void startSpot() {
        spotting = true;
    }

    public void stopSpot() {
        spotting = false;
        showRect = false;
        invalidate();
    }

    public void startSpotAndShowRect() {
        startSpot();
        showRect = true;
        invalidate();
    }

    public boolean isSpotting() {
        return cameraOpen && spotting;
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }

    /** A frame from the camera, in NV21 (its first width * height bytes are grey levels). */
    public void onPreviewFrame(byte[] frame, int width, int height) {
        if (!isSpotting()) {
            return;
        }
        String result = decode(frame, width, height);
        if (result != null && delegate != null) {
            spotting = false;
            delegate.onScanQRCodeSuccess(result);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.BLACK);
        if (showRect) {
            int side = Math.min(getWidth(), getHeight()) * 2 / 3;
            int left = (getWidth() - side) / 2;
            int top = (getHeight() - side) / 2;
            canvas.drawRect(left, top, left + side, top + side, paint);
        }
    }
}
