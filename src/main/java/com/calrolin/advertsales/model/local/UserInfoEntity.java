/*
 * Keeps the logged-in user's profile as JSON text in a greenDAO table, tagged with the user and
 * domain ids. This class only adds and wipes rows: insert stores an entity the caller has built,
 * and deleteAll clears the table.
 */
package com.calrolin.advertsales.model.local;

import com.calrolin.advertsales.utils.DbHelper;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * The profile of the logged-in user, as JSON.
 */
@Entity
public class UserInfoEntity {
    @Id
    private Long id;
    private String userId;
    private String domainId;
    private String json;
    public UserInfoEntity(Long id, String userId, String domainId, String json) {
        this.id = id;
        this.userId = userId;
        this.domainId = domainId;
        this.json = json;
    }
    public UserInfoEntity() {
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
     * Writes the row id back into the entity.
     */
    public static void insert(UserInfoEntity entity) {
        // The caller must set userId, domainId and json; a null id lets the database choose one.
        DbHelper.getDaoSession().getUserInfoEntityDao().insert(entity);
    }

    public static void deleteAll() {
        // Removes every stored profile, not just the current user's.
        DbHelper.getDaoSession().getUserInfoEntityDao().deleteAll();
    }
}
