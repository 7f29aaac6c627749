/*
 * Maps UserInfo to the USER_INFO table for greenDAO. Properties fixes the column order,
 * createTable and dropTable manage the table, and bindValues writes an entity into a statement's
 * slots. readKey and readEntity read the same order back from a cursor row starting at an offset.
 * After an insert, updateKeyAfterInsert copies the new row id into the entity so later updates and
 * deletes find it.
 */
package com.greenDao.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_INFO", as greenDAO's generator writes it.
 */
public class UserInfoDao extends AbstractDao<UserInfo, Long> {

    public static final String TABLENAME = "USER_INFO";

    public static class Properties {
        /**
         * Each Property's ordinal is its column position, matching bind slot ordinal+1 and cursor
         * offset+ordinal; reordering one without the others mixes up fields.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property Operate = new Property(2, String.class, "operate", false, "OPERATE");
        public final static Property OperateTime = new Property(3, long.class, "operateTime", false, "OPERATE_TIME");
    }

    public UserInfoDao(DaoConfig config) {
        super(config);
    }

    public UserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The id is AUTOINCREMENT, so an insert with no bound id gets a new row id; OPERATE_TIME
        // is NOT NULL to match the primitive long field.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"USER_ID\" TEXT," +
                "\"OPERATE\" TEXT," +
                "\"OPERATE_TIME\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfo entity) {
        // Clears old bindings first so a null field left unbound is written as NULL instead of the
        // previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
        String operate = entity.getOperate();
        if (operate != null) {
            stmt.bindString(3, operate);
        }
        // Always bound: a primitive long cannot be null, so an entity whose time was never set
        // stores 0.
        stmt.bindLong(4, entity.getOperateTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfo entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset itself, since _id is the first column.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public UserInfo readEntity(Cursor cursor, int offset) {
        // Builds a new entity from columns offset to offset+3; NULL text columns become null,
        // while OPERATE_TIME is read directly because it cannot be NULL.
        return new UserInfo(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.getLong(offset + 3));
    }

    @Override
    public void readEntity(Cursor cursor, UserInfo entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOperate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOperateTime(cursor.getLong(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(UserInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserInfo entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(UserInfo entity) {
        // False while id is null, as for an entity not yet inserted or given an id.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
