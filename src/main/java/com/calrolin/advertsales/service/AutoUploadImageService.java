/*
 * Runs a background image upload queue as an Android service. A single worker thread, started by
 * the first start command, keeps taking one pending row at a time from the local database. It
 * writes the row's stored bytes to a JPEG on external storage, tags it with EXIF time, location
 * and device data, and posts it as a multipart form. Rows move through uploading, uploaded or
 * failed states. The uploadingEntities set is shared by the worker and the io-thread callbacks and
 * limits how many uploads are in flight. On success, the matching spot JSON and cached counts are
 * updated while holding the token in the spot class's SYNC collection, and then the row is
 * deleted.
 */
package com.calrolin.advertsales.service;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.media.ExifInterface;
import android.util.DisplayMetrics;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.calrolin.advertsales.app.api.ApiService;
import com.calrolin.advertsales.base.BaseObserver;
import com.calrolin.advertsales.model.local.AutoUploadImageEntity;
import com.calrolin.advertsales.model.local.InspectionTaskSpotEntity;
import com.calrolin.advertsales.model.local.InspectionTaskStatisticsEntity;
import com.calrolin.advertsales.model.local.MediumResourceEntity;
import com.calrolin.advertsales.model.local.StatisticsEntity;
import com.calrolin.advertsales.model.local.TaskSpotEntity;
import com.calrolin.advertsales.model.response.InspectionTaskStatisticsResponse;
import com.calrolin.advertsales.model.response.InspectionTaskUniformPoleResponse;
import com.calrolin.advertsales.model.response.StatisticsResponse;
import com.calrolin.advertsales.model.response.UniformPoleResponse;
import com.calrolin.advertsales.model.response.UploadImageResponse;
import com.calrolin.advertsales.utils.Constant;
import com.calrolin.advertsales.utils.NetWorkUtils;
import com.calrolin.advertsales.utils.StoreUtils;
import com.calrolin.platform.widget.ToastUtils;

import dagger.android.DaggerService;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import timber.log.Timber;

public class AutoUploadImageService extends DaggerService {

    /**
     * Set by AutoUploadImageService_MembersInjector during the Dagger service's onCreate, so it is
     * ready before any start command reaches uploadImage.
     */
    @Inject
    ApiService apiService;

    /**
     * Built once in onCreate from display metrics and memory info, and written into the EXIF
     * device-setting-description tag of every uploaded file.
     */
    private String deviceDesc;

    /**
     * Set by onDestroy. It is volatile so the worker thread sees the change and leaves its loop
     * after its current pass.
     */
    volatile boolean isStop = false;
    /**
     * Makes repeated start commands reuse the one worker thread. Nothing resets it, so this
     * instance never starts a second loop after it stops.
     */
    boolean hasStarted = false;
    /**
     * Entries already handed to uploadImage and not yet answered. This caps concurrent uploads at
     * 5 and keeps status-1 rows from being picked twice. Entries are removed on success, failure
     * or missing source, also from the upload answers' threads, so the set is a concurrent one.
     */
    private Set<AutoUploadImageEntity> uploadingEntities = Collections.newSetFromMap(new ConcurrentHashMap<>());
    /**
     * Used only to number the worker thread's name; the first thread is named
     * AutoUploadImageService1.
     */
    int threadCount = 0;

    @Override
    public void onCreate() {
        super.onCreate();

        // The metrics and memory info gathered here are what Constant.getDeviceDesc turns into the
        // EXIF description string.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        deviceDesc = Constant.getDeviceDesc(metrics, info);

        Timber.e("AutoUploadImageService::onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Timber.e("AutoUploadImageService::onStartCommand");
        if (!hasStarted) {
            // The loop keeps calling handleDb. When nothing was picked, it sleeps one second. When
            // a row was picked, handleDb has already paused 500 ms, so a busy queue starts at most
            // about two uploads a second.
            Thread thread = new Thread(() -> {
                while (!isStop) {
                    Timber.v("thread.id = " + Thread.currentThread().getId() + ", name = " + Thread.currentThread().getName());
                    if (!handleDb()) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            Timber.e(e);
                        }
                    }
                }
            });
            thread.setName("AutoUploadImageService" + ++threadCount);
            thread.start();
            hasStarted = true;
        }

