/*
 * Pages vertically through the videos of a news list passed in via extras, starting at the item
 * the caller chose. a(Bundle) reads the list and position and keeps only items with a video,
 * remapping the position into that filtered list. c() then builds the pager on the filtered list
 * and tracks whether the last page is showing and a drag is under way, so dragging past the end
 * shows a no-more-videos toast. All video players are released on destroy, and the status bar is
 * hidden in initImmersionBar and again on each resume.
 */
package com.dravonia.news.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.gyf.barlibrary.BarHide;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.dravonia.news.R;
import com.dravonia.news.bean.News;
import com.dravonia.news.presenter.impl.VideoPresenterImpl;
import com.dravonia.news.ui.adapter.VideoPagerAdapter;
import com.dravonia.news.ui.base.BaseSwipeBackActivity;
import com.dravonia.news.view.VideoDetailView;
import com.dravonia.news.widget.viewpager.VerticalViewPager;

import java.util.ArrayList;
import java.util.List;

public class VideoSlideActivity extends BaseSwipeBackActivity<VideoDetailView, VideoPresenterImpl<VideoDetailView>> implements VideoDetailView{

    /**
     * VIDEO_LIST holds a serialized List of News and VIDEO_POSITION the chosen index in that
     * unfiltered list.
     */
    public static final String VIDEO_LIST = "VIDEO_LIST";
    public static final String VIDEO_POSITION = "VIDEO_POSITION";

    @BindView(R.id.vvp_video)
    VerticalViewPager mVvpVideo;

    private List<News> mNewsList;

    private boolean isLastPage;
    private boolean isDragPage;
    /**
     * Index of the chosen item within the filtered list; stays 0 if that item has no video.
     */
    private int mRealPosition;


    @Override
    protected VideoPresenterImpl createPresenter() {
        return new VideoPresenterImpl();
    }

    @Override
    protected void fetch() {

    }

    @Override
    protected void a(Bundle extras) {
        if (extras != null) {
            List<News> newsList = (List<News>) extras.getSerializable(VIDEO_LIST);
            int position = extras.getInt(VIDEO_POSITION);
            filterVideoList(newsList, position);
        }

    }

    private void filterVideoList(List<News> newsList, int position) {
        mNewsList = new ArrayList<>();
        // Example: items [text, video, text, video] with position 3 keep two videos, and position
        // 3 maps to index 1.
        for (int i = 0; i < newsList.size(); i++) {
            if (!TextUtils.isEmpty(newsList.get(i).getVideo())) {
                mNewsList.add(newsList.get(i));
                if(i == position){
                    mRealPosition = mNewsList.size() - 1;
                }
            }
        }
    }

    @Override
    protected int a() {
        return R.layout.activity_video_slide;
    }


    @Override
    protected void a(com.github.obsessive.library.a.a eventCenter) {

    }

    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void c() {
        VideoPagerAdapter videoPagerAdapter = new VideoPagerAdapter(getSupportFragmentManager(),mNewsList);
        // The limit equals the page count, so every video page is kept once created; with 5 videos
        // the limit is 5.
        mVvpVideo.setOffscreenPageLimit(mNewsList.size());
        mVvpVideo.setAdapter(videoPagerAdapter);
        mVvpVideo.setCurrentItem(mRealPosition);
        // With 3 videos and a start index of 2 this starts true, so a drag at the bottom toasts at
        // once.
        isLastPage = mRealPosition == mNewsList.size()-1;
        mVvpVideo.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //已经到底的情况,positionOffsetPixels这个值是不会变的
                if(isLastPage && isDragPage && positionOffsetPixels == 0){
                    showToast(getString(R.string.video_no_more));
                }
            }

            @Override
            public void onPageSelected(int position) {
                // The last-page flag is updated on each page selection; the initial page is
                // set after setCurrentItem above.
                isLastPage = position == mNewsList.size()-1;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // State 1 is ViewPager's dragging state; idle and settling clear the flag, so only
                // a user drag on the last page triggers the toast.
                isDragPage = state == 1;
            }
        });
    }

    @Override
    protected void a(final com.github.obsessive.library.netstatus.b.a type) {

    }

    @Override
    protected void c_() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        immersionBar.hideBar(BarHide.FLAG_HIDE_STATUS_BAR).init();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the players of every page, which the offscreen limit keeps alive.
        GSYVideoPlayer.releaseAllVideos();
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.hideBar(BarHide.FLAG_HIDE_STATUS_BAR).init();
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean e() {
        return false;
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
    public void showAD() {

    }

    @Override
    public void showComment() {

    }

    @Override
    public void showRecommend() {

    }
}
