/*
 * Caches inspection statistics in greenDAO as a JSON array of count entries, with one row intended
 * for each user and domain pair. getJsonFromResponse or setCountList turn counts into that JSON,
 * and getCountList turns it back into a list. The row is created with insertWithJson, found with
 * query for the current user and domain, and saved again with update.
 */
package com.calrolin.advertsales.model.local;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calrolin.advertsales.model.response.InspectionTaskStatisticsResponse;
import com.calrolin.advertsales.utils.DbHelper;
import com.calrolin.advertsales.utils.StoreUtils;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

@Entity
public class InspectionTaskStatisticsEntity {
    @Id
    private Long id;
    private String userId;
    private String domainId;
    /**
     * Holds the serialized count list; "[]" is stored rather than null when there are no counts.
     */
    private String json; //[] : List<DataBean.CountBean>
    public InspectionTaskStatisticsEntity(Long id, String userId, String domainId,
            String json) {
        this.id = id;
        this.userId = userId;
        this.domainId = domainId;
        this.json = json;
    }
    public InspectionTaskStatisticsEntity() {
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
     * When the response has no data or no count list, the result is "[]", the JSON of an empty
     * list, not null.
     */
    public static String getJsonFromResponse(InspectionTaskStatisticsResponse inspectionTaskStatisticsResponse) {
        InspectionTaskStatisticsResponse.DataBean data = inspectionTaskStatisticsResponse.getData();
        List<InspectionTaskStatisticsResponse.DataBean.CountBean> countList = data == null ? null : data.getCount();
        if (countList == null) {
            countList = new ArrayList<>(0);
        }
        return JSON.toJSON(countList).toString();
    }

    /**
     * Returns null when nothing is stored, or when the text fails to parse; the parse error is
     * logged through Timber and is not rethrown.
     */
    public List<InspectionTaskStatisticsResponse.DataBean.CountBean> getCountList() {
        if (json == null) return null;
        try {
            return JSON.parseObject(json, new TypeReference<List<InspectionTaskStatisticsResponse.DataBean.CountBean>>(){});
        } catch (Exception e) {
            Timber.e(e);
            return null;
        }
    }

    /**
     * A null argument is stored as "[]", so later reads return an empty list rather than null.
     */
    public void setCountList(List<InspectionTaskStatisticsResponse.DataBean.CountBean> countList) {
        if (countList == null) {
            countList = new ArrayList<>(0);
        }
        json = JSON.toJSON(countList).toString();
    }

    /**
     * The user and domain ids are taken at call time. After the insert, greenDAO fills the
     * generated id into the entity, so the returned object can be passed straight to update.
     */
    public static InspectionTaskStatisticsEntity insertWithJson(String json) {
        InspectionTaskStatisticsEntity entity = new InspectionTaskStatisticsEntity(null,
                StoreUtils.getUserId(),
                StoreUtils.getDomainId(),
                json);
        DbHelper.getDaoSession()
                .getInspectionTaskStatisticsEntityDao()
                .insert(entity);
        return entity;
    }

    public void update() {
        DbHelper.getDaoSession()
                .getInspectionTaskStatisticsEntityDao()
                .update(this);
    }

    /**
     * Both conditions must match the current StoreUtils values. Only the first row is returned, or
     * null when the current account has no row.
     */
    public static InspectionTaskStatisticsEntity query() {
        List<InspectionTaskStatisticsEntity> list = DbHelper.getDaoSession()
                .getInspectionTaskStatisticsEntityDao()
                .queryBuilder()
                .where(InspectionTaskStatisticsEntityDao.Properties.UserId.eq(StoreUtils.getUserId()),
                        InspectionTaskStatisticsEntityDao.Properties.DomainId.eq(StoreUtils.getDomainId()))
                .list();
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Deletes the rows of every user and domain, not just the current account.
     */
    public static void deleteAll() {
        DbHelper.getDaoSession()
                .getInspectionTaskStatisticsEntityDao()
                .deleteAll();
    }
}
