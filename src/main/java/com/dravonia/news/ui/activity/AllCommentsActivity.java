/*
 * Shows every comment on one news item and lets a logged-in user post, like and reply to comments,
 * collect the item and share it. a(Bundle) reads the item's ids and title, c() wires up the views,
 * and requestComments asks the presenter for the first page. The presenter answers through
 * notifyCommentPage, notifyComments, notifyReply and notifyCounts, and EventBus events arrive in
 * a(event). The collapsed card bar, the expanded input row, the emoji panel and the soft keyboard
 * are kept in step through view visibility, the emoji button's selected state and 100 ms delays.
 * An adapter scroll callback slides the title layout using computeScrollY.
 */
package com.dravonia.news.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.c.e;
import com.github.obsessive.library.c.f;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.MyLoadingHeaderView;
import com.sina.weibo.sdk.utils.UIUtils;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.dravonia.news.R;
import com.dravonia.news.bean.Comment;
import com.dravonia.news.callback.CommentListener;
import com.dravonia.news.emoji.CircleIndicator;
import com.dravonia.news.emoji.EmojiPagerAdapter;
import com.dravonia.news.emoji.EmojiPanel;
import com.dravonia.news.event.NewsCommentUpdateEvent;
import com.dravonia.news.presenter.CommentPresenter;
import com.dravonia.news.ui.adapter.CommentArticleAdapter;
import com.dravonia.news.ui.base.BaseSwipeBackActivity;
import com.dravonia.news.ui.dialog.ConfirmDialog;
import com.dravonia.news.ui.dialog.ShareDialog;
import com.dravonia.news.ui.fragment.SearchNewsFragment;
import com.dravonia.news.ui.fragment.StarFragment;
import com.dravonia.news.utils.AnimationUtils2;
import com.dravonia.news.utils.LoginUtils;
import com.dravonia.news.utils.ShareUrlUtils;
import com.dravonia.news.utils.SoftKeyboardObserver;
import com.dravonia.news.utils.StatusBarUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 所有评论
 */

public class AllCommentsActivity extends BaseSwipeBackActivity<CommentListener, CommentPresenter<CommentListener>> implements CommentListener {

