/*
 * Shows the replies under a single comment in a bottom-anchored, full-size window, with paging,
 * liking, replying, collecting and sharing. Launch data arrives through extras read by a(Bundle),
 * and the views are set up in c(). initView loads the first page through the presenter, whose
 * results come back through the CommentCallback methods. The reply count and collect state are
 * kept in fields and mirrored in the toolbar. Collect changes go out and come back as EventBus
 * events handled in a(event), and reply and like results are also posted on the bus.
 */
package com.dravonia.news.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.c.e;
import com.gyf.barlibrary.BarHide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.dravonia.news.R;
import com.dravonia.news.bean.Comment;
import com.dravonia.news.callback.CommentCallback;
import com.dravonia.news.event.NewsCommentUpdateEvent;
import com.dravonia.news.mvp.BasePresenter;
import com.dravonia.news.presenter.CommentPresenter2;
import com.dravonia.news.ui.adapter.CommentReplyAdapter;
import com.dravonia.news.ui.base.BaseActivity;
import com.dravonia.news.ui.dialog.ShareDialog;
import com.dravonia.news.ui.fragment.SearchNewsFragment;
import com.dravonia.news.ui.fragment.StarFragment;
import com.dravonia.news.utils.AnimationUtils2;
import com.dravonia.news.utils.DeviceUtils;
import com.dravonia.news.utils.LoginUtils;
import com.dravonia.news.utils.ObjectUtils;
import com.dravonia.news.utils.ShareUrlUtils;
import com.dravonia.news.widget.EditInputView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommentReplyActivity extends BaseActivity
        implements com.scwang.smartrefresh.layout.listener.OnLoadmoreListener, CommentCallback {

    @BindView(R.id.img_back_toolbar_popup)
    ImageView mImgBack;
    @BindView(R.id.tv_title_toolbar_popup)
    TextView mTvTitle;
    @BindView(R.id.recycler_comment_reply)
    RecyclerView mRecyclerView;
    @BindView(R.id.layout_intput_view)
    EditInputView mEditInputView;
    @BindView(R.id.fly_close)
    FrameLayout mFlClose;
    @BindView(R.id.rl_comment_reply)
    RelativeLayout mRlCommentReply;
    @BindView(R.id.refresh_layout_smart)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.cardview)
    CardView mInputCard;
    @BindView(R.id.tv_comment_count)
    TextView mTvCommentCount;
    @BindView(R.id.iv_collect)
    ImageView mIvCollect;
    @BindView(R.id.iv_share)
    ImageView mIvShare;

    /**
     * Root comment whose replies are listed; its ids address every presenter request, and it is
     * reinserted as the first list item on each full load. It must be set from the extras before
     * c() runs, because c() reads its reply count.
     */
    private Comment comment;
    /**
     * Zero-based page last requested; incremented before each next-page request and stepped back
     * when that page fails.
     */
    private int pageIndex;
    private CommentReplyAdapter commentAdapter;

    private ShareDialog shareDialog;
    /**
     * Starts from the root comment's reply count and grows by one for each successful reply.
     */
    private int commentCount;
    private boolean collected;//是否已经收藏
    private WbShareHandler shareListener;
    private String title;//分享title
    private String linkUrl;//分享跳转Url
    private int newsSid;//新闻ID
    private String source;

    /**
     * Extras are stored under the same keys that a(Bundle) looks for, so a key change must be made
     * in both places.
     */
    public static void start(Activity activity, Comment comment, boolean collected,
                             String title, String linkUrl, int newsSid, String source) {
        Intent intent = new Intent(activity, CommentReplyActivity.class);
        Bundle bundle = new Bundle();
        Log.i("今晚打老虎", "createActivity: " + comment);
        bundle.putSerializable("Comment", comment);
        bundle.putBoolean("collect", collected);
        bundle.putString("titleStr", title);
        bundle.putString("linkStr", linkUrl);
        bundle.putInt("newSID", newsSid);
        bundle.putString("source", source);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    public static void start(Activity activity, Comment comment, boolean collected,
                             String title, String linkUrl, int newsSid) {
        // Passes an empty source, which c() treats like any source other than the star and search
        // tags, leaving the collect icon visible.
        start(activity, comment, collected, title, linkUrl, newsSid, "");
    }


    protected CommentPresenter2<CommentCallback> createPresenter() {
        return new CommentPresenter2<>();
    }

    @Override
    protected void initView() {
        loadComments();
    }

    private void loadComments() {
        if (presenter != null) {
            // Resetting to page 0 makes a reload after event 1012 restart paging from the top.
            // True marks this as the first-page request; next-page requests pass false.
            pageIndex = 0;
            ((CommentPresenter2) presenter).loadComments((int) comment.getC_id(), comment.getCm_id(), pageIndex, true);
        }

    }

    /**
     * 获取数据，通常使用Intent或Bundle传递数据
     *
     * @param bundle 通常使用Intent或Bundle传递数据
     */
    @Override
    protected void a(Bundle bundle) {
        // Each value is read only if its key is present, so missing extras leave the field
        // defaults (null, false or 0) in place.
        if (null != bundle) {
            if (bundle.containsKey("Comment")) {
                comment = (Comment) bundle.getSerializable("Comment");
                if (comment != null)
                    commentCount = comment.getScmNum();
            }
            if (bundle.containsKey("collect")) {
                collected = bundle.getBoolean("collect");
            }
            if (bundle.containsKey("titleStr")) {
                title = bundle.getString("titleStr");
            }
            if (bundle.containsKey("linkStr")) {
                linkUrl = bundle.getString("linkStr");
            }
            if (bundle.containsKey("newSID")) {
                newsSid = bundle.getInt("newSID");
            }
            if (bundle.containsKey("source")) {
                source = bundle.getString("source");
            }
        }
    }

    /**
     * 设置布局
     *
     * @return R.layout.activity_comment_reply
     */
    @Override
    protected int a() {
        // Makes the window fill the screen and anchors it to the bottom before the layout id is
        // returned.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);
        return R.layout.activity_comment_reply;
    }

    @Override
    protected void a(com.github.obsessive.library.a.a event) {
        int eventCode = event.getEventCode();
        // Any event, not only a collect result, re-enables the collect icon that toggleCollect
        // disabled.
        mIvCollect.setEnabled(true);
        switch (eventCode) {
            case 1012:
                loadComments();
                break;
            // 3001 and 3005 record the item as not collected, and 3002 and 3004 as collected; in
            // each case the icon is redrawn from the updated field.
            case 3001:
                collected = false;
                setCollectIcon(collected);
                break;
            case 3002:
                collected = true;
                setCollectIcon(collected);
                break;
            case 3004:
                collected = true;
                setCollectIcon(collected);
                break;
            case 3005:
                collected = false;
                setCollectIcon(collected);
                break;
            default:
                break;
        }
    }

    @Override
    protected View b() {
        return null;
    }

    @Override
    protected void c() {
        mFlClose.setVisibility(View.VISIBLE);
        mIvShare.setVisibility(View.GONE);
        int statusBarHeight = DeviceUtils.getStatusBarHeight(this);
        mRlCommentReply.setPadding(0, statusBarHeight, 0, 0);
        // Pull-to-refresh and the layout's own load-more are switched off; paging runs through the
        // adapter's load-more listener set in bindAdapterListeners.
        mSmartRefreshLayout.setOnLoadmoreListener(this);
        mSmartRefreshLayout.setEnableRefresh(false);
        mSmartRefreshLayout.setEnableLoadmore(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Created without data; onCommentList fills it when the first page arrives.
        commentAdapter = new CommentReplyAdapter(null);

        mRecyclerView.setAdapter(commentAdapter);
        mTvTitle.setText(comment.getScmNum() + "条回复");
        // The Weibo share handler is created here, before any dialog exists, and is handed to the
        // share dialog when that dialog is first built.
        shareListener = ShareDialog.createWeiboHandler(this);
        setCollectIcon(collected);
        updateCommentCount();

        bindAdapterListeners();
        // When the screen is opened from the star or search list screens, the collect button is
        // hidden.
        if (ObjectUtils.isNotEmpty(source)
                && (source.equals(StarFragment.TAG) || source.equals(SearchNewsFragment.TAG))) {
            mIvCollect.setVisibility(View.GONE);
        }
    }

    private void bindAdapterListeners() {


        commentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.linear_zan: //---点赞/取消点赞
                    if (LoginUtils.checkLoginOrPrompt(CommentReplyActivity.this, true)) {
                        Comment comment = commentAdapter.getData().get(position);
                        // The request follows the item's current like state; the item itself
                        // changes only when onCommentLikeResult reports success.
                        if (comment.isLike()) {
                            ((CommentPresenter2) presenter).unlikeComment(comment.getCm_id());
                        } else {
                            ((CommentPresenter2) presenter).likeComment(comment.getCm_id());
                        }
                    }
                    break;
                case R.id.sdv_comment_author:
                    if (adapter instanceof CommentReplyAdapter && null != ((CommentReplyAdapter) adapter).getItem(position)) {
                        PersonalCenterActivity.start(CommentReplyActivity.this, ((CommentReplyAdapter) adapter).getItem(position).getUser_idx());
                    }
                    break;
                default:
                    break;
            }
        });

        // Pre-increment requests the next page. After the first load pageIndex is 0, so this asks
        // for page 1; if that page fails, pageIndex returns to 0 and the next attempt asks for
        // page 1 again.
        commentAdapter.setOnLoadMoreListener(() -> {
            ((CommentPresenter2) presenter).loadComments((int) comment.getC_id(), comment.getCm_id(), ++pageIndex, false);
        }, mRecyclerView);
    }


    @OnClick({R.id.img_back_toolbar_popup, R.id.fly_close, R.id.iv_collect, R.id.iv_share, R.id.tv_comment, R.id.frame_comment})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fly_close:
            case R.id.img_back_toolbar_popup:
                finish();
                break;
            case R.id.frame_comment:
            case R.id.tv_comment:
                // Input listeners are bound each time the box is opened. The card is hidden while
                // the edit view shows, and the dismiss listener restores it.
                if (LoginUtils.checkLoginOrPrompt(CommentReplyActivity.this, true)) {
                    bindInputListeners();
                    mInputCard.setVisibility(View.GONE);
                    mEditInputView.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.iv_collect:
                if (!LoginUtils.checkLoginOrPrompt(CommentReplyActivity.this, true)) {
                    return;
                }
                if (presenter == null) {
                    return;
                }
                AnimationUtils2.fadeScaleInDefault(mIvCollect);
                toggleCollect();
                break;
            case R.id.iv_share:
                if (shareDialog == null) {
                    // Built once and reused. An empty title falls back to the app name and an
                    // empty link to the default share URL; otherwise a share URL is built from the
                    // link, newsSid and the comment's c_id.
                    shareDialog = ShareDialog.newInstance(TextUtils.isEmpty(title) ?
                                    getString(R.string.app_name) : title
                            , TextUtils.isEmpty(linkUrl) ?
                                    getString(R.string.share_main_url) :
                                    ShareUrlUtils.buildShareUrl(linkUrl, newsSid
                                            , String.valueOf(comment.getC_id()))
                            , comment.getC_id());
                    shareDialog.setShareHandler(shareListener);
                }
                // Skips show while the dialog is still added, so a fast second tap does not add it
                // twice.
                if (!shareDialog.isAdded()) {
                    shareDialog.show(getSupportFragmentManager(), "SHARE.DIALOG");
                }

                break;
            default:
                break;
        }
    }

    /**
     * 收藏或取消收藏
     */
    private void toggleCollect() {
        // The icon stays disabled and shows the flipped state until an event reaches a(event); the
        // collected field itself changes only there.
        mIvCollect.setEnabled(false);
        setCollectIcon(!collected);
        // Posts 3000 while collected and 3003 otherwise, so the event sent depends on the state
        // before the tap.
        if (collected) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new com.github.obsessive.library.a.a<>(3000));
        } else {
            org.greenrobot.eventbus.EventBus.getDefault().post(new com.github.obsessive.library.a.a<>(3003));
        }
    }

    public void setCollectIcon(boolean isCollection) {
        mIvCollect.setImageResource(isCollection ? R.mipmap.video_collect_p : R.mipmap.video_collect_gray);
    }

    private void bindInputListeners() {
        mEditInputView.setmSendClickListener(commentText -> {
            //发送评论
            ((CommentPresenter2) presenter).replyComment(comment.getC_id(), comment.getCm_id(), commentText);
            // The input is cleared as soon as the reply is sent, whatever the result;
            // onCommentReply clears it again on success.
            mEditInputView.clearInput();
        });
        mEditInputView.setDimissListener(() -> mInputCard.setVisibility(View.VISIBLE));
    }


    @Override
    protected boolean e() {
        return true;
    }

    @Override
    protected boolean f() {
        return true;
    }

    @Override
    protected BaseAppCompatActivity.a g() {
        return BaseAppCompatActivity.a.BOTTOM;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Dark status bar text over a transparent bar, then the bar is shown; each chain applies
        // its settings with init().
        this.immersionBar.statusBarDarkFont(true, 0.0F).statusBarColor(R.color.transparent).init();
        this.immersionBar.hideBar(BarHide.FLAG_SHOW_BAR).init();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * 加载更多
     *
     * @param refreshLayout 触发加载的刷新布局
     */
    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        ((CommentPresenter2) presenter).loadComments((int) comment.getC_id(), comment.getCm_id(), ++pageIndex, false);
    }

    /**
     * 回复评论后的回调
     *
     * @param success 成功还是失败
     * @param reply   成功后得回复。
     * @param msg     失败原因
     * @param codeId  errorCode
     */
    @Override
    public void onCommentReply(boolean success, Comment reply, String msg, int codeId) {
        // A successful reply is appended through the adapter, the count and title go up by one,
        // event 8000 is posted and the input is cleared.
        if (success) {
            commentAdapter.addReply(reply);
            commentCount++;
            updateCommentCount();
            org.greenrobot.eventbus.EventBus.getDefault().post(new com.github.obsessive.library.a.a<>(8000));
            mEditInputView.clearInput();
        } else {
            // Error code -7 gets the text-too-long message. Any other failure with a non-empty msg
            // shows the no-network message and passes msg to e.b; an empty msg shows nothing.
            if (codeId == -7) {
                showToast(mContext.getResources().getString(R.string.comment_too_length));
            } else {
                if (!TextUtils.isEmpty(msg)) {
                    showToast(getString(R.string.string_no_net_work));
                    e.b(msg);
                }
            }
        }
    }

    private void updateCommentCount() {
        // Example: with 0 replies the badge turns INVISIBLE, keeping its space, and the title
        // reads 0条回复; with 3 it shows "3". Every call also posts NewsCommentUpdateEvent with
        // newsSid and the count, including the call from c().
        if (commentCount > 0) {
            mTvCommentCount.setVisibility(View.VISIBLE);
            mTvCommentCount.setText(String.valueOf(commentCount));
        } else {
            mTvCommentCount.setVisibility(View.INVISIBLE);
        }
        mTvTitle.setText(commentCount + "条回复");
        org.greenrobot.eventbus.EventBus.getDefault().post(new NewsCommentUpdateEvent(newsSid, commentCount));

    }

    /**
     * 首次加载评论列表
     *
     * @param success 是否成功
     * @param commentList 列表数据
     */
    @Override
    public void onCommentList(boolean success,List<Comment> commentList) {
        // Both branches put the root comment at index 0, so an empty or null result still shows
        // it; only the empty case calls loadMoreEnd to stop paging.
        if (ObjectUtils.isEmptyCollection(commentList)) {
            if (commentList == null)
                commentList = new ArrayList<>();
            commentList.add(0, comment);
            commentAdapter.setNewData(commentList);
            commentAdapter.loadMoreEnd();
        } else {
            // A non-empty first page ends any refresh and clears the no-more-data state, so later
            // pages can load.
            mSmartRefreshLayout.finishRefresh();
            mSmartRefreshLayout.resetNoMoreData();
            if (commentList == null)
                commentList = new ArrayList<>();
            commentList.add(0, comment);
            commentAdapter.setNewData(commentList);
        }
    }

    /**
     * 加载评论列表
     *
     * @param success     是否成功
     * @param commentList 评论列表
     */
    @Override
    public void onCommentPage(boolean success,List<Comment> commentList) {
        // Success with items appends them, and success with none ends paging. Failure steps
        // pageIndex back so the same page is requested next time.
        if (success && commentList != null && commentList.size() > 0) {
            commentAdapter.addData(commentList);
            commentAdapter.loadMoreComplete();
        } else if (success) {
            commentAdapter.loadMoreEnd();
        } else {
            pageIndex--;
            commentAdapter.loadMoreFail();
        }
    }

    /**
     * 点赞、取消点赞回调
     *
     * @param isLike    取消点赞 0 或点赞 1
     * @param commentId 评论ID
     */
    @Override
    public void onCommentLikeResult(boolean success,int isLike, long commentId) {
        // Only successful results are applied, and only for isLike 1 or 0. The first data item
        // with a matching cm_id is updated, and the scan then stops.
        if (isLike == 1) {
            if (success) {
                HashMap<String, Long> map = new HashMap<>();
                map.put("type", (long) isLike);
                map.put("commentId", commentId);
                // Carries type (1 like, 0 unlike) and commentId under code 8001.
                org.greenrobot.eventbus.EventBus.getDefault().post(new com.github.obsessive.library.a.a<>(8001, map));
                for (int i = 0; i < commentAdapter.getData().size(); i++) {
                    if (commentId == commentAdapter.getData().get(i).getCm_id()) {
                        Comment commentBean = commentAdapter.getData().get(i);
                        long ok_num = commentBean.getOk_num();
                        commentBean.setLike(true);
                        commentBean.setOk_num(ok_num + 1);
                        // Adapter positions count header views before the data, so with one
                        // header, data index 2 is refreshed at position 3.
                        int index = commentAdapter.getHeaderLayoutCount() + i;
                        commentAdapter.notifyItemChanged(index);
                        break;
                    }
                }
            }
        } else if (isLike == 0) {
            if (success) {
                HashMap<String, Long> map = new HashMap<>();
                map.put("type", (long) isLike);
                map.put("commentId", commentId);
                org.greenrobot.eventbus.EventBus.getDefault().post(new com.github.obsessive.library.a.a<>(8001, map));
                for (int i = 0; i < commentAdapter.getData().size(); i++) {
                    if (commentId == commentAdapter.getData().get(i).getCm_id()) {
                        Comment commentBean = commentAdapter.getData().get(i);
                        long ok_num = commentBean.getOk_num();
                        commentBean.setLike(false);
                        // Unliking never takes the count below 0: ok_num 0 stays 0, and ok_num 5
                        // becomes 4.
                        commentBean.setOk_num((ok_num - 1) <= 0 ? 0 : (ok_num - 1));
                        int index = commentAdapter.getHeaderLayoutCount() + i;
                        commentAdapter.notifyItemChanged(index);
                        break;
                    }
                }
            }
        }
    }

}
