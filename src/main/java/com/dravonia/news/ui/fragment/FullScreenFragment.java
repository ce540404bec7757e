/*
 * Shows one news video full screen inside a FullScreenVideo player, built from the News item
 * stored in the arguments by newInstance. initView configures the player with the video URL and
 * the first cover image, then looks up the overlay controls that live inside the player's own
 * layout. Playback is tied to visibility: the first time the fragment becomes visible it starts,
 * when hidden it pauses and records the position, and when visible again it resumes from that
 * position. Clicks on back, follow and comment are handled in onClick.
 */
package com.dravonia.news.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.github.obsessive.library.eventbus.EventCenter;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.dravonia.news.R;
import com.dravonia.news.bean.News;
import com.dravonia.news.ui.activity.VideoTopActivity;
import com.dravonia.news.ui.base.BaseFragment;
import com.dravonia.news.widget.video.FullScreenVideo;

public class FullScreenFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.detail_video)
    FullScreenVideo mVideoPlayer;

    public static final String PARAMS_NEWS = "PARAMS_NEWS";

    private News mNews;
    //底部视频布局
    private LinearLayout mLlyVideoDesc;
    //视频描述
    private TextView mTvDesc;
    //更多地址描述
    private TextView mTvMore;
    //下一个视频播放
    private Button mBtnPlayNext;

    private GSYVideoOptionBuilder gsyVideoOptionBuilder;

    public static FullScreenFragment newInstance(News news) {
        FullScreenFragment fullScreenFragment = new FullScreenFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(PARAMS_NEWS, news);
        fullScreenFragment.setArguments(bundle);
        return fullScreenFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Without arguments mNews stays null, and initView dereferences it. Create
            // this fragment through newInstance.
            mNews = (News) arguments.getSerializable(PARAMS_NEWS);
        }
    }

    /**
     * 首次可见时自动播放
     */
    @Override
    protected void onFirstUserVisible() {
        // The bound player can be null when visibility changes before the view exists; then
        // nothing plays.
        if (mVideoPlayer != null) {
            mVideoPlayer.startPlayLogic();
        }
    }

    /**
     * 再次可见时从上次暂停的进度继续播放
     */
    @Override
    protected void onUserVisible() {
        if (mVideoPlayer != null) {
            // mCurrentPosition is 0 until the fragment has been hidden once, so this resume starts
            // from the beginning in that case.
            mVideoPlayer.setSeekOnStart(mCurrentPosition);
            mVideoPlayer.startPlayLogic();
        }
    }

    /**
     * Playback position saved by onUserInvisible and used as the seek point by onUserVisible.
     */
    private long mCurrentPosition;

    @Override
    protected void onUserInvisible() {
        if (mVideoPlayer != null) {
            mVideoPlayer.onVideoPause();
            // The position is read from the shared GSYVideoManager player rather than from
            // mVideoPlayer, so it reflects whatever that manager is currently playing.
            mCurrentPosition = GSYVideoManager.instance().getMediaPlayer().getCurrentPosition();
        }
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    //控制视频部分的实现
    private LinearLayout mLlyActionBottom;
    private LinearLayout mLlyLike, mLlyComment, mLlyCollect, mLlyShare;
    private ImageView mIvBack;
    private ImageView mSdvAvatarTitle;
    private TextView mTvAutorNickName, mTvPublicTime, mTvFollow;

    @Override
    protected void initView(View rootView) {
        gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
        // Gesture controls are turned off, and build applies every option in this chain to
        // mVideoPlayer in one step, with the video URL taken from the News item.
        gsyVideoOptionBuilder.setIsTouchWiget(false)
                .setUrl(mNews.getVideo())
                .setSetUpLazy(true)
                .setCacheWithPlay(true)
                .setRotateViewAuto(true)
                .setLockLand(true)
                .setShowFullAnimation(true)
                .build(mVideoPlayer);
        // Only the first cover entry is used, and an empty cover list loads no cover image at all.
        if (mNews.getCover().size() > 0) {
            String url = mNews.getCover().get(0).getUrl();
            if (!mNews.getCover().get(0).getUrl().startsWith("http")) {
                url = "http://" + url;
            }
            mVideoPlayer.loadCoverImage(url, R.mipmap.load_default_image);
        }
        GSYVideoType.setShowType(0);

        //底部控件
        mLlyVideoDesc = mVideoPlayer.findViewById(R.id.lly_video_desc);
        mTvDesc = mVideoPlayer.findViewById(R.id.tv_desc);
        mTvMore = mVideoPlayer.findViewById(R.id.tv_more);
        mBtnPlayNext = mVideoPlayer.findViewById(R.id.btn_play_next);

        mLlyActionBottom = mVideoPlayer.findViewById(R.id.lly_action_bottom);
        mLlyLike = mVideoPlayer.findViewById(R.id.lly_video_like);
        mLlyComment = mVideoPlayer.findViewById(R.id.lly_comment);
        mLlyCollect = mVideoPlayer.findViewById(R.id.lly_collect);
        mLlyShare = mVideoPlayer.findViewById(R.id.lly_share);

        mIvBack = mVideoPlayer.findViewById(R.id.back);
        mSdvAvatarTitle = mVideoPlayer.findViewById(R.id.sdv_avatar_title);
        mTvAutorNickName = mVideoPlayer.findViewById(R.id.tv_author_nickname);
        mTvPublicTime = mVideoPlayer.findViewById(R.id.tv_publish_time);
        mTvFollow = mVideoPlayer.findViewById(R.id.tv_follow);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_full_screen;
    }

    @Override
    protected void onEvent(com.github.obsessive.library.a.a eventCenter) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    @OnClick({R.id.back, R.id.lly_comment, R.id.tv_follow})
    public void onClick(View v) {
        // Handles both the ButterKnife bindings and direct use as a View.OnClickListener, because
        // both route clicks on the same ids here.
        switch (v.getId()) {
            case R.id.back:
                // Back finishes the whole activity rather than just popping this fragment.
                getActivity().finish();
                break;
            case R.id.tv_follow:
                showToast("关注");
                break;
            case R.id.lly_comment:
                Bundle bundle = new Bundle();
                bundle.putInt("ACTION_CODE", 1);
                // Opens VideoTopActivity expecting a result under request code 104, passing
                // ACTION_CODE 1 in the bundle.
                openActivityForResult(VideoTopActivity.class, 104, bundle);
                break;
            default:
                break;
        }
    }
}
