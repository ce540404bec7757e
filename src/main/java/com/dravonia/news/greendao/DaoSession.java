/*
 * Builds one DAO per table from the master's config map and exposes each one through a getter.
 * News and search rows get the identity scope type the caller chose, while USER and CACHE always
 * get none. Only News and SearchBean are registered by entity class, and clear empties only those
 * two scopes.
 */
package com.dravonia.news.greendao;

import com.dravonia.news.bean.News;
import com.dravonia.news.bean.SearchBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Session over news.db: one DAO per table.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig newsDaoConfig;
    private final DaoConfig searchBeanDaoConfig;
    private final DaoConfig userDaoConfig;
    private final DaoConfig cacheDaoConfig;

    private final NewsDao newsDao;
    private final SearchBeanDao searchBeanDao;
    private final UserDao userDao;
    private final CacheDao cacheDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // initIdentityScope is called on the clone rather than on the map's entry, so each session
        // sets its own scope.
        newsDaoConfig = daoConfigMap.get(NewsDao.class).clone();
        newsDaoConfig.initIdentityScope(type);
        searchBeanDaoConfig = daoConfigMap.get(SearchBeanDao.class).clone();
        searchBeanDaoConfig.initIdentityScope(type);
        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        // USER and CACHE entities are plain strings with no key, since TextRowDao.getKey returns
        // null, so they get no identity scope whatever type is passed.
        userDaoConfig.initIdentityScope(IdentityScopeType.None);
        cacheDaoConfig = daoConfigMap.get(CacheDao.class).clone();
        cacheDaoConfig.initIdentityScope(IdentityScopeType.None);

        newsDao = new NewsDao(newsDaoConfig, this);
        searchBeanDao = new SearchBeanDao(searchBeanDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);
        cacheDao = new CacheDao(cacheDaoConfig, this);

        // Only these two entity classes are registered; USER and CACHE strings are reached through
        // their getters, not by entity class.
        registerDao(News.class, newsDao);
        registerDao(SearchBean.class, searchBeanDao);
    }

    public void clear() {
        // Only these two configs were given a scope that can hold entities.
        newsDaoConfig.clearIdentityScope();
        searchBeanDaoConfig.clearIdentityScope();
    }

    public NewsDao getNewsDao() {
        return newsDao;
    }

    public SearchBeanDao getSearchBeanDao() {
        return searchBeanDao;
    }

    public UserDao getUserDao() {
        return userDao;
    }

    public CacheDao getCacheDao() {
        return cacheDao;
    }
}