        // The intent is never read, so every start command only makes sure the loop is running.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Picks at most one row per call and returns true only when it handed that row to uploadImage.
     * It returns false when five uploads are already pending, no row is found, or the Wi-Fi-only
     * setting blocks the upload.
     */
    private synchronized boolean handleDb() {
        if (uploadingEntities.size() < 5) {
            // Ids of rows that still await an answer, so queryUploadingExcept returns only
            // uploading-status rows with no callback pending in this service.
            Set<Long> ids = new HashSet<>();

            for (AutoUploadImageEntity entity : uploadingEntities) {
                ids.add(entity.getId());
            }

            // Tries in order: uploading rows not tracked here, then rows never uploaded, then
            // failed rows for a retry.
            AutoUploadImageEntity entity = AutoUploadImageEntity.queryUploadingExcept(ids);
            if (entity == null) {
                entity = AutoUploadImageEntity.queryUnupload();
            }
            if (entity == null) {
                entity = AutoUploadImageEntity.queryUploadFailed();
            }

            // Wi-Fi is required only when the UploadPictureOnlyWifi setting is true. A row blocked
            // here keeps its status and is found again on a later pass.
            if (entity != null && (!(boolean) StoreUtils.getConfig(StoreUtils.Config.UploadPictureOnlyWifi) || NetWorkUtils.isWifiConnected())) {
                Timber.d("onStartCommand::uploadImage, resId = " + entity.getResourceId());
                // The row is marked and added to the set before the request starts, so the next
                // pass excludes it and the callbacks can remove it.
                entity.setStatus(AutoUploadImageEntity.STATUS_UPLOADING);
                entity.update();
                uploadingEntities.add(entity);

                uploadImage(entity);

                try {
                    // Spaces out request starts. The method's lock is held through this sleep.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    Timber.e(e);
                }

                return true;
            }
        }

        return false;
    }

    /**
     * Builds the temporary file and the request for one row, then subscribes and returns before
     * the server answers. The row leaves uploadingEntities here when its resource record is
     * missing, and otherwise later in onSuccess or onFailure.
     */
    private void uploadImage(AutoUploadImageEntity entity) {
        MediumResourceEntity mediumResourceEntity = MediumResourceEntity.query(entity.getResourceId());
        // Without a resource record, there are no bytes to send, so the row gets the never-upload
        // failure status and its message, and no request is made.
        if (mediumResourceEntity == null) {
            entity.setStatus(AutoUploadImageEntity.STATUS_UPLOAD_FAILED_NEVER_UPLOAD);
            entity.setErrorMsg("no match MediumResourceEntity, resId = " + entity.getResourceId());
            entity.update();
            uploadingEntities.remove(entity);
            return;
        }

        // Files go to a picture folder at the root of external storage. The name joins the current
        // milliseconds, an underscore and 10 random characters, so two uploads in flight get
        // separate files.
        File fileDir = new File(Environment.getExternalStorageDirectory(), "picture");
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        String fileName = System.currentTimeMillis() + "_" + Constant.getRandomString(10) + ".jpg";
        File file = new File(fileDir, fileName);
        // A failure while writing bytes or EXIF is only logged. The request below is still built
        // from whatever file exists, and getFileMD5 then leaves out the hash if there is no file.
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(mediumResourceEntity.getBytes());
            fileOutputStream.flush();
            fileOutputStream.close();

            // The stored shot time goes into all three EXIF date tags, next to the record's
            // coordinates and the device description, and saveAttributes writes them back into the
            // same file.
            String shotsAt = mediumResourceEntity.getShotsAt();
            ExifInterface exifInterface = new ExifInterface(file.getPath());
            exifInterface.setAttribute(ExifInterface.TAG_DATETIME, shotsAt);
            exifInterface.setAttribute(ExifInterface.TAG_DATETIME_DIGITIZED, shotsAt);
            exifInterface.setAttribute(ExifInterface.TAG_DATETIME_ORIGINAL, shotsAt);
            exifInterface.setLatLong(mediumResourceEntity.getLat(), mediumResourceEntity.getLng());
            exifInterface.setAttribute(ExifInterface.TAG_DEVICE_SETTING_DESCRIPTION, deviceDesc);
            exifInterface.saveAttributes();
        } catch (Exception e) {
            Timber.e(e);
        }

