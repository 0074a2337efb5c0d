/*
 * Holds one instance of each DAO for a database. Each DAO is built from its own copy of the
 * master's DaoConfig, so the identity scope (the cache of loaded entities) belongs to this session
 * alone. The map passed in must contain configs for both DAO classes, as DaoMaster's constructor
 * registers them, and clear empties both caches.
 */
package com.selrelor.better.bean;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

// THIS CODE FOLLOWS THE SHAPE OF greenDAO 2.1.0 GENERATED SESSIONS.

/**
 * {@inheritDoc}
 *
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig dBVideoInfoDaoConfig;
    private final DaoConfig dBPlanResponseInfoDaoConfig;

    private final DBVideoInfoDao dBVideoInfoDao;
    private final DBPlanResponseInfoDao dBPlanResponseInfoDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloned so that different sessions keep separate scopes while the master's config stays
        // as it was.
        dBVideoInfoDaoConfig = daoConfigMap.get(DBVideoInfoDao.class).clone();
        dBVideoInfoDaoConfig.initIdentityScope(type);

        dBPlanResponseInfoDaoConfig = daoConfigMap.get(DBPlanResponseInfoDao.class).clone();
        dBPlanResponseInfoDaoConfig.initIdentityScope(type);

        dBVideoInfoDao = new DBVideoInfoDao(dBVideoInfoDaoConfig, this);
        dBPlanResponseInfoDao = new DBPlanResponseInfoDao(dBPlanResponseInfoDaoConfig, this);

        // Lets the session's entity-typed methods find the right DAO from an entity's class.
        registerDao(DBVideoInfo.class, dBVideoInfoDao);
        registerDao(DBPlanResponseInfo.class, dBPlanResponseInfoDao);
    }

    public void clear() {
        // Drops only the cached entity objects; database rows are not touched.
        dBVideoInfoDaoConfig.getIdentityScope().clear();
        dBPlanResponseInfoDaoConfig.getIdentityScope().clear();
    }

    public DBVideoInfoDao getDBVideoInfoDao() {
        return dBVideoInfoDao;
    }

    public DBPlanResponseInfoDao getDBPlanResponseInfoDao() {
        return dBPlanResponseInfoDao;
    }

}
