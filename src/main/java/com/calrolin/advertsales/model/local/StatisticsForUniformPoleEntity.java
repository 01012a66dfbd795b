/*
 * Caches the pole statistics as one JSON snapshot per user and domain, in a greenDAO table.
 * getJsonFromResponse turns a StatisticsForUniformPoleResponse into the text for the json column.
 * insertWithJson stores that text as a new row, stamped with the user and domain ids that
 * StoreUtils returns at call time. query reads back the first row for those same ids. To change
 * json later, a caller keeps the returned entity and calls update, which needs the id filled in by
 * the insert or the query.
 */
package com.calrolin.advertsales.model.local;

import com.alibaba.fastjson.JSON;
import com.calrolin.advertsales.model.response.StatisticsForUniformPoleResponse;
import com.calrolin.advertsales.utils.DbHelper;
import com.calrolin.advertsales.utils.StoreUtils;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import java.util.ArrayList;
import java.util.List;

/**
 * The current user's poles with their counts: a JSON array of StatisticsForUniformPoleResponse.TaskSpot.
 */
@Entity
public class StatisticsForUniformPoleEntity {
    @Id
    private Long id;
    /**
     * query filters on userId and domainId, and insertWithJson fills both, so rows written under
     * one login are filtered out once StoreUtils returns different ids.
     */
    private String userId;
    private String domainId;
    private String json;
    public StatisticsForUniformPoleEntity(Long id, String userId, String domainId, String json) {
        this.id = id;
        this.userId = userId;
        this.domainId = domainId;
        this.json = json;
    }
    public StatisticsForUniformPoleEntity() {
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
    public String getJson() {
        return this.json;
    }
    public void setJson(String json) {
        this.json = json;
    }

    /**
     * Missing spots are stored as "[]".
     */
    public static String getJsonFromResponse(StatisticsForUniformPoleResponse response) {
        List<StatisticsForUniformPoleResponse.TaskSpot> spots = response.getSpots();
        // A null list is written the same way as an empty one, so readers of json get an array in
        // both cases.
        return JSON.toJSONString(spots == null ? new ArrayList<>(0) : spots);
    }

    /**
     * The row belongs to the current user and domain; the database assigns its id.
     */
    public static StatisticsForUniformPoleEntity insertWithJson(String json) {
        StatisticsForUniformPoleEntity entity = new StatisticsForUniformPoleEntity(null,
                StoreUtils.getUserId(),
                StoreUtils.getDomainId(),
                json);
        DbHelper.getDaoSession()
                .getStatisticsForUniformPoleEntityDao()
                .insert(entity);
        return entity;
    }

    /**
     * Writes the whole row, matched by its id, so the entity needs a non-null id from
     * insertWithJson or query before this is called.
     */
    public void update() {
        DbHelper.getDaoSession()
                .getStatisticsForUniformPoleEntityDao()
                .update(this);
    }

    /**
     * Scoped to the current user and domain; if several rows match, the first one is used.
     */
    public static StatisticsForUniformPoleEntity query() {
        List<StatisticsForUniformPoleEntity> list = DbHelper.getDaoSession()
                .getStatisticsForUniformPoleEntityDao()
                .queryBuilder()
                .where(StatisticsForUniformPoleEntityDao.Properties.UserId.eq(StoreUtils.getUserId()),
                        StatisticsForUniformPoleEntityDao.Properties.DomainId.eq(StoreUtils.getDomainId()))
                .list();
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Clears the rows of every user and domain, not only the ones that query would return.
     */
    public static void deleteAll() {
        DbHelper.getDaoSession()
                .getStatisticsForUniformPoleEntityDao()
                .deleteAll();
    }
}
