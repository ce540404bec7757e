/*
 * Shows a news search screen: a horizontal row of saved news keywords above a vertical, paged list
 * of matching articles. A keyword reaches onEvent as event code 11000. onEvent saves it to history
 * and calls loadNews, which asks ArticlesPresenter for a batch at offset pageIndex. The presenter
 * answers through showArticles, which fills or extends the adapter and sets pageIndex to the item
 * count. Refresh, load-more and new searches share the keyword and pageIndex fields, and loadNews
 * resets both whenever the keyword changes. Tapping an article builds a Bundle and opens one of
 * four screens, chosen by the article's kind.
 */
package com.dravonia.news.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.github.obsessive.library.a.a;
import com.github.obsessive.library.c.b;
import com.github.obsessive.library.c.d;
import com.github.obsessive.library.c.e;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dravonia.news.bean.News;
import com.dravonia.news.R;
import com.dravonia.news.bean.ArticlesBean;
import com.dravonia.news.bean.NewsExpand;
import com.dravonia.news.bean.SearchBean;
import com.dravonia.news.bean.manager.HistoryManager;
import com.dravonia.news.bean.staraxis.StarBlog;
import com.dravonia.news.presenter.ArticlesPresenter;
import com.dravonia.news.callback.ArticleListView;
import com.dravonia.news.event.EventBase;
import com.dravonia.news.event.NewsCommentUpdateEvent;
import com.dravonia.news.ui.activity.NewsDetailActivity;
import com.dravonia.news.ui.activity.NewsWebActivity;
import com.dravonia.news.ui.activity.StarAxisContentActivity;
import com.dravonia.news.ui.activity.VideoFullScreenActivityTwo;
import com.dravonia.news.ui.adapter.SearchHistoryAdapter;
import com.dravonia.news.ui.adapter.SearchNewsAdapter;
import com.dravonia.news.ui.base.BaseActivity2;
import com.dravonia.news.utils.ObjectUtils;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements ArticleListView so the attached presenter can deliver search results to showArticles.
 */
