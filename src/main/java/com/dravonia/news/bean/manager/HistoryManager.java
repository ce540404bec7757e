/*
 * Keeps search history in the database through the SearchBeanDao from DaoManager's session, behind
 * a lazily created single instance. addHistory stores an entry only when no row with the same type
 * and search text exists. getHistory returns every stored row for one type.
 */
package com.dravonia.news.bean.manager;

import com.dravonia.news.bean.SearchBean;
import com.dravonia.news.database.DaoManager;
import com.dravonia.news.greendao.SearchBeanDao;

import java.util.List;

/**
 * 类描述：搜索历史
 */
public class HistoryManager {

    private HistoryManager() {

    }

    private static HistoryManager instance = null;

    public static final HistoryManager getInstance() {
        if (instance == null) {
            synchronized (HistoryManager.class) {
                if (instance == null) {
                    instance = new HistoryManager();
                }
            }
        }
        return instance;
    }

    public void addHistory(SearchBean searchBean) {
        if (searchBean != null) {
            SearchBeanDao searchBeanDao = DaoManager.getInstance().getDaoSession().getSearchBeanDao();
            // The lookup matches both type and search, so the same text under two different types
            // is stored twice, while a repeat within one type is skipped. A null searchBean does
            // nothing.
            List<SearchBean> data = searchBeanDao.queryBuilder().where(SearchBeanDao.Properties.type.eq(searchBean.getType()),
                    SearchBeanDao.Properties.search.eq(searchBean.getSearch())).list();
            if (data == null || data.size() <= 0) {
                searchBeanDao.insert(searchBean);
            } else {
                return;
            }
        }
    }

    public List<SearchBean> getHistory(String type) {
        return DaoManager.getInstance().getDaoSession().getSearchBeanDao().queryBuilder().where(
                SearchBeanDao.Properties.type.eq(type)).list();
    }
}
