/*
 * Caches news lists per channel in the local database through the NewsDao from DaoManager's
 * session, behind one lazily created instance. Queries key rows by labelType and currentPage, and
 * cId identifies an article. addNewsCache writes a page, and the selectNewsCache overloads read
 * rows back, rebuilding each row's cover list and NewsExpand from its stored strings. The
 * remaining methods look up, update or delete rows by cId or labelType. The page field is shared
 * state, set only by the page-0 read.
 */
package com.dravonia.news.bean.manager;

import android.text.TextUtils;

import com.github.obsessive.library.c.b;
import com.github.obsessive.library.c.c;
import com.github.obsessive.library.c.e;
import com.dravonia.news.bean.ImageInfo;
import com.dravonia.news.bean.News;
import com.dravonia.news.bean.NewsExpand;
import com.dravonia.news.database.DaoManager;
import com.dravonia.news.greendao.NewsDao;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 类描述：数据缓存
 */
public class NewsManager {

    private NewsManager() {

    }

    private static NewsManager newsManager = null;

    public static final NewsManager getInstance() {
        if (newsManager == null) {
            synchronized (NewsManager.class) {
                if (newsManager == null) {
                    newsManager = new NewsManager();
                }
            }
        }
        return newsManager;
    }

    /**
     * 缓存加载的新闻数据</br>
     * -----------------------流程-----------------------</br>
     * 1.按labelType和currentPag查询新闻</br>
     * 2.根据查出的的新闻和參數news去重（去除cId重复的数据）</br>
     * 3.将去重后的新闻插入数据库
     * -----------------------流程-----------------------</br>
     *
     * @param news
     * @see #selectNewsCache(int)
     * @see #selectNewsCache(int, int)
     */

    public void addNewsCache(List<News> news) {

        // A null or empty list returns early. Otherwise the first item's label type and page are
        // used for the whole list, so every item is expected to share them.
        if (news == null || news.size() == 0) {
            return;
        }
        int labelType = news.get(0).getLabel_type();
        int currentPage = news.get(0).getCurrentPage();
        NewsDao dao = DaoManager.getInstance().getDaoSession().getNewsDao();
        //1.查询出本地数据库已有数据
        ArrayList<News> newsList = (ArrayList<News>) dao.queryBuilder()
                .where(NewsDao.Properties.labelType.eq(labelType), NewsDao.Properties.currentPage.eq(currentPage)).orderDesc(NewsDao.Properties.currentPage).list();
        ArrayList<News> insertNewsList = new ArrayList<>();
        insertNewsList.addAll(news);
        // The new items and the stored rows go into one list, and the loop below removes every
        // entry whose cId appears among the stored rows. This drops all stored rows and any new
        // item already cached. For example, new A, B and stored B, C give A, B, B, C, and only A
        // remains to insert.
        insertNewsList.addAll(newsList);
        //2.筛选出符合条件的数据
        boolean isRepeat;
        for (Iterator<News> iterator = insertNewsList.iterator(); iterator.hasNext(); ) {
            isRepeat = false;
            News storeNews = iterator.next();
            for (int i = 0; i < newsList.size(); i++) {
                if (storeNews.getC_id() == newsList.get(i).getC_id()) {
                    isRepeat = true;
                    break;
                }
            }
            if (isRepeat) {
                iterator.remove();
            }
        }
        //3.添加至数据库
        dao.insertOrReplaceInTx(insertNewsList);
    }

    /**
     * 删除缓存的新闻数据
     */
    public void delNewsCache(List<News> delNews) {
        // Deletes exactly the given entities in one transaction, with no lookup first.
        NewsDao dao = DaoManager.getInstance().getDaoSession().getNewsDao();
        dao.deleteInTx(delNews);
    }

    /**
     * Written only by the page-0 branch of selectNewsCache, where it holds the highest currentPage
     * found for the channel.
     */
    private int page = 0;

