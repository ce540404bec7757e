/*
 * Shows a full-screen, swipeable gallery of news images passed in the start bundle under
 * "NEWS_COVER", with white icons over a transparent, tinted chrome. a(Bundle) stores the list, and
 * c() restyles the bars, postpones the enter transition and builds the pager with a page index
 * label. a(...) reacts to event codes: one toggles the title and bottom bars against the index
 * label, and the others start the postponed transition. The class implements NewsDetailView and
 * creates a NewsDetailPresenter, yet every view callback has an empty body, so presenter results
 * change nothing on screen.
 */
package com.dravonia.news.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.netstatus.b;
import com.gyf.barlibrary.BarHide;
import com.dravonia.news.R;
import com.dravonia.news.bean.AccreditInfo;
import com.dravonia.news.bean.Comment;
import com.dravonia.news.bean.CommentInfo;
import com.dravonia.news.bean.News;
import com.dravonia.news.bean.NewsDetail;
import com.dravonia.news.bean.NewsExpand;
import com.dravonia.news.callback.NewsDetailView;
import com.dravonia.news.mvp.BasePresenter;
import com.dravonia.news.presenter.NewsDetailPresenter;
import com.dravonia.news.ui.adapter.NewsImagePagerAdapter;
import com.dravonia.news.ui.base.BaseSwipeBackActivity;
import com.dravonia.news.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻图片
 */

