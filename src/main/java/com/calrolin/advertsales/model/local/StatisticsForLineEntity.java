package com.calrolin.advertsales.model.local;

import com.alibaba.fastjson.JSON;
import com.calrolin.advertsales.model.response.StatisticsForLineResponse;
import com.calrolin.advertsales.utils.DbHelper;
import com.calrolin.advertsales.utils.StoreUtils;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import java.util.ArrayList;
import java.util.List;

/**
 * Counts per line of the current user's tasks: a JSON array of StatisticsForLineResponse.LineBean, handed to the page as it is.
 */
@Entity
public class StatisticsForLineEntity {
    /**
     * Rows are tagged with the user and domain current at insert time, and only query reads that
     * tag back.
     */
    @Id
    private Long id;
    private String userId;
    private String domainId;
    private String json;
    public StatisticsForLineEntity(Long id, String userId, String domainId, String json) {
        this.id = id;
        this.userId = userId;
        this.domainId = domainId;
        this.json = json;
    }
    public StatisticsForLineEntity() {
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
     * Missing lines are stored as "[]".
     */
    public static String getJsonFromResponse(StatisticsForLineResponse response) {
        // The response itself must not be null. An empty list and a null list both end up as "[]".
        List<StatisticsForLineResponse.LineBean> lines = response.getLines();
        return JSON.toJSONString(lines == null ? new ArrayList<>(0) : lines);
    }

    /**
     * The row belongs to the current user and domain; the database assigns its id.
     */
    public static StatisticsForLineEntity insertWithJson(String json) {
        // A null id lets the database assign the key, and insert writes it back, so the returned
        // entity carries its id. Each call adds a row and does not replace an earlier one for the
        // same user and domain.
        StatisticsForLineEntity entity = new StatisticsForLineEntity(null,
                StoreUtils.getUserId(),
                StoreUtils.getDomainId(),
                json);
        DbHelper.getDaoSession()
                .getStatisticsForLineEntityDao()
                .insert(entity);
        return entity;
    }

    /**
     * Scoped to the current user and domain; if several rows match, the first one is used.
     */
    public static StatisticsForLineEntity query() {
        List<StatisticsForLineEntity> list = DbHelper.getDaoSession()
                .getStatisticsForLineEntityDao()
                .queryBuilder()
                .where(StatisticsForLineEntityDao.Properties.UserId.eq(StoreUtils.getUserId()),
                        StatisticsForLineEntityDao.Properties.DomainId.eq(StoreUtils.getDomainId()))
                .list();
        // Null when nothing is stored for this user and domain, so callers must check.
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Not scoped to the current user: this clears the rows of every user and domain.
     */
    public static void deleteAll() {
        DbHelper.getDaoSession()
                .getStatisticsForLineEntityDao()
                .deleteAll();
    }
}
