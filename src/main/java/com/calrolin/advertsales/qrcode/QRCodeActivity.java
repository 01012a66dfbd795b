package com.calrolin.advertsales.qrcode;

import android.Manifest;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.calrolin.advertsales.R;
import com.calrolin.advertsales.base.AppBaseActivity;

import timber.log.Timber;

/**
 * Scanner screen; the camera is started in onStart, and once the camera permission is granted,
 * and stopped in onStop, so it runs only while the activity is visible.
 */
public class QRCodeActivity extends AppBaseActivity {

  @BindView(R.id.zxingview) ZXingView mZXingView;

  private RxPermissions permissions;

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    permissions = new RxPermissions(this);
    // Asked once per screen, not on each resume, since answering the dialog resumes the screen;
    // the camera that onStart could not open without the grant is started once it comes.
    permissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        .subscribe(granted -> {
          if (granted) {
            mZXingView.startCamera();
            mZXingView.startSpotAndShowRect();
          }
        });
  }

  @Override protected int layoutRes() {
    return R.layout.fragment_qrcode;
  }

  @Override protected void initView() {
    super.initView();

    TextView tvTitle = findViewById(R.id.toolbar_title);
    tvTitle.setText("扫码");
  }

  @Override public void onResume() {
    super.onResume();

    // The delegate is reset on every resume, so the scan callbacks always belong to the current
    // view.
    mZXingView.setDelegate(new QRCodeView.Delegate() {
      @Override public void onScanQRCodeSuccess(String result) {
        Timber.d(result);
        vibrate();
        // A scan stops detection, so spotting is restarted here to keep reading codes after each
        // result.
        mZXingView.startSpot();
      }

      @Override public void onScanQRCodeOpenCameraError() {
        Timber.d("打开相机出错");
      }
    });
  }

  @Override public void onStart() {
    super.onStart();

    mZXingView.startCamera();
    mZXingView.startSpotAndShowRect();
  }

  /**
   * The camera is released before the base stop so it is freed while the view still exists.
   */
  @Override public void onStop() {
    mZXingView.stopCamera();
    super.onStop();
  }

  /**
   * The scanner view is torn down before the base destroy, after stopCamera has already run in
   * onStop.
   */
  @Override public void onDestroy() {
    mZXingView.onDestroy();
    super.onDestroy();
  }

  /**
   * 震动(需要手机震动权限)
   */
  private void vibrate() {
    Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
    vibrator.vibrate(200);
  }
}
