/*
 * Binds each News item to a feed row with an inline player, a comment count badge, an author
 * avatar and name, and follow, comment and share buttons. bindVideoItem sizes the player to 16:9
 * of the screen width, reconfigures the one shared option builder for the row, and builds it into
 * that row's player. The player's callbacks unmute it when it is prepared inline or goes
 * fullscreen, and mute it again on leaving fullscreen. Every button hands the clicked view and the
 * item's current list index to the item-child click listener, if one is set.
 */
package com.dravonia.news.ui.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.dravonia.news.utils.FormatUtils;
import com.dravonia.news.utils.GlideImageLoader;
import com.dravonia.news.utils.HeadImageUtils;
import com.dravonia.news.utils.ObjectUtils;
import com.dravonia.news.widget.video.CommentVideo;

import java.util.List;

/**
 * Binds News items to a feed row with an inline video player, a comment badge, an author avatar
 * and nickname, and follow, comment and share buttons.
 */
public class VideoAdapter extends BaseQuickAdapter {
    /**
     * Holds the player of the row bound last. The callbacks below use the player their own row
     * built, not this field.
     */
    private CommentVideo videoPlayer;
    /**
     * One builder is reused for every row; each bind sets the URL, play position and callback
     * again before build applies them to that row's player.
     */
    private GSYVideoOptionBuilder optionBuilder = new GSYVideoOptionBuilder();

