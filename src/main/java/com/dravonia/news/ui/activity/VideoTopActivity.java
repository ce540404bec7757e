/*
 * Shows a single video player sized to the full screen width in a 16:9 frame, with the status bar
 * hidden. a(Bundle) stores the ACTION_CODE extra, for which CODE_DETAIL and CODE_COMMENT are
 * defined alongside it. c() rewrites the player's layout params and applies them.
 */
package com.dravonia.news.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.gyf.barlibrary.BarHide;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.dravonia.news.R;
import com.dravonia.news.presenter.impl.VideoPresenterImpl;
import com.dravonia.news.ui.base.BaseSwipeBackActivity;
import com.dravonia.news.view.VideoDetailView;
import com.dravonia.news.widget.video.CommentVideo;

public class VideoTopActivity extends BaseSwipeBackActivity<VideoDetailView, VideoPresenterImpl<VideoDetailView>> implements VideoDetailView{

    public static final String ACTION_CODE = "ACTION_CODE";
    public static final String PARAMS_NEWS = "PARAMS_NEWS";
    public static final int CODE_DETAIL = 0x00;
    public static final int CODE_COMMENT = 0x01;

    @BindView(R.id.video_player)
    CommentVideo mVideoPlayer;

    /**
     * Stays 0, equal to CODE_DETAIL, when no extras arrive; Bundle.getInt also yields 0 when the
     * key is missing.
     */
    private int mActionCode;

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
            mActionCode = extras.getInt(ACTION_CODE);
        }

    }

    @Override
    protected int a() {
        return R.layout.activity_video_top;
    }


    @Override
    protected void a(com.github.obsessive.library.a.a eventCenter) {

    }

    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void c() {
        ViewGroup.LayoutParams layoutParams = mVideoPlayer.getLayoutParams();
        // -1 is MATCH_PARENT, so the player spans the full width.
        layoutParams.width = -1;
        // Width times 9 over 16 with integer division, e.g. a width of 1080 gives 9720 / 16 = 607.
        layoutParams.height = CommonUtil.getScreenWidth(this) * 9 / 16;
        mVideoPlayer.setLayoutParams(layoutParams);
    }

    @Override
    protected void a(final com.github.obsessive.library.netstatus.b.a type) {

    }

    @Override
    protected void c_() {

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
    public void initImmersionBar() {
        super.initImmersionBar();
        // Hides the status bar after the base class has set up the bar.
        immersionBar.hideBar(BarHide.FLAG_HIDE_STATUS_BAR).init();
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
