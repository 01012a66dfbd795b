/*
 * Keeps one row per task spot, holding the spot's fastjson text, so spots can be listed and
 * searched from the local database. insertAll turns a list of UniformPoleResponse spots into rows
 * stamped with the current user and domain. query fetches a row by spot id, queryWithKeywords runs
 * a substring search over the stored text, and update writes an edited entity back. The lookup by
 * spot id and the full list both ignore userId and domainId. SYNC is a shared token that the class
 * adds once at load time, for code that edits a spot's JSON.
 */
package com.calrolin.advertsales.model.local;

import com.alibaba.fastjson.JSON;
import com.calrolin.advertsales.model.response.UniformPoleResponse;
import com.calrolin.advertsales.utils.DbHelper;
import com.calrolin.advertsales.utils.StoreUtils;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Unique;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 投放任务点位: one put-task spot (uniform pole) as JSON of UniformPoleResponse.TaskSpot.
 */
@Entity
public class TaskSpotEntity {
    /**
     * Holds one element while nobody edits a spot's JSON; an editor takes it and puts it back.
     */
    public static final ConcurrentLinkedQueue<Object> SYNC = new ConcurrentLinkedQueue<>();
    static {
        // A single token is added here; poll() on this queue returns null instead of waiting while
        // the token is taken.
        SYNC.add(new Object());
    }

    @Id
    private Long id;
    private String userId;
    private String domainId;
    @Unique
    private String spotId;
    private String json;
    public TaskSpotEntity(Long id, String userId, String domainId, String spotId, String json) {
        this.id = id;
        this.userId = userId;
        this.domainId = domainId;
        this.spotId = spotId;
        this.json = json;
    }
    public TaskSpotEntity() {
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

    public static void insertAll(List<UniformPoleResponse.TaskSpot> taskSpotList) {
        List<TaskSpotEntity> entityList = new ArrayList<>();
        for (UniformPoleResponse.TaskSpot info : taskSpotList) {
            entityList.add(new TaskSpotEntity(null, StoreUtils.getUserId(), StoreUtils.getDomainId(),
                    info.getId(),
                    JSON.toJSON(info).toString()));
        }
        // insertInTx runs the whole list in one transaction, so a duplicate spotId, whether inside
        // the list or already stored, aborts it and none of the list is kept.
        DbHelper.getDaoSession()
                .getTaskSpotEntityDao()
                .insertInTx(entityList);
    }

    public static TaskSpotEntity query(String spotId) {
        List<TaskSpotEntity> ret = DbHelper.getDaoSession()
                .getTaskSpotEntityDao()
                .queryBuilder()
                .where(TaskSpotEntityDao.Properties.SpotId.eq(spotId))
                .list();
        return ret.isEmpty() ? null : ret.get(0);
    }

    public static List<TaskSpotEntity> queryAll() {
        return DbHelper.getDaoSession()
                .getTaskSpotEntityDao()
                .queryBuilder().list();
    }

    public void update() {
        DbHelper.getDaoSession().getTaskSpotEntityDao().update(this);
    }

    /**
     * Matches the keywords anywhere in the JSON text.
     */
    public static List<TaskSpotEntity> queryWithKeywords(String keywords) {
        return DbHelper.getDaoSession()
                .getTaskSpotEntityDao()
                .queryBuilder()
                .where(TaskSpotEntityDao.Properties.Json.like("%" + keywords + "%"))
                .list();
    }

    /**
     * Removes the spots of every user and domain.
     */
    public static void deleteAll() {
        DbHelper.getDaoSession().getTaskSpotEntityDao().deleteAll();
    }
}