        final RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/octet-stream"), file);
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), requestBody);
        // referType follows the task type: 5 or 6 send 27, 7 or 8 send 37, and any other value,
        // null included, sends 7.
        String taskType = entity.getTaskType();
        if ("5".equals(taskType) || "6".equals(taskType)) {
            builder.addFormDataPart("referType", "27");
        } else if ("7".equals(taskType) || "8".equals(taskType)) {
            builder.addFormDataPart("referType", "37");
        } else {
            builder.addFormDataPart("referType", "7");
        }
        // referId is always the row's piece id. templatePieceId is added only when the row has a
        // photo template id.
        builder.addFormDataPart("referId", entity.getPieceId());
        if (entity.getPhotoTemplateId() != null) {
            builder.addFormDataPart("templatePieceId", entity.getPhotoTemplateId());
        }
        // These form coordinates come from the last location kept in StoreUtils, not from the
        // resource record used for the EXIF tags.
        builder.addFormDataPart("lat", "" + StoreUtils.getLatitude());
        builder.addFormDataPart("lng", "" + StoreUtils.getLongitude());
        // The md5 part is sent only when hashing succeeded.
        String md5 = getFileMD5(file);
        if (md5 != null) {
            builder.addFormDataPart("md5", md5);
        }
        MultipartBody body = builder.build();
        // Both the request and its callbacks run on io threads, so onSuccess and onFailure touch
        // the database away from the worker thread.
        apiService.uploadImage(body.parts())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new BaseObserver<UploadImageResponse>() {
                    @Override
                    protected synchronized void onSuccess(UploadImageResponse uploadImageResponse) {
                        UploadImageResponse.ResBean res = uploadImageResponse.getRes();
                        entity.setStatus(AutoUploadImageEntity.STATUS_UPLOADED);
                        entity.update();
                        uploadingEntities.remove(entity);
                        file.delete();

                        Timber.d("离线图片上传成功！resId = " + entity.getResourceId());

                        // Task types 7 and 8 update the inspection spot and statistics tables. All
                        // other types run the same steps on the plain tables in the else branch.
                        if ("7".equals(taskType) || "8".equals(taskType)) {
                            InspectionTaskSpotEntity spotEntity = InspectionTaskSpotEntity.query(entity.getSpotId());
                            // SYNC works as a single token. A thread waits until the collection is
                            // non-empty, clears it to take the token, and adds one object back
                            // when done, so spot JSON and counts are edited by one holder at a
                            // time. If SYNC stays empty, this thread blocks here.
                            synchronized (InspectionTaskSpotEntity.SYNC) {
                                while (InspectionTaskSpotEntity.SYNC.size() == 0) {
                                    try {
                                        InspectionTaskSpotEntity.SYNC.wait();
                                    } catch (Exception e) {
                                        Timber.e(e);
                                    }
                                }
                                InspectionTaskSpotEntity.SYNC.clear();

                                InspectionTaskStatisticsEntity statisticsEntity = InspectionTaskStatisticsEntity.query();
                                List<InspectionTaskStatisticsResponse.DataBean.CountBean> countList = statisticsEntity != null ? statisticsEntity.getCountList() : null;
                                // The statistics list is used only when it has a fourth entry with
                                // a value, and its last bucket only when it has one at that index.
                                // Otherwise only the spot JSON is updated.
                                if (countList == null || countList.size() < 4 || countList.get(3) == null || countList.get(3).getValue() == null) {
                                    countList = null;
                                }

                                if (spotEntity != null) {
                                    InspectionTaskUniformPoleResponse.TaskSpot taskSpot = JSON.parseObject(spotEntity.getJson(), InspectionTaskUniformPoleResponse.TaskSpot.class);
                                    if (taskSpot != null) {
                                        // Finds the put resource whose tempId equals this row's
                                        // resource id. If its piece had no uploaded resource yet,
                                        // the spot's last count bucket goes up by one, and so does
                                        // the cached list's entry at the same index. For example,
                                        // with four buckets, index 3 is raised in both. Only the
                                        // inner loop breaks, so other pieces are still scanned.
                                        for (InspectionTaskUniformPoleResponse.TaskSpot.PieceBean pieceBean : taskSpot.getPieces()) {
                                            for (InspectionTaskUniformPoleResponse.TaskSpot.PieceBean.PutResourceBean putResourceBean : pieceBean.getPutResources()) {
                                                if (putResourceBean.getTempId() != null && putResourceBean.getTempId().equals(entity.getResourceId())) {
                                                    if (pieceBean.fetchUploadedPutResources().size() == 0) {
                                                        int last = taskSpot.getCount().size() - 1;
                                                        taskSpot.getCount().get(last).setValue(taskSpot.getCount().get(last).getValue() + 1);
                                                        if (countList != null && last < countList.size()) {
                                                            countList.get(last).setValue(String.valueOf(Integer.valueOf(countList.get(last).getValue()) + 1));
                                                        }
                                                    }
                                                    putResourceBean.setIsUpload(1);
                                                    // Stores the id the server returned, or "1" when the
                                                    // answer carries none.
                                                    putResourceBean.setId(res != null && res.getId() != null ? res.getId() : "1");
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                    // Written back even when no resource matched, so a spot
                                    // without a match is re-serialized unchanged.
                                    spotEntity.setJson(JSON.toJSONString(taskSpot));
                                    spotEntity.update();
                                }

                                if (statisticsEntity != null && countList != null) {
                                    statisticsEntity.setCountList(countList);
                                    statisticsEntity.update();
                                }

                                // Returns the token and wakes one waiting thread, which then takes
                                // the token in turn.
                                InspectionTaskSpotEntity.SYNC.add(new Object());
                                InspectionTaskSpotEntity.SYNC.notify();
                            }
                        } else {
                            // Same steps as the inspection branch, using TaskSpotEntity,
                            // StatisticsEntity and the UniformPoleResponse types.
                            TaskSpotEntity spotEntity = TaskSpotEntity.query(entity.getSpotId());
                            synchronized (TaskSpotEntity.SYNC) {
                                while (TaskSpotEntity.SYNC.size() == 0) {
                                    try {
                                        TaskSpotEntity.SYNC.wait();
                                    } catch (Exception e) {
                                        Timber.e(e);
                                    }
                                }
                                TaskSpotEntity.SYNC.clear();

                                StatisticsEntity statisticsEntity = StatisticsEntity.query();
                                List<StatisticsResponse.DataBean.CountBean> countList = statisticsEntity != null ? statisticsEntity.getCountList() : null;
                                if (countList == null || countList.size() < 4 || countList.get(3) == null || countList.get(3).getValue() == null) {
                                    countList = null;
                                }

                                if (spotEntity != null) {
                                    UniformPoleResponse.TaskSpot taskSpot = JSON.parseObject(spotEntity.getJson(), UniformPoleResponse.TaskSpot.class);
                                    if (taskSpot != null) {
                                        for (UniformPoleResponse.TaskSpot.PieceBean pieceBean : taskSpot.getPieces()) {
                                            for (UniformPoleResponse.TaskSpot.PieceBean.PutResourceBean putResourceBean : pieceBean.getPutResources()) {
                                                if (putResourceBean.getTempId() != null && putResourceBean.getTempId().equals(entity.getResourceId())) {
                                                    if (pieceBean.fetchUploadedPutResources().size() == 0) {
                                                        int last = taskSpot.getCount().size() - 1;
                                                        taskSpot.getCount().get(last).setValue(taskSpot.getCount().get(last).getValue() + 1);
                                                        if (countList != null && last < countList.size()) {
                                                            countList.get(last).setValue(String.valueOf(Integer.valueOf(countList.get(last).getValue()) + 1));
                                                        }
                                                    }
                                                    putResourceBean.setIsUpload(1);
                                                    putResourceBean.setId(res != null && res.getId() != null ? res.getId() : "1");
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                    spotEntity.setJson(JSON.toJSONString(taskSpot));
                                    spotEntity.update();
                                }

                                if (statisticsEntity != null && countList != null) {
                                    statisticsEntity.setCountList(countList);
                                    statisticsEntity.update();
                                }

                                TaskSpotEntity.SYNC.add(new Object());
                                TaskSpotEntity.SYNC.notify();
                            }
                        }

                        // The row is removed only after the spot data is saved. A failed upload
                        // instead keeps the row, with failed status, for queryUploadFailed on a
                        // later pass.
                        entity.delete();
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        entity.setStatus(AutoUploadImageEntity.STATUS_UPLOAD_FAILED);
                        entity.setErrorMsg(errorMsg);
                        entity.update();

                        Log.i("ContentValues", "onFailure: " + errorMsg);
                        Timber.e("上传失败，错误信息：" + errorMsg);
                        uploadingEntities.remove(entity);
                        file.delete();

                        // Shows the server or network message to the user for every failed
                        // attempt, including retries.
                        ToastUtils.toast(AutoUploadImageService.this, errorMsg);
                    }
                });
    }

    @Override
    public void onDestroy() {
        Timber.e("AutoUploadImageService::onDestroy");
        // Only stops the loop. Requests already sent still reach their callbacks, which update or
        // delete their rows.
        isStop = true;
        super.onDestroy();
    }

    /**
     * Run only as a started service: binding returns null.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Timber.e("AutoUploadImageService::onBind");

        return null;
    }

    /**
     * Hashes the file in 1024-byte chunks and returns the digest as lowercase hex built by
     * BigInteger. It returns null when the path is not a regular file or reading fails.
     */
    private static String getFileMD5(File file) {
        if (!file.isFile()) {
            return null;
        }
        MessageDigest digest = null;
        FileInputStream in;
        byte buffer[] = new byte[1024];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        BigInteger bigInt = new BigInteger(1, digest.digest());
        return bigInt.toString(16);
    }
}
