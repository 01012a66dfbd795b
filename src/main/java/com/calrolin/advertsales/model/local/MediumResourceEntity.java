/*
 * Stores image bytes in a greenDAO table, one row per resource id, with a url, coordinates and a
 * shot-time string. query looks a row up by resId. insert builds a new entity, borrows the id of
 * any existing row for that resId and writes with insertOrReplace, so a resource cached again
 * overwrites its row in place.
 */
package com.calrolin.advertsales.model.local;

import com.calrolin.advertsales.utils.DbHelper;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Unique;
import java.util.List;

/**
 * A cached image (a downloaded resource or a photo taken here), keyed by its resource id.
 */
@Entity
public class MediumResourceEntity {
    /**
     * A boxed Long; null lets the database assign a key when no earlier row is reused.
     */
    @Id
    private Long id;
    /**
     * Unique, so no two rows share a resId, and query's first match is the only one.
     */
    @Unique
    private String resId;
    private String url;
    /**
     * The whole image is held in the row, so each query loads its full bytes into memory.
     */
    private byte[] bytes;
    /**
     * Plain doubles that read as 0.0 when not given; nothing marks a resource as having no
     * location.
     */
    private double lng;
    private double lat;
    private String shotsAt;
    public MediumResourceEntity(Long id, String resId, String url, byte[] bytes, double lng, double lat, String shotsAt) {
        this.id = id;
        this.resId = resId;
        this.url = url;
        this.bytes = bytes;
        this.lng = lng;
        this.lat = lat;
        this.shotsAt = shotsAt;
    }
    public MediumResourceEntity() {
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getResId() {
        return this.resId;
    }
    public void setResId(String resId) {
        this.resId = resId;
    }
    public String getUrl() {
        return this.url;
    }
    public void setUrl(String url) {
        this.url = url;
    }
    public byte[] getBytes() {
        return this.bytes;
    }
    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }
    public double getLng() {
        return this.lng;
    }
    public void setLng(double lng) {
        this.lng = lng;
    }
    public double getLat() {
        return this.lat;
    }
    public void setLat(double lat) {
        this.lat = lat;
    }
    public String getShotsAt() {
        return this.shotsAt;
    }
    public void setShotsAt(String shotsAt) {
        this.shotsAt = shotsAt;
    }

    /** Null when the resource is not cached. */
    public static MediumResourceEntity query(String resId) {
        List<MediumResourceEntity> ret = DbHelper.getDaoSession()
                .getMediumResourceEntityDao()
                .queryBuilder()
                .where(MediumResourceEntityDao.Properties.ResId.eq(resId))
                .list();
        // At most one row can match because resId is unique.
        return ret.isEmpty() ? null : ret.get(0);
    }

    /** Caches the bytes under the resource id, replacing what was cached under it. */
    public static MediumResourceEntity insert(String resId, String url, byte[] bytes, double lng, double lat, String shotsAt) {
        MediumResourceEntity entity = new MediumResourceEntity(null, resId, url, bytes, lng, lat, shotsAt);
        // Copying the old id keeps the row's primary key the same across replacements, so the
        // resource keeps one row and one id.
        MediumResourceEntity old = query(resId);
        if (old != null) {
            entity.setId(old.getId());
        }
        // With a borrowed id this overwrites the old row; with a null id it adds a new one.
        DbHelper.getDaoSession().getMediumResourceEntityDao().insertOrReplace(entity);
        return entity;
    }
}