    public VideoAdapter(List data) {
        super(0, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every data entry must be a News, or the cast throws.
        bindVideoItem(helper, (News) item);
    }

    protected void bindVideoItem(BaseViewHolder helper, News item) {

        if (!TextUtils.isEmpty(item.getTitle())) {
            helper.setGone(R.id.tv_item_summary, true);
            if (ObjectUtils.isNotEmpty(FormatUtils.decodeUrlEscapes(item.getTitle()))) {
            }
        }
        String url = item.getVideo();

        videoPlayer = helper.getView(R.id.videoplayer);
        final CommentVideo rowPlayer = videoPlayer;
        ViewGroup.LayoutParams layoutParams = videoPlayer.getLayoutParams();
        // -1 is MATCH_PARENT; the height is screen width times 9 / 16 in integer arithmetic, so a
        // width of 1080 gives 607.
        layoutParams.width = -1;
        layoutParams.height = CommonUtil.getScreenWidth(helper.itemView.getContext()) * 9 / 16;
        videoPlayer.setLayoutParams(layoutParams);
        videoPlayer.getTitleTextView().setText("");
        videoPlayer.initUIState();
        // The play tag and the adapter position at bind time are handed to the player along with
        // the URL, so each row's player carries its own position.
        optionBuilder.setIsTouchWiget(false)
                .setUrl(url)
                .setSetUpLazy(true)
                .setVideoTitle("")
                .setCacheWithPlay(true)
                .setRotateViewAuto(true)
                .setLockLand(true)
                .setPlayTag("VideoAdapter")
                .setShowFullAnimation(true)
                .setPlayPosition(helper.getAdapterPosition())
                .setStandardVideoAllCallBack(new VideoStateCallback() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        // Mute flow: being prepared while inline unmutes, entering fullscreen
                        // unmutes, and leaving fullscreen mutes again, so after a fullscreen round
                        // trip the inline video stays muted until the next inline onPrepared.
                        if (!rowPlayer.isIfCurrentIsFullscreen()) {
                            GSYVideoManager.instance().setNeedMute(false);
                        }
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        GSYVideoManager.instance().setNeedMute(true);
                    }

                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        super.onEnterFullscreen(url, objects);
                        GSYVideoManager.instance().setNeedMute(false);
                        // The inline title was cleared above, so the fullscreen player shows the
                        // first callback argument, cast to String, as its title.
                        rowPlayer.getCurrentPlayer().getTitleTextView().setText((String) objects[0]);
                    }
                }).build(videoPlayer);
        //标题颜色
        videoPlayer.getTitleTextView().setTextColor(Color.WHITE);
        //隐藏返回键
        videoPlayer.getBackButton().setVisibility(View.GONE);

        /**
         * 显示类型
         */
        GSYVideoType.setShowType(0);

        TextView tv_comment_count = helper.getView(R.id.tv_comment_count);
        // Shows 0 when the item has no NewsExpand.
        tv_comment_count.setText(String.valueOf(item.getNewsExpand() != null ? item.getNewsExpand().getCommentNum() : 0));
        // Posted so that the badge has been measured first. Negative top and right margins of half
        // its height and width pull it over the corner; a 40x20 badge gets a top margin of -10 and
        // a right margin of -20. Its parent must be a RelativeLayout for the cast to work.
        tv_comment_count.post(() -> {
            int width = tv_comment_count.getWidth();
            int height = tv_comment_count.getHeight();
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tv_comment_count.getLayoutParams();
            lp.setMargins(0, -(height / 2), -(width / 2), 0);
            tv_comment_count.setLayoutParams(lp);
        });
        ImageView sdv_avatar = helper.getView(R.id.sdv_avatar);
        // The avatar URL is built from the user index and the file seed, each turned into a
        // string.
        GlideImageLoader.getInstance().load(sdv_avatar, HeadImageUtils.getHeadImageUrl("" + item.getUser_idx(), "" + item.getFileseed()), 25);
        helper.setText(R.id.tv_nickname, item.getAuthor());

        // Each handler forwards only when an item-child listener is set. It passes the clicked
        // view and mData.indexOf(item), looked up at click time, so the index follows the item if
        // rows move; a removed item gives -1, and an item with an equal duplicate gives the first
        // match.
        helper.getView(R.id.sdv_avatar).setOnClickListener(v -> {
            if (getOnItemChildClickListener() != null) {
                getOnItemChildClickListener().onItemChildClick(VideoAdapter.this, helper.getView(R.id.sdv_avatar), mData.indexOf(item));
            }
        });
        helper.getView(R.id.tv_nickname).setOnClickListener(v -> {
            if (getOnItemChildClickListener() != null) {
                getOnItemChildClickListener().onItemChildClick(VideoAdapter.this, helper.getView(R.id.tv_nickname), mData.indexOf(item));
            }
        });
        helper.getView(R.id.sdv_avatar).setOnClickListener(v -> {
            if (getOnItemChildClickListener() != null) {
                getOnItemChildClickListener().onItemChildClick(VideoAdapter.this, helper.getView(R.id.sdv_avatar), mData.indexOf(item));
            }
        });
        helper.getView(R.id.tv_nickname).setOnClickListener(v -> {
            if (getOnItemChildClickListener() != null) {
                getOnItemChildClickListener().onItemChildClick(VideoAdapter.this, helper.getView(R.id.tv_nickname), mData.indexOf(item));
            }
        });
        // Follow, comment and share use the same forwarding; the listener tells them apart by the
        // view passed.
        helper.getView(R.id.chktv_follow).setOnClickListener(v -> {
            if (getOnItemChildClickListener() != null) {
                getOnItemChildClickListener().onItemChildClick(VideoAdapter.this, helper.getView(R.id.chktv_follow), mData.indexOf(item));
            }
        });
        helper.getView(R.id.fly_comment).setOnClickListener(v -> {
            if (getOnItemChildClickListener() != null) {
                getOnItemChildClickListener().onItemChildClick(VideoAdapter.this, helper.getView(R.id.fly_comment), mData.indexOf(item));
            }
        });
        helper.getView(R.id.fly_share).setOnClickListener(v -> {
            if (getOnItemChildClickListener() != null) {
                getOnItemChildClickListener().onItemChildClick(VideoAdapter.this, helper.getView(R.id.fly_share), mData.indexOf(item));
            }
        });
    }
}
