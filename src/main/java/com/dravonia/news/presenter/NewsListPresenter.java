/*
 * Loads pages of news for a category through NewsListLoader and decides how each result reaches
 * the view, comparing the results with the local cache in NewsManager. requestNewsList stores the
 * refresh and cache flags, which onSuccess and onError read later, so the flags of the latest
 * request govern how its result is handled. When a refresh returns 1 to 9 items, they are held in
 * pendingNews and the next page is requested at once. Later pages are appended until more than 10
 * items are held or a page comes back empty, and only then is the view updated. loadCachedNews
 * shows cached items without a network call and sets currentPage from them.
 */
package com.dravonia.news.presenter;

import com.dravonia.news.model.NewsListModel;
import com.dravonia.news.api.NewsListLoader;
import com.dravonia.news.bean.News;
import com.dravonia.news.bean.NewsInfo;
import com.dravonia.news.bean.manager.NewsManager;
import com.dravonia.news.callback.NewsView;
import com.dravonia.news.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NewsListPresenter<T extends NewsView> extends BasePresenter<T> implements NewsListModel.NewsListListener {
    /**
     * Set by onSuccess to the received page + 1, and by loadCachedNews to the first cached
     * item's page.
     */
    private int currentPage = 0;
    /**
     * Items gathered across chained requests while partialLoad is true; cleared by a refresh
     * result and by onError.
     */
    private ArrayList<News> pendingNews = new ArrayList<>();
    /**
     * Cached items gathered by loadCachedNews while appendMode is set; cleared when loadCachedNews
     * is called with refresh.
     */
    private ArrayList<News> cachedNews = new ArrayList<>();
    /**
     * True while a short refreshed page waits for more items from follow-up requests.
     */
    private boolean partialLoad = false;
    /**
     * When set, loadCachedNews appends to cachedNews and shows the combined list, then clears the
     * flag.
     */
    private boolean appendMode = false;
    private boolean refreshing;
    private boolean cacheEnabled;
    private NewsListLoader model;
    private int nextPage;

    public NewsListPresenter() {
        model = new NewsListLoader(this);
    }

    public void requestNewsList(String category, int page, boolean refresh, boolean enableCache) {
        this.refreshing = refresh;
        this.cacheEnabled = enableCache;
        // 0 on refresh or before any page has arrived; otherwise currentPage - 1, the last page
        // received, since onSuccess stores page + 1. For example, after page 3 arrives currentPage
        // is 4 and this requests page 3.
        nextPage = (refreshing || currentPage <= 0) ? 0 : currentPage - 1;
        if (model != null) {
            model.loadNews(category, refreshing, nextPage);
        }
    }

    public void loadCachedNews(String category, int page, boolean refresh, boolean cached) {
        refreshing = refresh;
        nextPage = refreshing ? 0 : (currentPage > 0 ? currentPage - 1 : 0);
        if (refresh) {
            cachedNews.clear();
        }
        // Integer.parseInt throws NumberFormatException if category is not a number.
        ArrayList<News> cacheList = NewsManager.getInstance().selectNewsCache(Integer.parseInt(category));
        // Even with a null or empty cache the view is still called, passing that list, or
        // cachedNews in append mode.
        if (cacheList == null || cacheList.size() == 0) {
            if (refreshing) {
                appendMode = false;
                if (view.get() != null) {
                    if (cached) {
                        view.get().showNewsPage(cacheList, 0, false);
                    } else {
                        view.get().showNews(cacheList, false);
                    }
                }
            } else if (appendMode) {
                cachedNews.addAll(cacheList);
                if (view.get() != null) {
                    if (cached) {
                        view.get().showNewsPage(cachedNews, 0, false);
                    } else {
                        view.get().showNews(cachedNews, false);
                    }
                }
                appendMode = false;
            } else {
                appendMode = false;
                if (view.get() != null) {
                    if (refresh) {
                        if (cached) {
                            view.get().showNewsPage(cacheList, 0, false);
                        } else {
                            view.get().showNews(cacheList, false);
                        }
                    } else {
                        view.get().showNews(cacheList, false);
                    }
                }
            }
        } else {
            // Takes the page stored on the first cached item, so the next non-refresh request
            // continues from the cache.
            currentPage = cacheList.get(0).getCurrentPage();
            if (view.get() != null) {
                // cached picks showNewsPage with a count of 0, otherwise showNews; appendMode is
                // cleared on every path.
                if (refresh) {
                    appendMode = false;
                    if (cached) {
                        view.get().showNewsPage(cacheList, 0, false);
                    } else {
                        view.get().showNews(cacheList, false);
                    }
                } else if (appendMode) {
                    cachedNews.addAll(cacheList);
                    if (cached) {
                        view.get().showNewsPage(cachedNews, 0, false);
                    } else {
                        view.get().showNews(cachedNews, false);
                    }
                    appendMode = false;
                } else {
                    appendMode = false;
                    if (cached) {
                        view.get().showNewsPage(cacheList, 0, false);
                    } else {
                        view.get().showNews(cacheList, false);
                    }
                }
            }
        }
    }

    @Override
    public void onError(int code) {
        // Dropping the held items and the flag keeps a failed chain from carrying over into the
        // next load.
        pendingNews.clear();
        partialLoad = false;
        if (view.get() != null) {
            view.get().showLoadError(refreshing, code);
        }
    }

    @Override
    public void onSuccess(NewsInfo newsInfo) {
        // With no view attached nothing is updated, including currentPage.
        if (view.get() != null) {
            // For example, page 2 received makes currentPage 3.
            currentPage = newsInfo.getPage() + 1;
            int newItemCount;
            List<News> newsList;
            if (refreshing) {
                partialLoad = false;
                pendingNews.clear();
                newsList = newsInfo.getContent();
                ArrayList<News> cachedByType = new ArrayList<>();
                if (newsList != null && newsList.size() > 0) {
                    // Reads the cache for this label type and page before clearByType below, so
                    // duplicates are counted against the old cache.
                    cachedByType.addAll(NewsManager.getInstance().selectNewsCache(newsList.get(0).getLabel_type(), currentPage));
                    List<News> uniqueList = removeDuplicates(newsList, cachedByType);
                    if (refreshing && cacheEnabled) {
                        NewsManager.getInstance().clearByType(newsList.get(0).getLabel_type());
                    }

                    // The number of received items not already cached; for example, 10 received
                    // with 7 matching cached items gives 3.
                    newItemCount = uniqueList.size();
                    // A page of 10 or more items is shown directly; 1 to 9 items start the
                    // gathering chain with no view call yet.
                    if (newsList != null && newsList.size() >= 10) {
                        partialLoad = false;
                        view.get().showNewsPage(newsList, newItemCount, true);
                        if (refreshing && cacheEnabled) {
                            NewsManager.getInstance().addNewsCache(newsList);
                        }
                    } else if (newsList != null && newsList.size() > 0) {
                        partialLoad = true;
                        pendingNews.addAll(newsList);
                        if (refreshing && cacheEnabled) {
                            NewsManager.getInstance().addNewsCache(newsList);
                        }

                        // A non-refresh request, so its result comes back through the else branch
                        // below and is added to pendingNews; the label type is used as the
                        // category string.
                        requestNewsList(newsList.get(0).getLabel_type() + "", currentPage, false, cacheEnabled);
                    } else {
                        partialLoad = false;
                        view.get().showNewsPage(newsList, newItemCount, true);
                    }
                } else {
                    partialLoad = false;
                    // A null or empty refresh result is still shown, with a count of 0.
                    view.get().showNewsPage(newsList, 0, true);
                }
            } else {
                newsList = newsInfo.getContent();
                ArrayList<News> cachedByType = new ArrayList<>();
                // An empty or missing page in this branch causes no view call unless held items are waiting.
                if (newsList != null && newsList.size() > 0) {
                    cachedByType.addAll(NewsManager.getInstance().selectNewsCache(newsList.get(0).getLabel_type(), currentPage));
                    List<News> uniqueList = removeDuplicates(newsList, cachedByType);
                    newItemCount = uniqueList.size();
                    if (partialLoad) {
                        pendingNews.addAll(newsList);
                        // Only items not already cached are stored, and this happens whether or
                        // not cacheEnabled is set.
                        NewsManager.getInstance().addNewsCache(uniqueList);
                        // More than 10 held items ends the chain. For example, 6 from the refresh
                        // plus 4 here makes 10 and requests another page, while 5 more would make
                        // 11 and show them. The count passed is only this page's new items.
                        if (pendingNews.size() > 10) {
                            if (cacheEnabled) {
                                view.get().showNewsPage(pendingNews, newItemCount, true);
                            } else {
                                view.get().showNews(pendingNews, true);
                            }
                            partialLoad = false;
                        } else {
                            requestNewsList(newsList.get(0).getLabel_type() + "", currentPage, false, cacheEnabled);
                        }
                    } else {
                        partialLoad = false;
                        NewsManager.getInstance().addNewsCache(uniqueList);
                        if (cacheEnabled) {
                            view.get().showNewsPage(newsList, newItemCount, true);
                        } else {
                            view.get().showNews(newsList, true);
                        }
                    }
                } else if (partialLoad) {
                    partialLoad = false;
                    if (cacheEnabled) {
                        view.get().showNewsPage(pendingNews, 0, true);
                    } else {
                        view.get().showNews(pendingNews, true);
                    }
                }
            }
        }
    }

    // Returns the items of newsList that are not already in cachedByType (same id, page and label type).
    private List<News> removeDuplicates(List<News> newsList, ArrayList<News> cachedByType) {
        ArrayList<News> uniqueList = new ArrayList<>();
        // Works on a copy so newsList stays unchanged; removal goes through the iterator to avoid
        // ConcurrentModificationException.
        uniqueList.addAll(newsList);
        Iterator<News> uniqueListIterator = uniqueList.iterator();
        while (uniqueListIterator.hasNext()) {
            News newsItem = uniqueListIterator.next();
            // Each item is checked against every cached item and removed at the first match.
            for (int index = 0; index < cachedByType.size(); index++) {
                News cachedItem = cachedByType.get(index);
                if (newsItem.getC_id() == cachedItem.getC_id() && newsItem.getNextPage() == cachedItem.getNextPage() && newsItem.getLabel_type() == cachedItem.getLabel_type()) {
                    uniqueListIterator.remove();
                    break;
                }
            }
        }
        return uniqueList;
    }

    public void resetPage() {
        // Makes the next non-refresh request start at page 0.
        currentPage = 0;
    }

    @Override
    public void onDestroy() {
        if (model != null) {
            // Cancels pending loads so no onSuccess or onError arrives after the screen is gone.
            model.cancelRequests();
        }
    }
}
