/*
 * Ties schema version 11 to the 13 DAO classes listed below and hands sessions built from them to
 * callers. The constructor registers each DAO class so that newSession can create a DAO from each
 * DaoConfig in daoConfigMap. createAllTables and dropAllTables run each DAO's own static DDL.
 * OpenHelper creates every table the first time a database opens. DevOpenHelper responds to any
 * version change by dropping and recreating every table, which discards all stored rows.
 */
package com.calrolin.advertsales.model.local;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helpers. Opening an existing database stored under a different version
     * triggers onUpgrade.
     */
    public static final int SCHEMA_VERSION = 11;
    

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each DAO issues its own CREATE TABLE, so a new entity's table exists only once its DAO
        // is added here.
        AutoUploadImageEntityDao.createTable(db, ifNotExists);
        InspectionTaskSpotEntityDao.createTable(db, ifNotExists);
        InspectionTaskStatisticsEntityDao.createTable(db, ifNotExists);
        InspectionTaskStatisticsForLineEntityDao.createTable(db, ifNotExists);
        InspectionTaskStatisticsForUniformPoleEntityDao.createTable(db, ifNotExists);
        LocalTaskDataTagEntityDao.createTable(db, ifNotExists);
        MediumResourceEntityDao.createTable(db, ifNotExists);
        StatisticsEntityDao.createTable(db, ifNotExists);
        StatisticsForLineEntityDao.createTable(db, ifNotExists);
        StatisticsForUniformPoleEntityDao.createTable(db, ifNotExists);
        TaskSpotEntityDao.createTable(db, ifNotExists);
        UserDao.createTable(db, ifNotExists);
        UserInfoEntityDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // Uses the same DAO list as createAllTables. A DAO missing here would leave its old table
        // in place when tables are dropped on upgrade.
        AutoUploadImageEntityDao.dropTable(db, ifExists);
        InspectionTaskSpotEntityDao.dropTable(db, ifExists);
        InspectionTaskStatisticsEntityDao.dropTable(db, ifExists);
        InspectionTaskStatisticsForLineEntityDao.dropTable(db, ifExists);
        InspectionTaskStatisticsForUniformPoleEntityDao.dropTable(db, ifExists);
        LocalTaskDataTagEntityDao.dropTable(db, ifExists);
        MediumResourceEntityDao.dropTable(db, ifExists);
        StatisticsEntityDao.dropTable(db, ifExists);
        StatisticsForLineEntityDao.dropTable(db, ifExists);
        StatisticsForUniformPoleEntityDao.dropTable(db, ifExists);
        TaskSpotEntityDao.dropTable(db, ifExists);
        UserDao.dropTable(db, ifExists);
        UserInfoEntityDao.dropTable(db, ifExists);
    }
    
    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     * @return a newly created {@link DaoSession} instance
     */
    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens or creates the file, running onCreate or onUpgrade as needed before
        // the session is built.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
    
    public DaoMaster(SQLiteDatabase db) {
        // Wraps the platform database in greenDAO's Database interface so that both constructors
        // share the same path.
        this(new StandardDatabase(db));
    }
    
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // A DAO that is not registered has no entry in daoConfigMap, so sessions created here
        // could not supply it.
        registerDaoClass(AutoUploadImageEntityDao.class);
        registerDaoClass(InspectionTaskSpotEntityDao.class);
        registerDaoClass(InspectionTaskStatisticsEntityDao.class);
        registerDaoClass(InspectionTaskStatisticsForLineEntityDao.class);
        registerDaoClass(InspectionTaskStatisticsForUniformPoleEntityDao.class);
        registerDaoClass(LocalTaskDataTagEntityDao.class);
        registerDaoClass(MediumResourceEntityDao.class);
        registerDaoClass(StatisticsEntityDao.class);
        registerDaoClass(StatisticsForLineEntityDao.class);
        registerDaoClass(StatisticsForUniformPoleEntityDao.class);
        registerDaoClass(TaskSpotEntityDao.class);
        registerDaoClass(UserDao.class);
        registerDaoClass(UserInfoEntityDao.class);
    }
    
    public DaoSession newSession() {
        // With a Session identity scope, loading the same row twice within one session returns the
        // same cached object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false means CREATE TABLE runs without IF NOT EXISTS, because on first creation no
            // tables should exist yet.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drops every table, then recreates them through onCreate, so all rows are lost on any
            // version change, including queued uploads.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
