/*
 * Maps DBPlanResponseInfo entities to rows of one SQLite table through the hooks that greenDAO's
 * AbstractDao calls. bindValues fills insert and update statements. readKey and the two readEntity
 * overloads turn cursor rows back into keys and entities, and updateKeyAfterInsert copies the row
 * id SQLite assigned back into the entity. All of them share one column order: the Property
 * ordinal is the cursor column relative to offset, and the SQL bind index is that ordinal plus
 * one. DaoMaster calls createTable and dropTable, and DaoSession builds each instance from a
 * per-session DaoConfig.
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
 * DAO for table "DBPLAN_RESPONSE_INFO".
 */
public class DBPlanResponseInfoDao extends AbstractDao<DBPlanResponseInfo, Long> {

    public static final String TABLENAME = "DBPLAN_RESPONSE_INFO";

    /**
     * Properties of entity DBPlanResponseInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 4 must match the column order in createTable, the bind indexes in
         * bindValues and the cursor offsets in readEntity. The boolean marks the primary key, and
         * the last argument is the SQL column name that query builders use.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * planid is a primitive long, matching its NOT NULL column, so it is bound and read
         * without a null check.
         */
        public final static Property Planid = new Property(1, long.class, "planid", false, "PLANID");
        public final static Property Body = new Property(2, String.class, "body", false, "BODY");
        public final static Property Size = new Property(3, Long.class, "size", false, "SIZE");
        public final static Property Time = new Property(4, Long.class, "time", false, "TIME");
    }


    public DBPlanResponseInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, so SQLite uses it as the rowid and fills it in when an
        // insert binds no id.
        db.execSQL("CREATE TABLE " + constraint + "\"DBPLAN_RESPONSE_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PLANID\" INTEGER NOT NULL ," + // 1: planid
                "\"BODY\" TEXT," + // 2: body
                "\"SIZE\" INTEGER," + // 3: size
                "\"TIME\" INTEGER);"); // 4: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBPLAN_RESPONSE_INFO\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DBPlanResponseInfo entity) {
        // Statements are reused across entities, so clearing first makes every skipped null field
        // bind as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are one-based, so column 0 (_id) is bound at 1.
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getPlanid());

        String body = entity.getBody();
        if (body != null) {
            stmt.bindString(3, body);
        }

        Long size = entity.getSize();
        if (size != null) {
            stmt.bindLong(4, size);
        }

        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(5, time);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor; it is nonzero when the row
        // comes from a join.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public DBPlanResponseInfo readEntity(Cursor cursor, int offset) {
        DBPlanResponseInfo entity = new DBPlanResponseInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // planid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // body
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // size
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // time
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DBPlanResponseInfo entity, int offset) {
        // Fills an existing entity in place, using the same column order as the constructor-based
        // overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPlanid(cursor.getLong(offset + 1));
        entity.setBody(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSize(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setTime(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DBPlanResponseInfo entity, long rowId) {
        // Called after an insert with the row id SQLite returned, so an entity inserted with a
        // null id ends up carrying its new key.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(DBPlanResponseInfo entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run update statements for this entity type.
        return true;
    }

}
