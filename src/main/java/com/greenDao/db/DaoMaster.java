/*
 * Owns the database schema. createAllTables and dropAllTables cover the one table, and the
 * constructor registers its DAO so newSession can hand each session the DAO's config. The open
 * helpers create the tables on first open and, in DevOpenHelper, rebuild them on upgrade.
 */
package com.greenDao.db;

import android.content.Context;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Schema version 1 of the app's greenDAO database, as greenDAO's generator writes it.
 */
public class DaoMaster extends AbstractDaoMaster {

    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db, boolean ifNotExists) {
        UserInfoDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        UserInfoDao.dropTable(db, ifExists);
    }

    /**
     * Registering here fills daoConfigMap, which DaoSession reads by class; a DAO left out would
     * be missing from every session.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(UserInfoDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Session scope caches entities by key, so loading the same row twice in one session
        // returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {

        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // ifNotExists is false: this runs on a fresh database or right after dropAllTables,
            // where the table cannot exist.
            createAllTables(db, false);
        }
    }

    /** Drops and recreates the tables on a schema change. */
    public static class DevOpenHelper extends OpenHelper {

        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion);
            // Every stored row is lost on a version change; the drop must come before onCreate or
            // the CREATE would fail on the existing table.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
