/*
 * Launches the system camera once and tells it to write a JPEG into a new timestamped file under
 * the external Pictures folder. The file is kept in mPhoto and saved in the instance state. If the
 * screen is recreated while the camera is open, it waits for the result instead of starting a
 * second capture. The camera's result becomes this screen's result and the screen then finishes.
 */
package com.calrolin.advertsales.photo;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;

import com.calrolin.advertsales.R;
import com.calrolin.advertsales.base.AppBaseActivity;
import com.calrolin.platform.widget.ToastUtils;

import java.io.File;

/**
 * Takes a photo of a piece with the system camera. In: the extras spotId, pieceId, pieceTaskType
 * and piecePhotoTemplateId (may be null). Out: RESULT_OK with url_path_array, the JPEG paths, and
 * the four extras echoed.
 */
public class TakePhotoActivity extends AppBaseActivity {
    private static final int REQUEST_CAMERA = 1;
    private static final String STATE_PHOTO = "photo";
    private static final String[] EXTRAS = {"spotId", "pieceId", "pieceTaskType", "piecePhotoTemplateId"};

    private File mPhoto;

    @Override
    protected int layoutRes() {
        return R.layout.activity_take_photo;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored state means the camera was already launched, and launching it here again
        // would open a second capture.
        if (savedInstanceState != null) {
            mPhoto = (File) savedInstanceState.getSerializable(STATE_PHOTO);
            return;
        }
        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        mPhoto = new File(dir, "piece_" + System.currentTimeMillis() + ".jpg");
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(this, "com.calrolin.advertsales.fileprovider", mPhoto)
                : Uri.fromFile(mPhoto);
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            startActivityForResult(camera, REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            // With no camera app, the screen shows a toast and closes without setting a result,
            // which leaves RESULT_CANCELED.
            ToastUtils.toast(this, "没有可用的相机");
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(STATE_PHOTO, mPhoto);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        // RESULT_OK alone is not enough. The file must also hold bytes, and length() is 0 for a
        // file the camera never wrote.
        if (resultCode == RESULT_OK && mPhoto.length() > 0) {
            Intent result = new Intent().putExtra("url_path_array", new String[] {mPhoto.getPath()});
            for (String extra : EXTRAS) {
                // An extra missing from the request comes back as null and is passed on as null.
                result.putExtra(extra, getIntent().getStringExtra(extra));
            }
            setResult(RESULT_OK, result);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
