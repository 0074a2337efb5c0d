/*
 * Maps DBVideoInfo entities to the table that holds a file name and a nullable download-finished
 * flag. It uses the same AbstractDao hooks as the plan reply DAO: bindValues writes statements,
 * readKey and readEntity read cursor rows at a given offset, and updateKeyAfterInsert stores the
 * new row id. The Property ordinals, the bind indexes minus one and the cursor offsets all follow
 * the createTable column order.
 */
package com.selrelor.better.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

// THIS CODE FOLLOWS THE SHAPE OF greenDAO 2.1.0 GENERATED DAOS.

/**
 * DAO for table "DBVIDEO_INFO".
 */
public class DBVideoInfoDao extends AbstractDao<DBVideoInfo, Long> {

    public static final String TABLENAME = "DBVIDEO_INFO";

    /**
     * Properties of entity DBVideoInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Filename = new Property(1, String.class, "filename", false, "FILENAME");
        /**
         * Declared as Boolean, but stored in an INTEGER column as 1 or 0, or as NULL when unset.
         */
        public final static Property Downloadfinish = new Property(2, Boolean.class, "downloadfinish", false, "DOWNLOADFINISH");
    }


    public DBVideoInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // FILENAME is NOT NULL, so an entity must have a file name before it is inserted.
        db.execSQL("CREATE TABLE " + constraint + "\"DBVIDEO_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"FILENAME\" TEXT NOT NULL ," + // 1: filename
                "\"DOWNLOADFINISH\" INTEGER);"); // 2: downloadfinish
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBVIDEO_INFO\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DBVideoInfo entity) {
        // Clears the previous entity's bindings, so a null id or flag goes in as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bound without a null check; Android's bindString rejects null, so a null file name fails
        // here before it reaches the NOT NULL constraint.
        stmt.bindString(2, entity.getFilename());

        Boolean downloadfinish = entity.getDownloadfinish();
        if (downloadfinish != null) {
            // true is stored as 1 and false as 0.
            stmt.bindLong(3, downloadfinish ? 1L: 0L);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public DBVideoInfo readEntity(Cursor cursor, int offset) {
        // The flag is read back as getShort != 0, so any nonzero value is true and NULL stays
        // null, keeping three states.
        DBVideoInfo entity = new DBVideoInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // filename
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0 // downloadfinish
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DBVideoInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFilename(cursor.getString(offset + 1));
        entity.setDownloadfinish(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DBVideoInfo entity, long rowId) {
        // Gives an entity inserted without an id the row id that SQLite chose.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(DBVideoInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
