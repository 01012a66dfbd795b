/*
 * Holds one queued image-upload record and persists it through the greenDAO session from DbHelper.
 * Static methods create a row in the initial state and fetch rows by their status code, while
 * update and delete write an instance back by its id. An entity must be inserted or loaded, so
 * that its id is set, before update or delete can find its row. The status field carries the
 * upload lifecycle: a row starts at STATUS_INIT, and each finder reads only one status value.
 */
package com.calrolin.advertsales.model.local;

import com.calrolin.advertsales.utils.DbHelper;

import java.util.List;
import java.util.Set;

/**
 * 待自动上传的图片记录
 */
public class AutoUploadImageEntity {
    /**
     * Null until the row is inserted; the DAO then sets it to the generated row id, and hasKey,
     * update and delete all depend on it being non-null.
     */
    private Long id;

    /**
     * 待上传的本地路径
     */
    private String localUrl;

    /**
     * 对应任务的id
     */
    private String pieceId;

    /**
     * 任务类型
     */
    private String taskType;


    /**
     * 所属定点任务的id
     */
    private String spotId;

    /**
     * 资源id
     */
    private String resourceId;

    /**
     * 标识上传的状态
     * 0.初始化
     * 1.正在上传
     * 2.上传成功
     * 3.上传出错
     * 4.上传出错，不再上传
     */
    private int status = STATUS_INIT;
    /**
     * These exact ints are stored in the STATUS column and compared by the finders below, so
     * changing a value would strand rows already saved with the old code.
     */
    public static final int STATUS_INIT = 0;
    public static final int STATUS_UPLOADING = 1;
    public static final int STATUS_UPLOADED = 2;
    public static final int STATUS_UPLOAD_FAILED = 3;
    public static final int STATUS_UPLOAD_FAILED_NEVER_UPLOAD = 4;
    /**
     * 上传出错信息
     */
    private String errorMsg;


    /**
     * 拍摄时间
     */
    private String shotAt;

    /**
     * 对应的经度
     */
    private float longitude;

    /**
     * 对应的纬度
     */
    private float latitude;

    /**
     * Stored as nullable text in PHOTO_TEMPLATE_ID and set only through insert or the setter.
     */
    private String photoTemplateId;


    /**
     * Used by insert, so status starts at STATUS_INIT and longitude and latitude start at 0.
     */
    public AutoUploadImageEntity() {
    }

