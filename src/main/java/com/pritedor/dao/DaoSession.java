/*
 * Builds one DAO per line table for a single session, each from its own copy of the master's
 * config. Cloning gives each session its own identity scope of the requested type, so sessions do
 * not share cached entities. clear() empties those caches without touching the database.
 */
package com.pritedor.dao;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * The four DAOs of one session. They all map Linha, so no entity is registered for the session's
 * entity-to-DAO look-up: the app works through the DAOs only.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig ceturbDaoConfig;
    private final DaoConfig sanremoDaoConfig;
    private final DaoConfig alvoradaDaoConfig;
    private final DaoConfig planetaDaoConfig;

    private final ceturbDao ceturbDao;
    private final sanremoDao sanremoDao;
    private final alvoradaDao alvoradaDao;
    private final planetaDao planetaDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // get returns null for a class the master did not register, and clone then throws
        // NullPointerException.
        ceturbDaoConfig = daoConfigMap.get(com.pritedor.dao.ceturbDao.class).clone();
        // The scope type comes from the caller; DaoMaster.newSession() with no argument passes
        // Session.
        ceturbDaoConfig.initIdentityScope(type);

        sanremoDaoConfig = daoConfigMap.get(com.pritedor.dao.sanremoDao.class).clone();
        sanremoDaoConfig.initIdentityScope(type);

        alvoradaDaoConfig = daoConfigMap.get(com.pritedor.dao.alvoradaDao.class).clone();
        alvoradaDaoConfig.initIdentityScope(type);

        planetaDaoConfig = daoConfigMap.get(com.pritedor.dao.planetaDao.class).clone();
        planetaDaoConfig.initIdentityScope(type);

        // Each DAO is paired with its own cloned config and with this session.
        ceturbDao = new ceturbDao(ceturbDaoConfig, this);
        sanremoDao = new sanremoDao(sanremoDaoConfig, this);
        alvoradaDao = new alvoradaDao(alvoradaDaoConfig, this);
        planetaDao = new planetaDao(planetaDaoConfig, this);
    }

    /**
     * Only the in-memory caches are emptied; rows in the database stay.
     */
    public void clear() {
        ceturbDaoConfig.getIdentityScope().clear();
        sanremoDaoConfig.getIdentityScope().clear();
        alvoradaDaoConfig.getIdentityScope().clear();
        planetaDaoConfig.getIdentityScope().clear();
    }

    public ceturbDao getCeturbDao() {
        return ceturbDao;
    }

    public sanremoDao getSanremoDao() {
        return sanremoDao;
    }

    public alvoradaDao getAlvoradaDao() {
        return alvoradaDao;
    }

    public planetaDao getPlanetaDao() {
        return planetaDao;
    }
}
