/*
 * Caches inspection task spots in a local greenDAO table, one row per spot, with the whole spot
 * serialized by fastjson into the json column next to the spot id. Each row is stamped with the
 * user and domain ids that StoreUtils returns at insert time. Rows are looked up by spot id, by a
 * substring of their JSON text, or all together, and they are written back with update or cleared
 * with deleteAll.
 */
package com.calrolin.advertsales.model.local;

import com.alibaba.fastjson.JSON;
import com.calrolin.advertsales.model.response.InspectionTaskUniformPoleResponse;
import com.calrolin.advertsales.utils.DbHelper;
import com.calrolin.advertsales.utils.StoreUtils;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Unique;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 巡查监测点
 */
@Entity
public class InspectionTaskSpotEntity {
    /**
     * Holds a single Object, added once when the class loads; nothing in this class reads it.
     */
    public static final ConcurrentLinkedQueue<Object> SYNC = new ConcurrentLinkedQueue<>();
    static {
        SYNC.add(new Object());
    }

    @Id
    protected Long id;
    protected String userId;
    protected String domainId;
    /**
     * The unique constraint on spot id means a spot that is already stored, or that appears twice
     * in one batch, makes the insert fail.
     */
    @Unique
    private String spotId;
    private String json;

    public InspectionTaskSpotEntity(Long id, String userId, String domainId, String spotId, String json) {
            this.id = id;
            this.userId = userId;
            this.domainId = domainId;
            this.spotId = spotId;
            this.json = json;
    }
    public InspectionTaskSpotEntity() {
    }

    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getUserId() {
        return this.userId;
    }
    public void setUserId(String userId) {
        this.userId = userId;
    }
    public String getDomainId() {
        return this.domainId;
    }
    public void setDomainId(String domainId) {
        this.domainId = domainId;
    }
    public String getSpotId() {
        return this.spotId;
    }
    public void setSpotId(String spotId) {
        this.spotId = spotId;
    }
    public String getJson() {
        return this.json;
    }
    public void setJson(String json) {
        this.json = json;
    }


    /**
     * The id stays null so the database assigns one. The user and domain ids are read again for
     * every element. insertInTx writes the whole batch in one transaction, so it either succeeds
     * or fails as a single unit.
     */
    public static void insertAll(List<InspectionTaskUniformPoleResponse.TaskSpot> taskSpotList) {
        List<InspectionTaskSpotEntity> entityList = new ArrayList<>();
        for (InspectionTaskUniformPoleResponse.TaskSpot info : taskSpotList) {
            entityList.add(new InspectionTaskSpotEntity(null, StoreUtils.getUserId(), StoreUtils.getDomainId(),
                    info.getId(),
                    JSON.toJSON(info).toString()));
        }
        DbHelper.getDaoSession()
                .getInspectionTaskSpotEntityDao()
                .insertInTx(entityList);
    }

    /**
     * Returns the first match, or null when none is found; with unique spot ids there is at most
     * one match.
     */
    public static InspectionTaskSpotEntity query(String spotId) {
        List<InspectionTaskSpotEntity> ret = DbHelper.getDaoSession()
                .getInspectionTaskSpotEntityDao()
                .queryBuilder()
                .where(InspectionTaskSpotEntityDao.Properties.SpotId.eq(spotId))
                .list();
        return ret.isEmpty() ? null : ret.get(0);
    }

    /**
     * Not filtered by user or domain, so rows stored under any account are returned.
     */
    public static List<InspectionTaskSpotEntity> queryAll() {
        return DbHelper.getDaoSession()
                .getInspectionTaskSpotEntityDao()
                .queryBuilder().list();
    }

    /**
     * The row is matched by primary key, so this entity must have come from a query or an insert.
     */
    public void update() {
        DbHelper.getDaoSession().getInspectionTaskSpotEntityDao().update(this);
    }

    /**
     * The LIKE test runs over the raw JSON text, so keys as well as values can match. A % or _
     * inside keywords acts as a wildcard.
     */
    public static List<InspectionTaskSpotEntity> queryWithKeywords(String keywords) {
        return DbHelper.getDaoSession()
                .getInspectionTaskSpotEntityDao()
                .queryBuilder()
                .where(InspectionTaskSpotEntityDao.Properties.Json.like("%"+ keywords +"%"))
                .list();
    }

    public static void deleteAll() {
        DbHelper.getDaoSession().getInspectionTaskSpotEntityDao().deleteAll();
    }
}