    /**
     * 查询过去 currentPage 页的对应 labelType 下的缓存数据</br>
     * 与 {@link #selectNewsCache(int)} 区别在于该方法可以查询中间任意时刻数据
     *
     * @param labelType   频道标示符
     * @param currentPage 页码
     * @return 数据库新闻集合
     */
    public ArrayList<News> selectNewsCache(int labelType, int currentPage) {
        NewsDao dao = DaoManager.getInstance().getDaoSession().getNewsDao();
        ArrayList<News> newsList = null;
        // Page 0 means the latest page: the row with the highest currentPage for the channel is
        // found and that whole page is returned, or null when the channel has no rows. For
        // example, with pages 1 to 3 cached, page 3 is returned.
        if (currentPage == 0) {
            News maxPageNews = dao.queryBuilder().where(NewsDao.Properties.labelType.eq(labelType))
                    .orderDesc(NewsDao.Properties.currentPage).limit(1).unique();
            if (maxPageNews == null)
                return null;
            page = maxPageNews.getCurrentPage();
            newsList = (ArrayList<News>) dao.queryBuilder()
                    .where(NewsDao.Properties.labelType.eq(labelType), NewsDao.Properties.currentPage.eq(page)).list();
        } else {
            newsList = (ArrayList<News>) dao.queryBuilder()
                    .where(NewsDao.Properties.labelType.eq(labelType), NewsDao.Properties.currentPage.eq(currentPage)).list();
        }
        for (News news : newsList) {
            String coverStr = news.getCoverStr();
            ArrayList<ImageInfo> covers = new ArrayList<>();
            // Rows with an empty coverStr keep whatever cover and NewsExpand they already carry.
            // If a conversion throws, the exception is printed and the row is still returned; a
            // failure in c.a leaves the covers set but the NewsExpand not.
            if (!TextUtils.isEmpty(coverStr)) {
                try {
                    e.d("coverStr",coverStr);
                    covers.addAll(c.b(coverStr, ImageInfo.class));
                    news.setCover(covers);
                    news.setNewsExpand(c.a(news.getNewsExpandStr(), NewsExpand.class));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        return newsList;
    }

    public ArrayList<News> selectNewsCache(int labelType) {
        NewsDao dao = DaoManager.getInstance().getDaoSession().getNewsDao();
        // Unlike the paged overload, this returns every cached row of the channel across all
        // pages, with the same cover and NewsExpand rebuilding.
        ArrayList<News> newsList =(ArrayList<News>) dao.queryBuilder()
                    .where(NewsDao.Properties.labelType.eq(labelType)).list();

        for (News news : newsList) {
            String coverStr = news.getCoverStr();
            ArrayList<ImageInfo> covers = new ArrayList<>();
            if (!TextUtils.isEmpty(coverStr)) {
                try {
                    e.d("coverStr",coverStr);
                    covers.addAll(c.b(coverStr, ImageInfo.class));
                    news.setCover(covers);
                    news.setNewsExpand(c.a(news.getNewsExpandStr(), NewsExpand.class));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        return newsList;
    }

    /**
     * 获取当前频道数据库保留的最新的新闻发布时间
     *
     * @param labelType 频道标示符
     */

    public long getLastedNewsPubtime(int labelType) {
        long pubTime = 0;
        NewsDao dao = DaoManager.getInstance().getDaoSession().getNewsDao();
        // Works in two steps: first it finds the highest currentPage for the channel, then within
        // that page the row with the greatest stored pubtime, whose pubtime goes through b.b. With
        // no cached rows, or no row on that page, the result is 0.
        News news = dao.queryBuilder().where(NewsDao.Properties.labelType.eq(labelType)).orderDesc(NewsDao.Properties.currentPage).limit(1).unique();
        News tempNews = null;
        if (news != null) {
            int maxCurrentPage = news.getCurrentPage();
            tempNews = dao.queryBuilder().where(NewsDao.Properties.labelType.eq(labelType),
                    NewsDao.Properties.currentPage.eq(maxCurrentPage)).orderDesc(NewsDao.Properties.pubtime).limit(1).unique();
            if (tempNews != null)
                pubTime = b.b(tempNews.getPubtime());
        }
        return pubTime;
    }

    public void updateNewsExpandStr(long cId, String NewsExpandStr) {
        NewsDao dao = DaoManager.getInstance().getDaoSession().getNewsDao();
        // Every row with this cId is changed, whatever its channel, and all of them are written in
        // one batch update. When no row matches, nothing is written.
        ArrayList<News> list = (ArrayList<News>) dao.queryBuilder().where(NewsDao.Properties.cId.eq(cId)).list();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                News news = list.get(i);
                news.setNewsExpandStr(NewsExpandStr);
            }
            dao.updateInTx(list);
        }
    }

    /**
     * 更新新闻的点赞状态
     *
     * @param cId
     * @param labelType
     */
    public void updateNewsLikeState(long cId, int labelType, News newNews) {
        NewsDao dao = DaoManager.getInstance().getDaoSession().getNewsDao();
        // unique() expects at most one row for this cId and channel. Only the liked flag is copied
        // from newNews, and nothing happens when no row matches.
        News oldNews = dao.queryBuilder().where(NewsDao.Properties.cId.eq(cId), NewsDao.Properties.labelType.eq(labelType)).unique();
        if (oldNews != null) {
            oldNews.setLiked(newNews.getLiked());
            dao.update(oldNews);
        }
    }

    /**
     * 根据新闻标识获取新闻的缓存(可为空)
     *
     * @param cId
     * @return 新闻数据
     */
    public News getNewsByCid(long cId) {
        // Returns one cached row with this cId even when several channels hold it, and it
        // returns null if none do.
        NewsDao dao = DaoManager.getInstance().getDaoSession().getNewsDao();
        return dao.queryBuilder().where(NewsDao.Properties.cId.eq(cId)).limit(1).unique();
    }

    /**
     * 根据新闻标识以及对应的频道标识获取新闻的缓存(可为空)
     *
     * @param cId
     * @return 新闻数据
     */
    public News getNews(long cId, int labelType) {
        NewsDao dao = DaoManager.getInstance().getDaoSession().getNewsDao();
        // Unlike getNewsByCid, this narrows the lookup by channel, and it returns null when no row
        // matches.
        return dao.queryBuilder().where(NewsDao.Properties.cId.eq(cId), NewsDao.Properties.labelType.eq(labelType)).unique();
    }

    /**
     * 更新新闻信息
     *
     * @param news
     */
    public void upDataNews(News news) {
        if (news.getC_id() != 0){
            NewsDao dao = DaoManager.getInstance().getDaoSession().getNewsDao();
            // Updates only when cId is nonzero and at least one row with that cId exists, so an
            // uncached article is never inserted here. The update itself is driven by the entity
            // passed in.
            if (dao.queryBuilder().where(NewsDao.Properties.cId.eq(news.getC_id())).list().size()> 0)
                dao.update(news);
        }
    }

    public void  clearByType( int labelType){
        NewsDao dao = DaoManager.getInstance().getDaoSession().getNewsDao();
        // Removes every cached row of the channel, on all pages, in one transaction. An empty
        // channel does nothing.
        List<News> list = dao.queryBuilder().where(NewsDao.Properties.labelType.eq(labelType)).list();
        if (list != null && list.size() > 0){
            dao.deleteInTx(list);
        }
    }
}