public class SearchNewsFragment extends BaseActivity2 implements ArticleListView {
    public static final String TAG = SearchNewsFragment.class.getSimpleName();
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_search_history)
    RecyclerView mRvSearchHistory;
    @BindView(R.id.rv_search)
    RecyclerView mRvSearch;

    /**
     * Created and attached in initView and detached in onDestroyView; loadNews skips the request
     * while this is still null.
     */
    private ArticlesPresenter<ArticleListView> presenter;

    private List<ArticlesBean> articles;
    private SearchNewsAdapter adapter;
    /**
     * Offset sent with each request. Despite the name it holds the number of items already shown,
     * for example 40 after two full batches of 20. It goes back to 0 on a new keyword or a
     * refresh.
     */
    private int pageIndex = 0;
    private View emptyView;
    /**
     * Last keyword requested. loadNews compares against it to tell a new search from a load-more,
     * and refresh reuses it. It starts empty, so a refresh before any search requests with an
     * empty keyword.
     */
    private String keyword = "";

    public static SearchNewsFragment newInstance() {
        return new SearchNewsFragment();
    }


    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initView(View view) {
        presenter = new ArticlesPresenter<>();
        presenter.attachView(this);


        // Saved keywords of the news search type. The same list object backs the adapter and the
        // click listener below, so a tapped position maps straight to its entry.
        List<SearchBean> history = HistoryManager.getInstance().getHistory("SEARCH_TYPE_NEWS");

        LinearLayoutManager mHistoryLayoutManager = new LinearLayoutManager(getContext());
        mHistoryLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mRvSearchHistory.setLayoutManager(mHistoryLayoutManager);
        SearchHistoryAdapter mHistoryAdapter = new SearchHistoryAdapter(history);
        mRvSearchHistory.setAdapter(mHistoryAdapter);

        mHistoryAdapter.setOnItemClickListener((adapter1, view1, position) -> {
            // The chosen keyword is passed on as event code 11000, the code onEvent searches
            // on.
            String keyword = history.get(position).getSearch();
            EventBus.getDefault().post(new a<>(11000, keyword));
        });


        articles = new ArrayList<>();
        adapter = new SearchNewsAdapter(articles);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRvSearch.setLayoutManager(linearLayoutManager);
        mRvSearch.setAdapter(adapter);
        // Inflated against the list's parent only to get layout params and not attached there; the
        // adapter shows it while the result list is empty.
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_empty, (ViewGroup) mRvSearch.getParent(), false);

        TextView textView = emptyView.findViewById(R.id.tv_empty_msg);
        textView.setText(getString(R.string.search_empty_tip));
        adapter.setEmptyView(emptyView);

        // Paging is driven by the adapter's load-more listener below, so this layout only handles
        // pull-to-refresh.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Clears the offset and rows, then reloads the current keyword. The keyword is
            // unchanged, so loadNews does not reset them a second time.
            pageIndex = 0;
            adapter.setNewData(null);
            loadNews(keyword);
        });


        adapter.setOnLoadMoreListener(() ->{
            e.a("我们不一样",pageIndex +" 页 数据");
            // Same keyword, so loadNews keeps pageIndex and asks for the batch after the items
            // already shown.
            loadNews(keyword);
        }, mRvSearch);


        adapter.setOnItemClickListener((adapter1, view1, position) -> {
            // The size check ignores a tap on a position that no longer exists after the data was
            // replaced.
            if (b.a() && adapter.getData().size() > position) {
                ArticlesBean articlesBean = adapter.getData().get(position);
                String title = articlesBean.getTitle();
                try {
                    // Escapes each percent sign not followed by two hex digits so URLDecoder does
                    // not reject it. For example, 50%off becomes 50%25off and decodes back to
                    // 50%off, while valid %XX sequences are left to decode.
                    title = title.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
                    title = URLDecoder.decode(title, "UTF-8");
                    title = title.replace(" ","");
                    // Weibo titles are a JSON array of parts, and only the content of parts typed
                    // p or content is joined, in order. For example,
                    // [{type:p,content:Hi},{type:img},{type:content,content:!}] gives Hi!.
                    if(articlesBean.getSource() == News.SOURCE_TYPE_WEIBO) {
                        JSONArray jsonArray = new JSONArray(title);
                        StringBuilder resultTitle = new StringBuilder();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                            String type = jsonObject.optString("type");
                            if (type.equals("p") || type.equals("content")) {
                                String value = jsonObject.optString("content");
                                resultTitle.append(value);
                            }
                        }
                        title = resultTitle.toString();
                        e.d("setCommonView", "title="+title);
                    }else {
                        title = URLDecoder.decode(title, "UTF-8");
                    }
                } catch (Exception e) {
                    // A failed parse or decode leaves title at the last value assigned before the
                    // failure, and the article still opens.
                    e.printStackTrace();
                }
                // Key strings must be matched exactly by whatever reads this Bundle, including the
                // spellings NEW_S_ID and MEWS_SUMMERY.
                Bundle bundle = new Bundle();
                bundle.putSerializable("NEWS_CID", (long) articlesBean.getCid());
                bundle.putSerializable("NEWS_TITLE", title);
                bundle.putSerializable("NEWS_LINK", articlesBean.getLink());
                bundle.putSerializable("NEWS_AUTHORID", (long) articlesBean.getAuthorid());
                bundle.putSerializable("NEWS_LABELTYPE", articlesBean.getLabelid());
                bundle.putSerializable("NEW_S_ID", articlesBean.getSource());
                bundle.putSerializable("NEWS_COVER", articlesBean.getCoverList());
                bundle.putBoolean("NEWS_VIDEO", articlesBean.isFullScreenVideo());
                bundle.putString("NEWS_PUBTIME", articlesBean.getPub_time());
                bundle.putString("NEWS_AUTHOR", articlesBean.getUser());
                bundle.putString("NEWS_LABLE_ID", articlesBean.getLabelid() + "");
                bundle.putInt("NEWS_IS_TITLE", articlesBean.getIs_title());
                bundle.putString("MEWS_SUMMERY", articlesBean.getSummary());

                // Checks run in order, so a web article never reaches the star-axis or video
                // checks. Only items with a non-empty video link go to the full-screen video
                // screen; all others go to the detail screen.
                if (articlesBean.isWebNews()) {
                    openActivity(NewsWebActivity.class, bundle);
                } else if (articlesBean.isStarAxisType()) {
                    openStarAxis(articlesBean);
                } else if (articlesBean.getVideo() != null && !TextUtils.isEmpty(articlesBean.getVideo())) {
                    openActivity(VideoFullScreenActivityTwo.class, bundle);
                } else {
                    openActivity(NewsDetailActivity.class, bundle);
                }
            }
        });


    }


    /**
     * Copies counts, ids, time, link and summary into a BlogContent, plus the first cover only, if
     * there is one. It then starts the star-axis screen with TAG as the source. A null item does
     * nothing.
     */
    private void openStarAxis(ArticlesBean item) {
        if (item != null) {
            StarBlog.BlogContent blogContent = new StarBlog.BlogContent();
            blogContent.setCommentCount(item.getNewsExpand().getCommentNum());
            blogContent.setZanCount(item.getNewsExpand().getLikeNum());
            blogContent.setC_id(item.getCid());
            blogContent.setS_id(item.getSource());
            blogContent.setUser_idx(item.getAuthorid());
            blogContent.setPubtime(item.getPub_time());
            blogContent.setUrl(item.getUrl());
            blogContent.setIs_title(item.getIs_title());
            blogContent.setSummary(item.getSummary());
            if(item.getCoverList() !=null && item.getCoverList().size() >0) {
                ArrayList<StarBlog.BlogCover> covers = new ArrayList<>();
                StarBlog.BlogCover cover = new StarBlog.BlogCover();
                cover.setUrl(item.getCoverList().get(0).getUrl());
                cover.setHeight(item.getCoverList().get(0).getHeight());
                cover.setWidth(item.getCoverList().get(0).getWidth());
                covers.add(cover);
                blogContent.setCover(covers);
            }
            StarAxisContentActivity.start(getActivity(), item.getUrl(), item.getCid(), item.getSource(), item.getAuthorid(), item.getTitle(), item.getNewsExpand().getLikeNum(),
                    item.getNewsExpand().getCommentNum(),false,blogContent, TAG);
        }
    }

    /**
     * A keyword different from the last one restarts at offset 0 with an empty list, while the
     * same keyword continues from pageIndex. The keyword is stored only after the request is
     * issued, so the comparison always sees the previous search.
     */
    private void loadNews(String keyword) {
        d.a(getActivity());
        if (presenter != null) {
            if (!this.keyword.equals(keyword)){
                pageIndex = 0;
                adapter.setNewData(null);
            }
            presenter.loadArticles(keyword, pageIndex + "");
            this.keyword = keyword;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_news;
    }

    @Override
    protected boolean isLoadOnCreate() {
        return true;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the view from the presenter when the view is torn down; the presenter field
        // itself stays set.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    protected void onEvent(a event) {
        switch (event.getEventCode()) {
            case 11000:
                // Dropped unless this screen is visible, user-visible and not hidden, so only a
                // search page actually on screen reacts to the keyword.
                if (!isVisible()
                        || !getUserVisibleHint()
                        || isHidden()) {

                    return;
                }
                String key = (String) event.getData();

                // The keyword is saved to the news history first and then searched. A changed
                // keyword makes loadNews start over at offset 0.
                SearchBean searchBean = new SearchBean("SEARCH_TYPE_NEWS",key);
                HistoryManager.getInstance().addHistory(searchBean);
                loadNews(key);
                break;
        }
    }


    /**
     * Runs on the main thread because it touches adapter rows. Every item whose id matches the
     * event's article id is updated and redrawn, not just the first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBase event) {
        if (event instanceof NewsCommentUpdateEvent) {
            NewsCommentUpdateEvent commentUpdateEvent = (NewsCommentUpdateEvent) event;
            int commentCount = commentUpdateEvent.getCommentNum();
            long cId = commentUpdateEvent.getArticleId();
            int dataSize = adapter.getData().size();
            for (int i = 0; i < dataSize; i++) {
                ArticlesBean articlesBean = adapter.getData().get(i);
                if (articlesBean.getCid() == cId) {
                    if (articlesBean.getNewsExpand() != null) {
                        articlesBean.getNewsExpand().setCommentNum(commentCount);
                    } else {
                        articlesBean.setNewsExpand(new NewsExpand());
                        articlesBean.getNewsExpand().setCommentNum(1);
                    }
                    adapter.notifyItemChanged(i);

                }
            }

        }
    }


    /**
     * A musicType of 0 replaces the list and any other value appends. An empty reply shows the
     * empty view for 0 and ends paging otherwise. An appended batch of 20 or more keeps load-more
     * open, and fewer ends it; for example, 12 items means no further page is requested.
     */
    @Override
    public void showArticles(int musicType, List<ArticlesBean> articles) {
        refreshLayout.finishRefresh(10);
        if (ObjectUtils.isEmptyCollection(articles)) {
            if (musicType == 0) {
                adapter.setEmptyView(emptyView);
            } else {
                adapter.loadMoreEnd();
            }
        } else if (musicType == 0) {
            adapter.setNewData(articles);
            adapter.loadMoreComplete();
        } else {
            adapter.addData(articles);
            if (articles.size() >= 20) {
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd();
            }
        }

        // The next request's offset is the total item count, for example 20 and then 40. Once any
        // reply arrives, the results take the place of the history row on screen.
        pageIndex = adapter.getData().size();
        mRvSearchHistory.setVisibility(View.GONE);
        mRvSearch.setVisibility(View.VISIBLE);

    }

}