public class NewsImageActivity extends BaseSwipeBackActivity implements NewsDetailView {
    @BindView(R.id.cardview)
    CardView mCardView;
    @BindView(R.id.tv_comment)
    TextView mTvComment;
    @BindView(R.id.frame_comment)
    FrameLayout mFrameComment;
    @BindView(R.id.iv_emoji)
    ImageView mIvEmoji;
    @BindView(R.id.iv_commont)
    ImageView mIvCommont;
    @BindView(R.id.iv_collect)
    ImageView mIvCollect;
    @BindView(R.id.iv_share)
    ImageView mIvShare;
    @BindView(R.id.fly_title_root)
    FrameLayout mFlyTitleRoot;
    @BindView(R.id.iv_tool_back)
    ImageView mIvToolBack;

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_follow_up)
    TextView mTvFollowUp;
    @BindView(R.id.vp_news_img)
    ViewPager mVpNewsImg;
    @BindView(R.id.fly_bottom)
    FrameLayout mFlyBottom;
    @BindView(R.id.tv_image_index)
    TextView mTvImageIndex;

    /**
     * Guards supportStartPostponedEnterTransition so it runs once, even when both 7001 and 7002
     * arrive or one arrives repeatedly.
     */
    private boolean transitionStarted = false;
    /**
     * Created in c() only when imageList is non-null; the page listener reads its count for the
     * index label.
     */
    private NewsImagePagerAdapter imageAdapter;
    /**
     * Image items from the start bundle; null when the key is absent, in which case c() leaves the
     * pager without an adapter.
     */
    private ArrayList<Object> imageList;

    /**
     * Goes through newPresenter(), so a subclass can supply a different NewsDetailPresenter
     * without overriding this method.
     */
    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }


    protected NewsDetailPresenter<NewsDetailView> newPresenter() {
        return new NewsDetailPresenter<>();
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void a(Bundle bundle) {
        // Unchecked cast: whatever Serializable sits under "NEWS_COVER" is taken as the list; a
        // missing key yields null, which c() tests before building the pager.
        imageList= (ArrayList<Object>) bundle.getSerializable("NEWS_COVER");
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Runs after the base setup so these settings win: light status-bar icons and transparent
        // bars, letting the images show behind them.
        immersionBar.statusBarDarkFont(false).barColor(R.color.transparent).init();
    }

    @Override
    protected int a() {
        return R.layout.activity_news_image;
    }

    @Override
    protected void a(com.github.obsessive.library.a.a aEvent) {
        if (null != aEvent) {
            switch (aEvent.getEventCode()) {
                // image tapped: toggle the title and bottom bars
                case 7000:
                    // The bottom bar's visibility alone decides the direction, so the title bar,
                    // bottom bar, status bar and index label must all flip together to stay in
                    // step; e.g. with the bars shown, a tap hides them and reveals an index such
                    // as "2/5".
                    if (mFlyBottom.getVisibility()==View.VISIBLE) {
                        mFlyTitleRoot.setVisibility(View.GONE);
                        mFlyBottom.setVisibility(View.GONE);
                        immersionBar.hideBar(BarHide.FLAG_HIDE_STATUS_BAR).init();
                        mTvImageIndex.setVisibility(View.VISIBLE);
                    } else {
                        mFlyBottom.setVisibility(View.VISIBLE);
                        mFlyTitleRoot.setVisibility(View.VISIBLE);
                        immersionBar.hideBar(BarHide.FLAG_SHOW_BAR).init();
                        mTvImageIndex.setVisibility(View.GONE);
                    }
                    break;
                // first image ready: start the postponed enter transition once
                case 7001:
                case 7002:
                    if (!transitionStarted) {
                        transitionStarted = true;
                        supportStartPostponedEnterTransition();
                    }
                    break;
            }
        }
    }

    @Override
    protected View b() {
        return null;
    }

    @Override
    protected void c() {
        // The enter transition stays postponed until event 7001 or 7002 reaches a(...), where
        // transitionStarted makes the release happen once.
        supportPostponeEnterTransition();
        StatusBarUtils.applyStatusBarPadding(this, mFlyTitleRoot);
        ((View)mFlyTitleRoot.getParent()).setBackgroundColor(getResources().getColor(R.color.color_7F1A));
        // The rest of this block recolours the title and bottom-bar layouts for a dark backdrop:
        // white text and icons, a transparent card with no elevation, and a translucent comment
        // box.
        mTvTitle.setTextColor(getResources().getColor(R.color.white));
        mIvToolBack.setImageResource(R.mipmap.back_white_image);
        mTvFollowUp.setText("关注");
        mCardView.setCardBackgroundColor(getResources().getColor(R.color.transparent));
        mCardView.setCardElevation(0);
        mTvComment.setTextColor(getResources().getColor(R.color.white));
        mFrameComment.setBackgroundResource(R.drawable.shape_size_15_white_a26);
        mIvEmoji.setBackgroundResource(R.mipmap.icon_emoji_white);
        mIvCommont.setImageResource(R.mipmap.video_comment_white);
        mIvCollect.setImageResource(R.mipmap.video_collect_white);
        mIvShare.setImageResource(R.mipmap.video_share_white);
        // With no images, no adapter is set and the index label keeps whatever text the layout
        // gives it.
        if (null != imageList){
            imageAdapter = new NewsImagePagerAdapter(getSupportFragmentManager(),imageList);
            mVpNewsImg.setAdapter(imageAdapter);
            // The label starts at page one; e.g. three images give "1/3".
            mTvImageIndex.setText("1/"+imageAdapter.getCount());
            mVpNewsImg.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // Updates only when the pager starts settling, using getCurrentItem() at that
                    // moment; e.g. settling on index 2 of 5 shows "3/5". onPageSelected is left
                    // empty, so it never changes the label.
                    if (state == ViewPager.SCROLL_STATE_SETTLING){
                        mTvImageIndex.setText((mVpNewsImg.getCurrentItem()+1)+"/"+imageAdapter.getCount());
                    }
                }
            });
        }
    }

    @Override
    protected void a(b.a aNetType) {

    }

    @Override
    protected void c_() {

    }

    /**
     * Only the back area is bound; its clicks arrive here through the debounced listener in the
     * generated binding.
     */
    @OnClick({R.id.fly_back})
    public void onClick(View aView) {
        switch (aView.getId()) {
            case R.id.fly_back:
                onBackPressed();
                break;
        }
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

    /**
     * The NewsDetailView callbacks from here to the end all have empty bodies, so any result the
     * presenter delivers is dropped by this screen.
     */
    @Override
    public void showRelatedNews(boolean aSuccess, List<News> aNewsList) {

    }

    @Override
    public void showNewsDetail(NewsDetail aNewsDetail) {

    }

    @Override
    public void showActionResult(int aAction, boolean aSuccess, String aMessage) {

    }

    @Override
    public void setCollected(boolean aShow) {

    }

    @Override
    public void setArticleLiked(boolean aFavorite) {

    }

    @Override
    public void setLikeState(int aNewsId, boolean aInitiativeAction) {

    }

    @Override
    public void showCommentInfo(boolean aSuccess, CommentInfo aCommentInfo) {

    }

    @Override
    public void showCommentReply(boolean aSuccess, Comment aComment, String aMessage, int aNewsId) {

    }

    @Override
    public void showComments(boolean aSuccess, List<Comment> aComments) {

    }

    @Override
    public void showHotComments(boolean aSuccess, List<Comment> aComments) {

    }

    @Override
    public void showExpand(boolean aSuccess, NewsExpand aNewsExpand) {

    }

    @Override
    public void showCommentLikeResult(boolean isLike, int aNewsId, long aCount) {

    }

    @Override
    public void showBehaviorReport(boolean esCount, int aType, String aText) {

    }

    @Override
    public void showAuthorPhoto(boolean aSuccess, long aResult, int aType) {

    }

    @Override
    public void refresh() {

    }

    @Override
    public void showFollowState(boolean isEnableComment, boolean isFlashNews, boolean isTouTiaoNews) {

    }

    @Override
    public void showAccredit(boolean aSuccess, AccreditInfo aAccreditInfo) {

    }

    @Override
    public void showCount(int count) {

    }
}
