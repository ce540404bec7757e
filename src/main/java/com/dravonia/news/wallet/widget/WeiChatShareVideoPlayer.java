/*
 * A video player built on StandardGSYVideoPlayer with its own layout, whose start button switches
 * between pause and play images. init looks up the button after the parent's init has run.
 * clickStartIcon updates the image after the parent has changed the play state.
 */
package com.dravonia.news.wallet.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.dravonia.news.R;

public class WeiChatShareVideoPlayer extends StandardGSYVideoPlayer {
    private ImageView startButton;

    public WeiChatShareVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public WeiChatShareVideoPlayer(Context context) {
        super(context);
    }

    public WeiChatShareVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_video_palyer_weichat_share;
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        startButton = findViewById(R.id.start);
        // An empty ColorDrawable is transparent, so the button shows only its image;
        // clickStartIcon sets it again after each click.
        startButton.setBackground(new ColorDrawable());
    }

    @Override
    protected void clickStartIcon() {
        super.clickStartIcon();
        // mCurrentState is read after super.clickStartIcon(), so the image matches the state the
        // click just produced; while playing, the loading spinner is also hidden.
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            startButton.setImageResource(R.drawable.video_pause);
            mLoadingProgressBar.setVisibility(GONE);
        } else {
            startButton.setImageResource(R.drawable.video_play);
        }
        startButton.setBackground(new ColorDrawable());
    }
}
