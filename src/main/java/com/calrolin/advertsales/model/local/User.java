/*
 * Declares a greenDAO entity whose only column is its Long primary key.
 */
package com.calrolin.advertsales.model.local;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A user row; the schema registers it.
 */
@Entity
public class User {
    @Id
    private Long id;
    public User(Long id) {
        this.id = id;
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }


}
