package com.dravonia.news.view;

import com.dravonia.news.bean.Comment;
import com.dravonia.news.bean.News;
import com.dravonia.news.bean.NewsDetail;
import com.dravonia.news.bean.NewsExpand;
import com.dravonia.news.view.base.BaseView;

import java.util.List;

/**
 * Detail screen callbacks; comment list methods match those in AllCommentsView.
 */
public interface NewsDetailView extends BaseView {
    //显示新闻详情
    void showDetailContent(NewsDetail newsDetail);

    //显示评论列表
    void showComment(boolean flag, List<Comment> list);

    /**
     * addMoreListData
     *
     * @param flag
     * @param list
     */
    void addMoreListData(boolean flag, List<Comment> list);

    /**
     * refreshListData
     *
     * @param flag
     * @param list
     */
    void refreshListData(boolean flag, List<Comment> list);

    //展示底部广告
    void loadADResult(boolean flag, Object lists);

    /** 加载相似新闻 */
    void loadSimilarNewsResult(boolean flag, List<News> list);

    /** 新闻延展信息 */
    void loadNewsExpandResult(boolean flag,NewsExpand newsExpand);


    /**
     * 点赞
     * @param position
     * @param isSuccess
     */
    void doLikeResult(int position, boolean isSuccess);

    //评论帖子是否成功
    void addComment(boolean flag, Comment model, String message);

    /**
     * 收藏
     * @param flag
     * @param msg
     */
    void collectResult(int type,boolean flag,String msg);
    /**
     * 是否收藏
     * @param flag
     */
    void checkCollection(boolean flag);

    /**
     * 见面点赞
     * @param flag
     */
    void checkLike(boolean flag);

    /**
     * 删除评论
     * @param flag
     * @param commentId
     * @param msg
     */
    void delComment(boolean flag, long commentId,long tId,String msg);

    /**
     * Same parameter types and order as in AllCommentsView.
     */
    void updateCommentZan(boolean isCommentMessage,int ntype,long id);

}
