/*
 * Keeps one timestamp row per user and domain in a greenDAO table. query finds the row for
 * StoreUtils' current pair. update reuses that row or builds a new one, stamps the current time
 * and writes it with insertOrReplace, so repeated updates keep a single row for the pair instead
 * of adding more.
 */
package com.calrolin.advertsales.model.local;

import com.calrolin.advertsales.utils.DbHelper;
import com.calrolin.advertsales.utils.StoreUtils;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import java.util.List;

/**
 * When the current user's task data was last downloaded.
 */
@Entity
public class LocalTaskDataTagEntity {
    @Id
    private Long id;
    private String userId;
    private String domainId;
    /**
     * Milliseconds since the epoch, from System.currentTimeMillis; it is 0 only on a freshly built
     * tag before update stamps it.
     */
    private long updateTime;
    public LocalTaskDataTagEntity(Long id, String userId, String domainId, long updateTime) {
        this.id = id;
        this.userId = userId;
        this.domainId = domainId;
        this.updateTime = updateTime;
    }
    public LocalTaskDataTagEntity() {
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
    public long getUpdateTime() {
        return this.updateTime;
    }
    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public static LocalTaskDataTagEntity query() {
        List<LocalTaskDataTagEntity> list = DbHelper.getDaoSession()
                .getLocalTaskDataTagEntityDao()
                .queryBuilder()
                .where(LocalTaskDataTagEntityDao.Properties.UserId.eq(StoreUtils.getUserId()),
                        LocalTaskDataTagEntityDao.Properties.DomainId.eq(StoreUtils.getDomainId()))
                .list();
        // Null when no row exists yet for the current user and domain.
        return list.isEmpty() ? null : list.get(0);
    }

    /** Stamps now as the current user's download time. */
    public static void update() {
        LocalTaskDataTagEntity tag = query();
        // First call for this pair: the null id makes the write add a new row. Later calls carry
        // the found id, so the same row is overwritten.
        if (tag == null) {
            tag = new LocalTaskDataTagEntity(null, StoreUtils.getUserId(), StoreUtils.getDomainId(), 0);
        }
        tag.setUpdateTime(System.currentTimeMillis());
        // insertOrReplace covers both paths: insert for the new tag, overwrite for the one read by
        // query.
        DbHelper.getDaoSession().getLocalTaskDataTagEntityDao().insertOrReplace(tag);
    }
}
