/*
 * A video player for comment lists, built on StandardGSYVideoPlayer with the video_layout_comment
 * layout and a cover image loaded by Glide. The cover URL and default resource are kept in fields,
 * so startWindowFullscreen can load the same cover into the separate full-screen player that the
 * base class returns.
 */
package com.dravonia.news.widget.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.dravonia.news.R;

public class CommentVideo extends StandardGSYVideoPlayer {

	ImageView mCoverImage;
	String mCoverOriginUrl;
	int mDefaultRes;

	public CommentVideo(Context context, Boolean fullFlag) {
		super(context, fullFlag);
	}

	public CommentVideo(Context context) {
		super(context);
	}

	public CommentVideo(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void init(Context context) {
		super.init(context);
		mCoverImage = findViewById(R.id.thumbImage);
		// The thumbnail layout is made visible only in state -1, the normal state or the error
		// state; in any other state its visibility is left to the base class.
		if (mThumbImageViewLayout != null && (mCurrentState == -1  || mCurrentState == CURRENT_STATE_NORMAL
				|| mCurrentState == CURRENT_STATE_ERROR)) {
			mThumbImageViewLayout.setVisibility(VISIBLE);
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.video_layout_comment;
	}

	/**
	 * 加载封面
	 */
	public void loadCoverImage(String url, int res) {
		// Both values are stored for startWindowFullscreen to copy; res is only stored and is not
		// passed to Glide.
		this.mCoverOriginUrl = url;
		this.mDefaultRes = res;
		Glide.with(this)
				.load(url)
				.apply(RequestOptions.centerCropTransform())
				.into(mCoverImage);
	}

	@Override
	public GSYBaseVideoPlayer startWindowFullscreen(Context context,
			boolean actionBar, boolean statusBar) {
		GSYBaseVideoPlayer gsyBaseVideoPlayer = super.startWindowFullscreen(
				context, actionBar, statusBar);
		// The cast relies on the base class building the full-screen player as this subclass,
		// which is a separate view and so needs its cover loaded again.
		CommentVideo commentVideo = (CommentVideo) gsyBaseVideoPlayer;
		commentVideo.loadCoverImage(mCoverOriginUrl, mDefaultRes);
		return gsyBaseVideoPlayer;
	}

	@Override
	public void changeUiToPreparingShow() {
		super.changeUiToPreparingShow();
		//开始缓冲的时候显示封面
		setViewShowState(mThumbImageViewLayout, View.VISIBLE);
	}

	@Override
	protected void changeUiToCompleteShow() {
		// Hiding the bottom container after the base update keeps it hidden once playback has
		// finished.
		super.changeUiToCompleteShow();
		//播放完成后隐藏进度条
		setViewShowState(mBottomContainer, View.INVISIBLE);
	}
}
