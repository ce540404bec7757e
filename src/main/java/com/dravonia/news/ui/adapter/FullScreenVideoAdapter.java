/*
 * Binds video rows. Each row's CommentVideo is sized to a 16:9 box across the screen width,
 * configured through one shared GSYVideoOptionBuilder, and given a comment-count badge. The video
 * source is picked by adapter position. The callbacks unmute when a video is prepared inline or
 * enters full screen, and mute again on leaving full screen. Items are cast to News, so every item
 * in the data must be a News.
 */
package com.dravonia.news.ui.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.dravonia.news.R;
import com.dravonia.news.bean.News;
import com.dravonia.news.ui.callback.VideoStateCallback;
import com.dravonia.news.widget.video.CommentVideo;

import java.util.Random;

public class FullScreenVideoAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    private CommentVideo videoPlayer;

    /**
     * One builder serves all rows, so every option is set again on each bind; otherwise values
     * from the previous row would carry over.
     */
    private GSYVideoOptionBuilder videoOptionBuilder;

    protected FullScreenVideoAdapter() {
        super(0);
        videoOptionBuilder = new GSYVideoOptionBuilder();
    }

    @Override protected void convert(BaseViewHolder holder, Object object) {
        bindVideo(holder, (News) object);
    }

    protected void bindVideo(BaseViewHolder holder, News news){
        // Positions 0 to 4 each get a fixed address, and any later row gets an empty string.
        String url = holder.getAdapterPosition() == 0 ? "http://video.idongrong.com/lhemmeoaUkCZdFrgeR6WQTZBx1WK_compress_L1.mp4" :
            holder.getAdapterPosition() == 1 ? "http://video.idongrong.com/17876_7c94072fa588d579a2cf6626d94a1d83.mp4" :
                holder.getAdapterPosition() == 2 ? "http://video.idongrong.com/liSWr-kPOugAu7jwDQe-sdY3juHJ_compress_L1.mp4" :
                    holder.getAdapterPosition() == 3 ? "https://res.exexm.com/cw_145225549855002" :
                        holder.getAdapterPosition() == 4 ? "http://9890.vod.myqcloud.com/9890_4e292f9a3dd011e6b4078980237cc3d3.f20.mp4" : "";
        // The field holds the most recently bound row's player. The callbacks below read this
        // row's own player when they fire.
        videoPlayer = holder.getView(R.id.videoplayer);
        final CommentVideo rowPlayer = videoPlayer;
        ViewGroup.LayoutParams layoutParams = videoPlayer.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Height is 9/16 of the screen width using integer math; a 1080 px screen gives 9720/16 =
        // 607.
        layoutParams.height = CommonUtil.getScreenWidth(holder.itemView.getContext()) * 9 / 16;
        videoPlayer.setLayoutParams(layoutParams);
        videoPlayer.getTitleTextView().setText("我是一个大标题标题");
        videoPlayer.initUIState();

        videoOptionBuilder.setIsTouchWiget(false)
                .setUrl(url)
                .setSetUpLazy(true)
                .setVideoTitle("我是一个大标题标题")
                .setCacheWithPlay(true)
                .setRotateViewAuto(true)
                .setLockLand(true)
                .setPlayTag("VideoAdapter")
                .setShowFullAnimation(true)
                .setPlayPosition(holder.getAdapterPosition())
                .setStandardVideoAllCallBack(new VideoStateCallback() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        // A video prepared inline plays with sound; one prepared while already
                        // full screen leaves the mute flag unchanged.
                        if (!rowPlayer.isIfCurrentIsFullscreen()) {
                            GSYVideoManager.instance().setNeedMute(false);
                        }
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        // Leaving full screen mutes again; entering full screen unmutes.
                        GSYVideoManager.instance().setNeedMute(true);
                    }

                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        super.onEnterFullscreen(url, objects);
                        GSYVideoManager.instance().setNeedMute(false);
                        // objects[0] is taken as the title string. It is set on getCurrentPlayer
                        // because that is the player shown full screen.
                        rowPlayer.getCurrentPlayer().getTitleTextView().setText((String) objects[0]);
                    }

                }).build(videoPlayer);


        videoPlayer.getTitleTextView().setTextColor(Color.WHITE);
        videoPlayer.getBackButton().setVisibility(View.GONE);

        // This is a static setting shared by all players, and it is reapplied on every bind.
        GSYVideoType.setShowType(0);
        final TextView textView = holder.getView(R.id.tv_comment_count);
        // The badge shows a random number from 0 to 9999.
        textView.setText(String.valueOf(new Random().nextInt(10000)));
        // Posted so it runs after layout, when the badge has a measured size. The negative margins
        // move it up by half its height and past the right edge by half its width; for example, a
        // 40x20 badge gets top -10 and right -20.
        textView.post(() -> {
            int width = textView.getWidth();
            int height = textView.getHeight();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) textView.getLayoutParams();
            params.setMargins(0, -(height / 2), -(width / 2), 0);
            textView.setLayoutParams(params);
        });

    }
}
