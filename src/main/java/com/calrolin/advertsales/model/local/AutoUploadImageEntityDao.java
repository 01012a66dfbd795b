/*
 * Maps AutoUploadImageEntity to one SQLite table for greenDAO. The Properties ordinals, the
 * createTable column list, the bindValues parameter indexes (one higher than the ordinal) and the
 * readEntity cursor offsets all follow the same 0–11 order, so a column added or moved must change
 * in all four places. Writes go through bindValues, reads through readEntity or readKey, and after
 * an insert updateKeyAfterInsert copies the new row id back into the entity. The two bindValues
 * overloads hold the same logic for greenDAO's two statement types.
 */
package com.calrolin.advertsales.model.local;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "AUTO_UPLOAD_IMAGE_ENTITY".
 */
public class AutoUploadImageEntityDao extends AbstractDao<AutoUploadImageEntity, Long> {

    /**
     * Must match the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "AUTO_UPLOAD_IMAGE_ENTITY";

    /**
     * Properties of entity AutoUploadImageEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's position, matching the cursor offset in readEntity.
         * The true flag marks the primary key, which is stored in the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property LocalUrl = new Property(1, String.class, "localUrl", false, "LOCAL_URL");
        public final static Property PieceId = new Property(2, String.class, "pieceId", false, "PIECE_ID");
        public final static Property SpotId = new Property(3, String.class, "spotId", false, "SPOT_ID");
        public final static Property TaskType = new Property(4, String.class, "taskType", false, "TASK_TYPE");
        public final static Property ResourceId = new Property(5, String.class, "resourceId", false, "RESOURCE_ID");
        public final static Property ErrorMsg = new Property(6, String.class, "errorMsg", false, "ERROR_MSG");
        /**
         * The only column the entity's finders filter on, through Status.eq.
         */
        public final static Property Status = new Property(7, int.class, "status", false, "STATUS");
        public final static Property ShotAt = new Property(8, String.class, "shotAt", false, "SHOT_AT");
        public final static Property Longitude = new Property(9, float.class, "longitude", false, "LONGITUDE");
        public final static Property Latitude = new Property(10, float.class, "latitude", false, "LATITUDE");
        public final static Property PhotoTemplateId = new Property(11, String.class, "photoTemplateId", false, "PHOTO_TEMPLATE_ID");
    }


    /**
     * greenDAO builds the DAO from the DaoConfig registered for it in DaoMaster.
     */
    public AutoUploadImageEntityDao(DaoConfig config) {
        super(config);
    }
    
    public AutoUploadImageEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, a second call leaves an existing table alone instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // An INTEGER PRIMARY KEY column is SQLite's rowid, so a null _id gets a fresh value.
        // STATUS, LONGITUDE and LATITUDE are NOT NULL because their fields are primitives and
        // always hold a value.
        db.execSQL("CREATE TABLE " + constraint + "\"AUTO_UPLOAD_IMAGE_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"LOCAL_URL\" TEXT," + // 1: localUrl
                "\"PIECE_ID\" TEXT," + // 2: pieceId
                "\"SPOT_ID\" TEXT," + // 3: spotId
                "\"TASK_TYPE\" TEXT," + // 4: taskType
                "\"RESOURCE_ID\" TEXT," + // 5: resourceId
                "\"ERROR_MSG\" TEXT," + // 6: errorMsg
                "\"STATUS\" INTEGER NOT NULL ," + // 7: status
                "\"SHOT_AT\" TEXT," + // 8: shotAt
                "\"LONGITUDE\" REAL NOT NULL ," + // 9: longitude
                "\"LATITUDE\" REAL NOT NULL ," + // 10: latitude
                "\"PHOTO_TEMPLATE_ID\" TEXT);"); // 11: photoTemplateId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AUTO_UPLOAD_IMAGE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AutoUploadImageEntity entity) {
        // The statement is reused, so clearing first makes each skipped null field bind as NULL
        // instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, which lets SQLite pick the row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String localUrl = entity.getLocalUrl();
        if (localUrl != null) {
            stmt.bindString(2, localUrl);
        }
 
        String pieceId = entity.getPieceId();
        if (pieceId != null) {
            stmt.bindString(3, pieceId);
        }
 
        String spotId = entity.getSpotId();
        if (spotId != null) {
            stmt.bindString(4, spotId);
        }
 
        String taskType = entity.getTaskType();
        if (taskType != null) {
            stmt.bindString(5, taskType);
        }
 
        String resourceId = entity.getResourceId();
        if (resourceId != null) {
            stmt.bindString(6, resourceId);
        }
 
        String errorMsg = entity.getErrorMsg();
        if (errorMsg != null) {
            stmt.bindString(7, errorMsg);
        }
        // Always bound. Java int widens to long, and the two floats below widen to double.
        stmt.bindLong(8, entity.getStatus());
 
        String shotAt = entity.getShotAt();
        if (shotAt != null) {
            stmt.bindString(9, shotAt);
        }
        stmt.bindDouble(10, entity.getLongitude());
        stmt.bindDouble(11, entity.getLatitude());
 
        String photoTemplateId = entity.getPhotoTemplateId();
        if (photoTemplateId != null) {
            stmt.bindString(12, photoTemplateId);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload above, index for index. A change to one must be made
     * in the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AutoUploadImageEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String localUrl = entity.getLocalUrl();
        if (localUrl != null) {
            stmt.bindString(2, localUrl);
        }
 
        String pieceId = entity.getPieceId();
        if (pieceId != null) {
            stmt.bindString(3, pieceId);
        }
 
        String spotId = entity.getSpotId();
        if (spotId != null) {
            stmt.bindString(4, spotId);
        }
 
        String taskType = entity.getTaskType();
        if (taskType != null) {
            stmt.bindString(5, taskType);
        }
 
        String resourceId = entity.getResourceId();
        if (resourceId != null) {
            stmt.bindString(6, resourceId);
        }
 
        String errorMsg = entity.getErrorMsg();
        if (errorMsg != null) {
            stmt.bindString(7, errorMsg);
        }
        stmt.bindLong(8, entity.getStatus());
 
        String shotAt = entity.getShotAt();
        if (shotAt != null) {
            stmt.bindString(9, shotAt);
        }
        stmt.bindDouble(10, entity.getLongitude());
        stmt.bindDouble(11, entity.getLatitude());
 
        String photoTemplateId = entity.getPhotoTemplateId();
        if (photoTemplateId != null) {
            stmt.bindString(12, photoTemplateId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, so the key is read from
        // offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AutoUploadImageEntity readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull first. The NOT NULL status and coordinate
        // columns are read directly, because getInt and getFloat cannot return null.
        AutoUploadImageEntity entity = new AutoUploadImageEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // localUrl
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // pieceId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // spotId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // taskType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // resourceId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // errorMsg
            cursor.getInt(offset + 7), // status
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // shotAt
            cursor.getFloat(offset + 9), // longitude
            cursor.getFloat(offset + 10), // latitude
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // photoTemplateId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AutoUploadImageEntity entity, int offset) {
        // Fills an existing instance in place, using the same offsets as the constructor-based
        // readEntity above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLocalUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPieceId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSpotId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTaskType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setResourceId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setErrorMsg(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStatus(cursor.getInt(offset + 7));
        entity.setShotAt(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLongitude(cursor.getFloat(offset + 9));
        entity.setLatitude(cursor.getFloat(offset + 10));
        entity.setPhotoTemplateId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(AutoUploadImageEntity entity, long rowId) {
        // For an INTEGER PRIMARY KEY table the insert's rowId equals _id, so the entity gets the
        // key it was stored under.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(AutoUploadImageEntity entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AutoUploadImageEntity entity) {
        // True only after insert or load has set the id.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run UPDATE statements for this table, which the entity's
        // update method relies on.
        return true;
    }
    
}
