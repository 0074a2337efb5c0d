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
        public final static Property Url = new Property(2, String.class, "url", false, "URL");
        public final static Property Size = new Property(3, Long.class, "size", false, "SIZE");
        public final static Property Downloadfinish = new Property(4, Boolean.class, "downloadfinish", false, "DOWNLOADFINISH");
    }


    public DBVideoInfoDao(DaoConfig config) {
        super(config);
    }

    public DBVideoInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBVIDEO_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"FILENAME\" TEXT NOT NULL ," + // 1: filename
                "\"URL\" TEXT," + // 2: url
                "\"SIZE\" INTEGER," + // 3: size
                "\"DOWNLOADFINISH\" INTEGER);"); // 4: downloadfinish
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBVIDEO_INFO\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DBVideoInfo entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getFilename());

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }

        Long size = entity.getSize();
        if (size != null) {
            stmt.bindLong(4, size);
        }

        Boolean downloadfinish = entity.getDownloadfinish();
        if (downloadfinish != null) {
            stmt.bindLong(5, downloadfinish ? 1L: 0L);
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
        DBVideoInfo entity = new DBVideoInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // filename
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // url
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // size
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0 // downloadfinish
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DBVideoInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFilename(cursor.getString(offset + 1));
        entity.setUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSize(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setDownloadfinish(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DBVideoInfo entity, long rowId) {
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