    /**
     * The parameter order, with spotId before taskType, matches the column order that the DAO's
     * readEntity passes in, so the two must change together.
     */
    public AutoUploadImageEntity(Long id, String localUrl, String pieceId, String spotId, String taskType,
            String resourceId, String errorMsg, int status, String shotAt, float longitude, float latitude,
            String photoTemplateId) {
        this.id = id;
        this.localUrl = localUrl;
        this.pieceId = pieceId;
        this.spotId = spotId;
        this.taskType = taskType;
        this.resourceId = resourceId;
        this.errorMsg = errorMsg;
        this.status = status;
        this.shotAt = shotAt;
        this.longitude = longitude;
        this.latitude = latitude;
        this.photoTemplateId = photoTemplateId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getPieceId() {
        return pieceId;
    }

    public void setPieceId(String pieceId) {
        this.pieceId = pieceId;
    }

    public String getSpotId() {
        return spotId;
    }

    public void setSpotId(String spotId) {
        this.spotId = spotId;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPhotoTemplateId() {
        return photoTemplateId;
    }

    public void setPhotoTemplateId(String photoTemplateId) {
        this.photoTemplateId = photoTemplateId;
    }

    /**
     * Creates and stores a new row in STATUS_INIT with no id, error, shot time or coordinates; the
     * returned entity carries the generated id.
     */
    public static AutoUploadImageEntity insert(String localUrl, String pieceId, String spotId, String resourceId, String taskType, String photoTemplateId) {
        AutoUploadImageEntity entity = new AutoUploadImageEntity();
        entity.setLocalUrl(localUrl);
        entity.setPieceId(pieceId);
        entity.setSpotId(spotId);
        entity.setResourceId(resourceId);
        entity.setTaskType(taskType);
        entity.setPhotoTemplateId(photoTemplateId);
        // The DAO binds a null id, so SQLite assigns the row id, and updateKeyAfterInsert then
        // writes it into this same entity before it is returned.
        DbHelper.getDaoSession().getAutoUploadImageEntityDao().insert(entity);
        return entity;
    }


    /**
     * Returns an empty list, never null, when no row is in STATUS_INIT.
     */
    public static List<AutoUploadImageEntity> queryAllUnupload() {
        return DbHelper.getDaoSession().getAutoUploadImageEntityDao().queryBuilder()
                .where(AutoUploadImageEntityDao.Properties.Status.eq(STATUS_INIT))
                .list();
    }

    public static long queryAllUnuploadCount() {
        return DbHelper.getDaoSession().getAutoUploadImageEntityDao().queryBuilder()
                .where(AutoUploadImageEntityDao.Properties.Status.eq(STATUS_INIT))
                .count();
    }

    /**
     * Loads every STATUS_INIT row only to return the first one, and returns null when none exist.
     * No ordering clause is set, so the database decides which row comes first.
     */
    public static AutoUploadImageEntity queryUnupload() {
        List<AutoUploadImageEntity> images = DbHelper.getDaoSession().getAutoUploadImageEntityDao().queryBuilder()
                .where(AutoUploadImageEntityDao.Properties.Status.eq(STATUS_INIT))
                .list();
        if (images.isEmpty()) {
            return null;
        }
        return images.get(0);
    }

    /**
     * Matches only STATUS_UPLOAD_FAILED (3). Rows marked STATUS_UPLOAD_FAILED_NEVER_UPLOAD (4) are
     * never returned here.
     */
    public static AutoUploadImageEntity queryUploadFailed() {
        List<AutoUploadImageEntity> images = DbHelper.getDaoSession().getAutoUploadImageEntityDao().queryBuilder()
                .where(AutoUploadImageEntityDao.Properties.Status.eq(STATUS_UPLOAD_FAILED))
                .list();
        if (images.isEmpty()) {
            return null;
        }
        return images.get(0);
    }

    /**
     * Picks a STATUS_UPLOADING row whose id is not in ids. For example, with ids {5} and uploading
     * rows 5 and 7, the result is row 7, and with ids {5, 7} it is null.
     */
    public static AutoUploadImageEntity queryUploadingExcept(Set<Long> ids) {
        List<AutoUploadImageEntity> images = DbHelper.getDaoSession().getAutoUploadImageEntityDao().queryBuilder()
                .where(AutoUploadImageEntityDao.Properties.Status.eq(STATUS_UPLOADING))
                .where(AutoUploadImageEntityDao.Properties.Id.notIn(ids))
                .list();
        if (images.isEmpty()) {
            return null;
        }
        return images.get(0);
    }

    public static long queryAllUploadingCount() {
        return DbHelper.getDaoSession().getAutoUploadImageEntityDao().queryBuilder()
                .where(AutoUploadImageEntityDao.Properties.Status.eq(STATUS_UPLOADING))
                .count();
    }

    /**
     * Rewrites every column of the row that matches this id, so any field left unset here
     * overwrites the stored value.
     */
    public void update() {
        DbHelper.getDaoSession().getAutoUploadImageEntityDao().update(this);
    }

    /**
     * Removes the row by its id. The in-memory object keeps its field values.
     */
    public void delete() {
        DbHelper.getDaoSession().getAutoUploadImageEntityDao().delete(this);
    }

    /**
     * Clears the whole table regardless of status, including rows that are still uploading.
     */
    public static void deleteAll() {
        DbHelper.getDaoSession().getAutoUploadImageEntityDao().deleteAll();
    }

    public float getLatitude() {
        return latitude;
    }

    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    public float getLongitude() {
        return longitude;
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    public String getShotAt() {
        return shotAt;
    }

    public void setShotAt(String shotAt) {
        this.shotAt = shotAt;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }
}
