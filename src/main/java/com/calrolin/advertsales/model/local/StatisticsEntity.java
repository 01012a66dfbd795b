/*
 * Caches put task counts per user and domain as a JSON string in a greenDAO table.
 * getJsonFromResponse and setCountList both turn a list of CountBean into a JSON array, treating
 * null as empty, and getCountList parses it back. insertWithJson adds a row for StoreUtils'
 * current user and domain, query reads the first such row, and update writes an edited entity back
 * by id. insertWithJson never checks for an existing row, so one row per user holds only if
 * callers query first and update what they find.
 */
package com.calrolin.advertsales.model.local;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calrolin.advertsales.model.response.StatisticsResponse;
import com.calrolin.advertsales.utils.DbHelper;
import com.calrolin.advertsales.utils.StoreUtils;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import java.util.ArrayList;
import java.util.List;
import timber.log.Timber;

/**
 * The put tasks' counts of the current user: a JSON array of StatisticsResponse.DataBean.CountBean.
 */
@Entity
public class StatisticsEntity {
    /**
     * A boxed Long, so a null id lets the database assign one on insert.
     */
    @Id
    private Long id;
    /**
     * userId and domainId together scope a row; query matches on both.
     */
    private String userId;
    private String domainId;
    private String json;
    public StatisticsEntity(Long id, String userId, String domainId, String json) {
        this.id = id;
        this.userId = userId;
        this.domainId = domainId;
        this.json = json;
    }
    public StatisticsEntity() {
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

    public static String getJsonFromResponse(StatisticsResponse statisticsResponse) {
        StatisticsResponse.DataBean data = statisticsResponse.getData();
        // A null data block and a null count list both end up as an empty list, so the stored text
        // is [] rather than null.
        List<StatisticsResponse.DataBean.CountBean> countList = data == null ? null : data.getCount();
        if (countList == null) {
            countList = new ArrayList<>(0);
        }
        // JSON.toJSON builds a JSON tree whose toString gives the array text, the same form that
        // setCountList writes.
        return JSON.toJSON(countList).toString();
    }

    /**
     * Null both when nothing is stored and when parsing fails (the error is logged).
     */
    public List<StatisticsResponse.DataBean.CountBean> getCountList() {
        // A json that was never set gives null without any parse attempt.
        if (json == null) return null;
        try {
            // The TypeReference carries the generic element type, so each array element becomes a
            // CountBean rather than a generic map.
            return JSON.parseObject(json, new TypeReference<List<StatisticsResponse.DataBean.CountBean>>(){});
        } catch (Exception e) {
            Timber.e(e);
            return null;
        }
    }

    /**
     * Null is stored as [], so json is never null after this call; the change stays in memory
     * until update is called.
     */
    public void setCountList(List<StatisticsResponse.DataBean.CountBean> countList) {
        if (countList == null) {
            countList = new ArrayList<>(0);
        }
        json = JSON.toJSON(countList).toString();
    }

    /**
     * The row belongs to the current user and domain; the database assigns its id.
     */
    public static StatisticsEntity insertWithJson(String json) {
        // The ids are read when this runs, so the row is tagged with whoever is current at that
        // moment.
        StatisticsEntity entity = new StatisticsEntity(null,
                StoreUtils.getUserId(),
                StoreUtils.getDomainId(),
                json);
        // A plain insert: a second call for the same user and domain adds another row.
        DbHelper.getDaoSession()
                .getStatisticsEntityDao()
                .insert(entity);
        return entity;
    }

    /**
     * Writes this object's fields, including a json changed by setCountList, over the row with the
     * same id; call it on an entity from query or insertWithJson.
     */
    public void update() {
        DbHelper.getDaoSession()
                .getStatisticsEntityDao()
                .update(this);
    }

    /**
     * Scoped to the current user and domain; if several rows match, the first one is used.
     */
    public static StatisticsEntity query() {
        List<StatisticsEntity> list = DbHelper.getDaoSession()
                .getStatisticsEntityDao()
                .queryBuilder()
                .where(StatisticsEntityDao.Properties.UserId.eq(StoreUtils.getUserId()),
                        StatisticsEntityDao.Properties.DomainId.eq(StoreUtils.getDomainId()))
                .list();
        // Null when the current user and domain have no row.
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Removes the rows of every user and domain, not only the current one.
     */
    public static void deleteAll() {
        DbHelper.getDaoSession()
                .getStatisticsEntityDao()
                .deleteAll();
    }
}