    @BindView(R.id.recycler_comment)
    RecyclerView recycler_comment;
    /**
     * Bound to linear_top. c() hides it, so sharing is reached only through the iv_share and
     * lly_share clicks.
     */
    @BindView(R.id.linear_top)
    ImageView mIvShare;
    @BindView(R.id.iv_emoji)
    ImageView iv_emoji;
    @BindView(R.id.iv_emoji_show)
    ImageView iv_emoji_show;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    /**
     * Raised by the keyboard height while the keyboard is open and put back to 0 when the keyboard
     * hides or the panel closes.
     */
    @BindView(R.id.frame_comment)
    View mFlyBottom;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.iv_collect)
    ImageView mIvCollect;
    /**
     * 编辑框
     */
    @BindView(R.id.edit)
    EditText edit;

    /**
     * Emoji panel container; its visibility tells the click handlers whether the panel or the
     * keyboard is active.
     */
    @BindView(R.id.rela_face)
    LinearLayout rela_face_layout;

    /**
     * Expanded input row. It is visible only while the user is composing, and cardview is shown in
     * its place when collapsed.
     */
    @BindView(R.id.rela_cmment)
    LinearLayout rela_cmment;

    @BindView(R.id.rela_titles)
    RelativeLayout rela_titles;
    /**
     * 发送
     */
    @BindView(R.id.tv_send)
    TextView tv_send;

    /**
     * Bound to tv_comment; tapping it opens the input row.
     */
    @BindView(R.id.tv_comment)
    TextView tv_title;

    @BindView(R.id.cardview)
    CardView cardview;

    /**
     * Gets top padding equal to the status bar height in c().
     */
    @BindView(R.id.linear_title_bar)
    View mFlyTitleRoot;
    /**
     * Bound to tv_title and shows commentNum; updateCommentCount hides it for counts of zero or
     * less.
     */
    @BindView(R.id.tv_title)
    TextView mTvCommentCount;

    /**
     * Created once by initKeyBoardListener and detached in onDestroy.
     */
    private SoftKeyboardObserver keyBoardHelper;
    @BindView(R.id.circleIndicator)
    CircleIndicator circleIndicator;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private CommentArticleAdapter commentAdapter;
    /**
     * Handed to the adapter's constructor. notifyCommentPage refills it with the latest comments
     * only, and notifyReply inserts new comments at index 0.
     */
    private List<Comment> comments = new ArrayList<>();
    /**
     * Starts from the launch extras and is changed only by collect events 3001 to 3005.
     * toggleCollect reads it but leaves it unchanged.
     */
    private boolean collected;
    /**
     * Reset to 0 by requestComments and pre-incremented for each load-more. notifyComments
     * decrements it on failure so that the retry asks for the same page again.
     */
    private int pageIndex;
    private String newsLink = "";
    private int newsId;
    /**
     * Key sent with every presenter request and count event; it stays 0 when no extras were given.
     */
    private long newsCid = 0;
    private String newsTitle = "";
    private long newsAuthorId = 0;
    private int commentNum = 0;
    /**
     * Passed on to reply and profile screens. A value equal to the StarFragment or
     * SearchNewsFragment tag hides the collect icon.
     */
    private String source;
    LinearLayoutManager layoutManager;

    /**
     * scrollDirection 0b0100 makes computeScrollY measure heights and tops, 0b0101 widths and
     * rights, and any other value yields 0. scrollOffset is a scratch sum that is cleared after
     * each call.
     */
    private int scrollDirection = 0b0100,lastItemWidth,lastItemHeight, scrollOffset;
    /**
     * Size of each adapter position, stored the first time that position is the first visible item
     * and never updated afterwards.
     */
    private Map<Integer,Integer> itemSizes = new HashMap<>();
    @BindView(R.id.mll_title_layout)
    LinearLayout mllTitleLayout;

    @Override
    protected int a() {
        return R.layout.activity_allcomments;
    }

    @Override
    protected CommentPresenter<CommentListener> createPresenter() {
        return new CommentPresenter<>();

    }

    /**
     * Reads the launch extras; note that the id key is spelled NEW_S_ID. With a null bundle the
     * field defaults stay: empty link and title, zero ids and count, not collected, and no source.
     */
    @Override
    protected void a(Bundle bundle) {
        if (bundle != null) {
            collected = bundle.getBoolean("PARAMS_COLLECTED");
            newsCid = bundle.getLong("NEWS_CID");
            newsLink = bundle.getString("NEWS_LINK");
            newsTitle = bundle.getString("NEWS_TITLE");
            newsAuthorId = bundle.getLong("NEWS_AUTHORID");
            commentNum = bundle.getInt("NEWS_COMMENTNUM");
            newsId = bundle.getInt("NEW_S_ID");
            source = bundle.getString("source");
        }
    }


    @Override
    protected void initView() {
        requestComments();
    }

    /**
     * The loading dialog opened here is closed by notifyCommentPage. When no presenter exists
     * nothing is requested and no dialog is shown.
     */
    private void requestComments() {
        if (presenter != null) {
            pageIndex = 0;
            ((CommentPresenter) presenter).loadHotComments(newsCid);
            showLoadingDialog();
        }
    }

    @Override
    protected void c_() {
    }

    @Override
    protected View b() {
        return null;
    }

    /**
     * Network type changes are ignored.
     */
    @Override
    protected void a(com.github.obsessive.library.netstatus.b.a netType) {

    }

    @Override
    protected boolean e() {
        return true;
    }

    @Override
    protected boolean f() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.a g() {
        return null;
    }

    @Override
    protected void c() {
        StatusBarUtils.applyStatusBarPadding(this, mFlyTitleRoot);
        // Both pull gestures are off; paging is driven only by the adapter's load-more listener
        // set below.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadmore(false);
        mIvShare.setVisibility(View.GONE);
        MyLoadingHeaderView loadingHeaderView = new MyLoadingHeaderView(mContext);
        mRefreshLayout.setRefreshHeader(loadingHeaderView);
        shareHandler = ShareDialog.createWeiboHandler(this);
        commentAdapter = new CommentArticleAdapter(comments, CommentArticleAdapter.DisplayMode.ALLCOMMENT);
        layoutManager = new LinearLayoutManager(mContext);
        recycler_comment.setLayoutManager(layoutManager);
        commentAdapter.bindToRecyclerView(recycler_comment);
        // Without item animations, notifyItemChanged in notifyCounts redraws a row at once with no
        // crossfade.
        disableItemAnimations(recycler_comment);
        recycler_comment.setHasFixedSize(true);
        commentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.tv_reply:
                    // The adapter tags the button with its Comment; any other tag opens nothing.
                    if (view.getTag() != null && view.getTag() instanceof Comment) {
                        CommentReplyActivity.start(this, (Comment) view.getTag(), collected, newsTitle, newsLink, newsId, source);
                    }
                    break;
                case R.id.linear_zan:
                    // Sends like or unlike based on the current flag only; the row itself changes
                    // only when notifyCounts reports success.
                    if (LoginUtils.checkLoginOrPrompt(AllCommentsActivity.this, true)) {
                        Comment comment = commentAdapter.getData().get(position);
                        if (comment.isLike()) {
                            ((CommentPresenter) presenter).cancelLikeComment(comment.getCm_id());
                        } else {
                            ((CommentPresenter) presenter).likeComment(comment.getCm_id());
                        }
                    }
                    break;
                case R.id.sdv_comment_author:
                    if (adapter instanceof CommentArticleAdapter && ((CommentArticleAdapter) adapter).getItem(position) != null) {
                        PersonalCenterActivity.start(this, ((CommentArticleAdapter) adapter).getItem(position).getUser_idx());
                    }
                    break;

                case R.id.tv_check_all_comment_reply:
                    if (view.getTag() != null && view.getTag() instanceof Comment) {
                        CommentReplyActivity.start(this, (Comment) view.getTag(), collected, newsTitle, newsLink, newsId,source);
                    }
                    break;
            }
        });
        // The pre-increment makes the first load-more ask for page 1, since requestComments set
        // pageIndex to 0.
        commentAdapter.setOnLoadMoreListener(() -> ((CommentPresenter) presenter).loadMoreComments(newsCid, ++pageIndex), recycler_comment);
        commentAdapter.setReplyListener((helper, view, sonComment) -> {
            // The clicked view's Integer tag indexes the row's son comment list, and that
            // sub-commenter's profile is opened.
            if (commentAdapter instanceof CommentArticleAdapter && commentAdapter.getItem(helper.getAdapterPosition()) != null && view.getTag() != null && view.getTag() instanceof Integer) {
                PersonalCenterActivity.start(this, commentAdapter.getItem(helper.getAdapterPosition()).getSonComment().get((Integer) view.getTag()).getUser_idx(),source);
            }
        });
        initEmojiInput();
        updateCommentCount();

        setCollectIcon(collected);
        setupTitleScroll();
        // The null check comes first, so a missing source keeps the collect icon visible.
        if (source!=null&&(source.equals(StarFragment.TAG)||source.equals(SearchNewsFragment.TAG))){
            mIvCollect.setVisibility(View.GONE);
        }
    }

    private void showEmptyView() {
        // Inflated against the list's parent for layout params but not attached; the adapter shows
        // it only while its data is empty.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_empty, (ViewGroup) recycler_comment.getParent(), false);
        TextView tvEmptyMsg = view.findViewById(R.id.tv_empty_msg);
        tvEmptyMsg.setText(getString(R.string.empty_msg_post));
        commentAdapter.setEmptyView(view);
    }

    /**
     * 设置title标题条滚动显示隐藏效果
     * recyclerView向上滚动隐藏，
     */
    private void setupTitleScroll() {
        // One params object is captured here. Both callbacks change its topMargin and reapply it,
        // so each callback starts from the other's last value.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mllTitleLayout.getLayoutParams();
        commentAdapter.setScrollCallback(new CommentArticleAdapter.ScrollCallback() {

            // Kept from the latest-section callback so the hot-section callback can decide whether
            // to reset the margin.
            private int latestOffset;
            private int hotOffset;

            @Override
            public void onHotSectionOffset(int offset) {
                this.hotOffset = offset;
                // While the hot section is still on screen, the margin shrinks from dip2px(20) to
                // 0 as the list scrolls. For example, 60 px for 20 dp and a scroll of 25 give 35,
                // and any scroll of 60 or more gives 0.
                if (offset > 0) {
                    if (computeScrollY() >= UIUtils.dip2px(20, mContext)) {
                        layoutParams.topMargin = 0;
                    } else {
                        layoutParams.topMargin = UIUtils.dip2px(20, mContext) - computeScrollY();
                    }
                } else {
                    // Once the hot section has left, the margin is reset to 0 only if the latest
                    // section is further down than UIUtils.dip2px(92, mContext) plus f.a(this). Otherwise the
                    // value set by onLatestSectionOffset stays.
                    if (latestOffset > UIUtils.dip2px(92, mContext) + f.a(AllCommentsActivity.this)) {
                        layoutParams.topMargin = 0;
                    }
                }
                mllTitleLayout.setLayoutParams(layoutParams);
            }

            // Within the last UIUtils.dip2px(20, mContext) before the threshold, the margin follows the
            // offset from 0 down to minus that amount. Below that band it is pinned at the
            // minimum, and above the threshold it is 0. Offsets of 0 or less, or exactly the
            // threshold, leave the margin unchanged. Example: a threshold of 200 with UIUtils.dip2px(20,
            // mContext) at 60 gives -30 at offset 170 and -60 at offset 100.
            @Override
            public void onLatestSectionOffset(int offset) {
                this.latestOffset = offset;
                // Measured from the top bar height plus f.a of this activity.
                int threshold = UIUtils.dip2px(44, mContext) + f.a(AllCommentsActivity.this);
                if (offset > 0 && offset < threshold) {
                    if (offset < threshold && offset > threshold - UIUtils.dip2px(20, mContext)) {
                        layoutParams.topMargin = offset - threshold;
                    } else {
                        layoutParams.topMargin = -UIUtils.dip2px(20, mContext);
                    }
                } else if (offset > threshold) {
                    layoutParams.topMargin = 0;
                }
                mllTitleLayout.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * The cast relies on the default animator, which is a SimpleItemAnimator.
     */
    private void disableItemAnimations(RecyclerView recyclerView) {
        recyclerView.getItemAnimator().setAddDuration(0);
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.getItemAnimator().setMoveDuration(0);
        recyclerView.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * 更新评论数量
     */
    private void updateCommentCount() {
        // INVISIBLE rather than GONE keeps the title layout from shifting when the count reaches
        // zero.
        if (this.commentNum <= 0) {
            mTvCommentCount.setVisibility(View.INVISIBLE);
        } else {
            mTvCommentCount.setVisibility(View.VISIBLE);
            mTvCommentCount.setText("" + this.commentNum);
        }
        // Both events go out on every call, including the first one in c() with the count from the
        // extras.
        EventBus.getDefault().post(new com.github.obsessive.library.a.a<>(8002, commentNum));
        EventBus.getDefault().post(new NewsCommentUpdateEvent(newsCid, commentNum));
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initEmojiInput() {
        // Pages of emoji that write into edit; the indicator follows the pager.
        EmojiPanel emojiPanel = new EmojiPanel(0, mContext, edit);
        List<View> pagers = emojiPanel.createPages();
        EmojiPagerAdapter emojiAdapter = new EmojiPagerAdapter(pagers);
        viewPager.setAdapter(emojiAdapter);
        circleIndicator.setViewPager(viewPager);

        // Starts collapsed, with the card bar shown and the input row hidden.
        rela_cmment.setVisibility(View.GONE);
        cardview.setVisibility(View.VISIBLE);
        // A tap on the field while the emoji panel shows switches to the keyboard. Returning false
        // lets the EditText still handle the touch, for example to place the cursor.
        edit.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (rela_face_layout.isShown()) {
                    rela_face_layout.setVisibility(View.GONE);
                    iv_emoji_show.setSelected(false);
                    showSoftInput(edit);
                    edit.requestFocus();
                } else {
                    edit.requestFocus();
                    showSoftInput(edit);
                }
            }
            return false;
        });
        edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only text keeps send disabled and unselected; the send click checks
                // this selected state.
                if (!TextUtils.isEmpty(edit.getText().toString().trim())) {
                    tv_send.setSelected(true);
                    tv_send.setEnabled(true);
                } else {
                    tv_send.setSelected(false);
                    tv_send.setEnabled(false);
                }
            }
        });
        initKeyBoardListener();
    }

    private void initKeyBoardListener() {
        // The guard keeps a second call from attaching another observer.
        if (keyBoardHelper == null) {
            keyBoardHelper = SoftKeyboardObserver.attach((Activity) mContext);
            keyBoardHelper.setKeyboardListener(new SoftKeyboardObserver.KeyboardListener() {
                private int lastHideHeight = 0;

                @Override
                public void keyBoardShow(int height) {
                    // 键盘显示的时候处理一些事件
                    mFlyBottom.setTranslationY(-height);

                }

                @Override
                public void keyBoardHide(int height) {
                    // 键盘隐藏的时候处理一些事件
                    lastHideHeight = height;
                    // After the keyboard hides, the emoji button's selected state decides whether
                    // the panel is shown or hidden 100 ms later.
                    mFlyBottom.setTranslationY(0);
                    //隐藏软键盘的时候，如果点击了表情按钮，就显示表情
                    if (iv_emoji_show.isSelected()) {
                        if (rela_face_layout != null) {
                            rela_face_layout.postDelayed(() -> rela_face_layout.setVisibility(View.VISIBLE), 100L);
                        }
                    } else {
                        if (rela_face_layout != null) {
                            rela_face_layout.postDelayed(() -> rela_face_layout.setVisibility(View.GONE), 100L);
                        }
                    }
                }
            });
        }
    }


    /**
     * 隐藏软键盘
     */
    private void hideSoftInput(Activity activity) {
        InputMethodManager inputmanger = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputmanger != null) {
            // The decor view's window token hides the keyboard whichever view has focus.
            inputmanger.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * 显示软件盘
     *
     * @param mEditText
     */
    private void showSoftInput(View mEditText) {
        InputMethodManager imm = (InputMethodManager) mEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEditText, 0);
    }

    @Override
    protected void onDestroy() {
        // The keyboard observer is detached after the base teardown.
        super.onDestroy();
        if (keyBoardHelper != null) {
            keyBoardHelper.detach();
        }
    }

    @Override
    public void notifyReply(boolean success, Comment comment, String msg, int code) {
        // On success the comment goes to the top of both the list and the adapter, and the count
        // rises by one. updateCommentCount then posts 8002 and NewsCommentUpdateEvent, and event
        // 10006 carries a map from newsCid to the new count.
        if (success && comment != null) {
            showToast("评论成功");
            comments.add(0, comment);
            commentAdapter.insertComment(comment);
            ++commentNum;
            updateCommentCount();
            HashMap<Long, Integer> map = new HashMap<>();
            map.clear();
            map.put(newsCid, commentNum);
            EventBus.getDefault().post(new com.github.obsessive.library.a.a<>(10006, map));
        } else {
            // Code -7 shows the too-long message. Any other failure shows the no-network toast and
            // logs msg only when msg is non-empty, so an empty msg shows nothing.
            if (code == -7) {
                showToast(mContext.getResources().getString(R.string.comment_too_length));
            } else {
                if (!TextUtils.isEmpty(msg)) {
                    showToast(getString(R.string.string_no_net_work));
                    e.b(msg);
                }
            }
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_comment, R.id.frame_comment, R.id.tv_send, R.id.iv_emoji, R.id.iv_emoji_show, R.id.iv_collect, R.id.iv_share, R.id.lly_share, R.id.view_transparent})
    public void onClick(View v) {
        switch (v.getId()) {
            // Both the prompt text and the bottom frame open the input row with the keyboard, but
            // only after a login check.
            case R.id.tv_comment:
            case R.id.frame_comment:
                if (LoginUtils.checkLoginOrPrompt(AllCommentsActivity.this, true)) {
                    cardview.setVisibility(View.GONE);
                    rela_face_layout.setVisibility(View.GONE);
                    rela_cmment.setVisibility(View.VISIBLE);
                    edit.requestFocus();
                    showSoftInput(edit);
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_collect:
                if (LoginUtils.checkLoginOrPrompt(AllCommentsActivity.this, true)) {
                    if (presenter != null) {
                        AnimationUtils2.fadeScaleInDefault(mIvCollect);
                        toggleCollect();
                    }
                }
                break;
            // Opens the row straight on the emoji panel with the keyboard hidden.
            case R.id.iv_emoji:
                if (LoginUtils.checkLoginOrPrompt(AllCommentsActivity.this, true)) {
                    cardview.setVisibility(View.GONE);
                    rela_face_layout.setVisibility(View.VISIBLE);
                    rela_cmment.setVisibility(View.VISIBLE);
                    edit.requestFocus();
                    hideSoftInput(AllCommentsActivity.this);
                }
                break;
            case R.id.iv_emoji_show:
                // Switches between panel and keyboard. The selected state set here is what
                // keyBoardHide reads later.
                if (rela_face_layout.isShown()) {
                    iv_emoji_show.setSelected(false);
                    cardview.setVisibility(View.GONE);
                    rela_face_layout.setVisibility(View.GONE);
                    rela_cmment.setVisibility(View.VISIBLE);
                    showSoftInput(edit);
                    edit.requestFocus();
                } else {
                    iv_emoji_show.setSelected(true);
                    cardview.setVisibility(View.GONE);
                    hideSoftInput(AllCommentsActivity.this);
                    // The 100 ms delay lets the keyboard finish hiding before the panel appears
                    // and the bar drops back.
                    rela_face_layout.postDelayed(() -> {
                        mFlyBottom.setTranslationY(0);
                        rela_face_layout.setVisibility(View.VISIBLE);
                    }, 100L);
                }
                break;

            case R.id.iv_share:
            case R.id.lly_share:
                // Built once and reused. An empty title falls back to the app name, and an empty
                // link to share_main_url.
                if (shareDialog == null) {
                    shareDialog = ShareDialog.newInstance(TextUtils.isEmpty(newsTitle) ? getString(R.string.app_name) : newsTitle, TextUtils.isEmpty(newsLink) ? getString(R.string.share_main_url) : ShareUrlUtils.buildShareUrl(newsLink, newsId, String.valueOf(newsCid)), newsCid);
                    shareDialog.setShareHandler(shareHandler);
                }
                // The isAdded check keeps a second tap from showing the dialog again while it is
                // open.
                if (!shareDialog.isAdded()) {
                    shareDialog.show(getSupportFragmentManager(), "SHARE.DIALOG");
                }
                break;
            case R.id.tv_send:
                if (LoginUtils.checkLoginOrPrompt(mContext, true)) {
                    if (tv_send.isSelected()) {
                        String comment = edit.getText().toString();
                        // Text that is too long opens a confirm dialog and returns before the
                        // field is cleared, so the draft is kept.
                        if (!TextUtils.isEmpty(comment) && isTooLong(comment)) {
                            ConfirmDialog.newInstance("", mContext.getString(R.string.comment_too_length), mContext.getString(R.string.cancel), mContext.getString(R.string.affirm)).show(getSupportFragmentManager(), "comment_too_length");
                            return;
                        }
                        if (!TextUtils.isEmpty(comment) && comment.length() > 0) {
                            ((CommentPresenter) presenter).addComment(newsCid, 0, comment);
                        }
                        // The field is cleared at once, before the presenter reports success or
                        // failure.
                        edit.setText("");
                    }
                }
                break;
            case R.id.view_transparent:
                // Tapping outside collapses the input row 100 ms after hiding the keyboard, once
                // the keyboard is gone.
                if (rela_cmment.isShown()) {
                    iv_emoji_show.setSelected(false);
                    hideSoftInput(AllCommentsActivity.this);
                    rela_face_layout.postDelayed(() -> {
                        cardview.setVisibility(View.VISIBLE);
                        rela_face_layout.setVisibility(View.GONE);
                        rela_cmment.setVisibility(View.GONE);
                        mFlyBottom.setTranslationY(0);
                    }, 100L);
                }
                break;
        }
    }

    private boolean isTooLong(String text) {
        // Counts the URL-encoded length, so spaces cost 1 but a character taking three UTF-8 bytes
        // costs 9. For example, 556 such characters encode to 5004 and are too long.
        return URLEncoder.encode(text).length() > 5000;
    }

    private void toggleCollect() {
        // The icon stays disabled until a(event) handles the next event. The icon flips here, but
        // collected changes only through events 3001 to 3005.
        mIvCollect.setEnabled(false);
        setCollectIcon(!collected);
        // Posts 3000 when the item is currently collected and 3003 otherwise.
        if (collected) {
            EventBus.getDefault().post(new com.github.obsessive.library.a.a<Void>(3000));
        } else {
            EventBus.getDefault().post(new com.github.obsessive.library.a.a<Void>(3003));
        }
    }

    public void setCollectIcon(boolean collect) {
        mIvCollect.setImageResource(collect ? R.mipmap.video_collect_p : R.mipmap.video_collect_gray);
    }

    @Override
    public void notifyCommentPage(boolean success, List<Comment> hotComments, List<Comment> newComments, int count) {
        dismissLoadingDialog();
        mRefreshLayout.finishRefresh();
        mRefreshLayout.resetNoMoreData();
        // On failure only the dialog and refresh state are reset. A success with no hot or latest
        // comments shows the empty view and keeps the old count.
        if (success) {
            comments.clear();
            if ((hotComments != null && hotComments.size() > 0) || (newComments != null && newComments.size() > 0)) {
                // Hot comments replace the adapter's content and latest comments are appended
                // after them. Only the latest comments are copied into comments, and the total
                // comes from count.
                commentAdapter.clearComments();
                if (hotComments != null && hotComments.size() > 0) {
                    commentAdapter.replaceComments(hotComments);
                }
                if (newComments != null && newComments.size() > 0) {
                    commentAdapter.appendComments(newComments);
                    comments.addAll(newComments);
                }
                this.commentNum = count;
                updateCommentCount();
            } else {
                showEmptyView();
            }
        }

    }

    private WbShareHandler shareHandler;
    private ShareDialog shareDialog;

    @Override
    protected void a(com.github.obsessive.library.a.a event) {
        int eventCode = event.getEventCode();
        // Every event, including unrelated codes, re-enables the collect icon first.
        mIvCollect.setEnabled(true);
        switch (eventCode) {
            // Codes 1012 and 8000 both reload from page 0.
            case 1012:
                requestComments();
                break;
            case 8001:
                // The map needs a Long "type" and a "commentId". The type is inverted before the
                // call, so type 0 becomes an unlike and type 1 a like.
                if (event.getData() instanceof HashMap) {
                    HashMap map = (HashMap) event.getData();
                    notifyCounts(true, 1 - ((Long) map.get("type")).intValue(), (long) map.get("commentId"));
                }
                break;
            case 8000:
                requestComments();
                break;
            // Codes 3001 and 3005 clear the collected state, and 3002 and 3004 set it.
            case 3001:
                this.collected = false;
                setCollectIcon(false);
                break;
            case 3002:
                this.collected = true;
                setCollectIcon(true);
                break;
            case 3004:
                this.collected = true;
                setCollectIcon(true);
                break;
            case 3005:
                this.collected = false;
                setCollectIcon(false);
                break;
        }
    }

    @Override
    public void notifyComments(boolean success, List<Comment> data) {
        // A non-empty page is appended and the footer is reset for the next load. An empty page
        // ends paging, and a failure rolls pageIndex back.
        dismissLoadingDialog();
        if (success) {
            if (data != null && data.size() > 0) {
                commentAdapter.addData(data);
                commentAdapter.loadMoreComplete();
            } else {
                commentAdapter.loadMoreEnd();
            }
        } else {
            pageIndex--;
            commentAdapter.loadMoreFail();
        }
    }

    @Override
    public void notifyCounts(boolean success, int type, long commentId) {
        // Type 0 marks the comment liked and adds one; type 1 unmarks it and subtracts one,
        // stopping at 0, so a count of 0 stays 0. Every matching row is updated. The header count
        // is added because adapter positions include header views. Unsuccessful calls change
        // nothing.
        if (type == 0) {
            if (success) {
                for (int i = 0; i < commentAdapter.getData().size(); i++) {
                    if (commentId == commentAdapter.getData().get(i).getCm_id()) {
                        Comment comment = commentAdapter.getData().get(i);
                        long oldThumbCount = comment.getOk_num();
                        comment.setLike(true);
                        comment.setOk_num(oldThumbCount + 1);
                        int index = i + commentAdapter.getHeaderLayoutCount();
                        commentAdapter.notifyItemChanged(index);
                    }
                }
            }
        } else if (type == 1) {
            if (success) {
                for (int i = 0; i < commentAdapter.getData().size(); i++) {
                    if (commentId == commentAdapter.getData().get(i).getCm_id()) {
                        Comment comment = commentAdapter.getData().get(i);
                        long oldThumbCount = comment.getOk_num();
                        comment.setLike(false);
                        comment.setOk_num((oldThumbCount - 1) <= 0 ? 0 : (oldThumbCount - 1));
                        int index = i + commentAdapter.getHeaderLayoutCount();
                        commentAdapter.notifyItemChanged(index);
                    }
                }
            }
        }
    }

    /**
     * Sums the cached sizes of the items before the first visible one and subtracts that item's
     * top. For example, with sizes 300 and 250 cached for positions 0 and 1, and position 2 first
     * with top -40, the result is 550 + 40 = 590. Positions never seen first count as 0.
     */
    public int computeScrollY() {
        int pos = layoutManager.findFirstVisibleItemPosition();
        View item = layoutManager.findViewByPosition(pos);
        int itemHeight = scrollDirection == 0b0100 ? item.getHeight() : scrollDirection == 0b0101 ? item.getWidth() : 0;

        if (itemSizes.size() == 0) {
            itemSizes.put(pos, itemHeight);
        } else if (!itemSizes.containsKey(pos)) {
            itemSizes.put(pos, itemHeight);
            e.d("poi", "" + itemSizes);
        }

        int offset = scrollDirection == 0b0100 ? item.getTop() : scrollDirection == 0b0101 ? item.getRight() : 0;
        // 累加首个可见项之前各项的尺寸，得到列表已滚动的距离
        for (int i = 0; i < pos; i++) {
            Integer value = itemSizes.get(i);
            if (value != null) {
                scrollOffset = scrollOffset + value;
            }
        }

        int result = scrollDirection == 0b0100 ? scrollOffset - offset : scrollDirection == 0b0101 ? scrollOffset - offset + itemHeight : 0;
        lastItemWidth = item.getWidth();
        lastItemHeight = item.getHeight();
        // Cleared so the next call sums from zero again.
        scrollOffset = 0;
        return result;
    }


}
