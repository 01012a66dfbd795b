/*
 * Keeps one lazily opened DAO session on the app's database file, built from the Context given to
 * setContext.
 */
package com.calrolin.advertsales.utils;

import android.content.Context;

import com.calrolin.advertsales.model.local.DaoMaster;
import com.calrolin.advertsales.model.local.DaoSession;

/**
 * The app's one database session, opened from the context set at start.
 */
public class DbHelper {
    private static final String DB_NAME = "advertsales.db";
    private static Context context;
    private static DaoSession daoSession;

    public static void setContext(Context context) {
        DbHelper.context = context;
        // Dropping the session makes the next getDaoSession reopen the database with the new
        // context.
        daoSession = null;
    }

    /**
     * Synchronized so two first callers cannot each open a session.
     */
    public static synchronized DaoSession getDaoSession() {
        if (daoSession == null) {
            daoSession = new DaoMaster(new DaoMaster.DevOpenHelper(context, DB_NAME).getWritableDb()).newSession();
        }
        return daoSession;
    }
}
