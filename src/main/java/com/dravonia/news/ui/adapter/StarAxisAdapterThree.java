/*
 * Binds star-axis blog posts to rows inflated from item_star_axis_two, with the same section and
 * media handling as StarAxisAdapter but no timeline: bindAuthorAndSource only sets the author name
 * and the time text. convert casts each item to StarBlog.BlogContent, and bindItem runs the
 * section binders before choosing the media by layout type. updateLiked and updateCommentCount let
 * callers change a post in mData by its c_id and redraw just that row. useVideoPlayer starts false
 * and has no setter in this class, so video rows show only a cover.
 */
package com.dravonia.news.ui.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.obsessive.library.c.b;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.dravonia.news.bean.News;
import com.dravonia.news.R;
import com.dravonia.news.bean.staraxis.StarBlog;
import com.dravonia.news.glide.GlideCornerRound;
import com.dravonia.news.ui.callback.VideoStateCallback;
import com.dravonia.news.utils.FormatUtils;
import com.dravonia.news.utils.GlideImageLoader;
import com.dravonia.news.utils.HeadImageUtils;
import com.dravonia.news.utils.ObjectUtils;
import com.dravonia.news.widget.SelectableRoundedImageView;
import com.dravonia.news.widget.StarContentLayout;

import java.util.ArrayList;
import java.util.List;

public class StarAxisAdapterThree extends BaseQuickAdapter {

    public static final String TAG = StarAxisAdapterThree.class.getSimpleName();
    /**
     * Receives relayed picture and video taps; the relay calls it without a null check, so set it
     * before media rows are tapped.
     */
    private StarContentLayout.ChirldViewClickListener childViewClickListener;
    /**
     * Gates inline player setup in bindVideo.
     */
    private boolean useVideoPlayer=false;

    @Override
    protected void convert(BaseViewHolder holder, Object object) {
        bindItem(holder, (StarBlog.BlogContent) object);
    }

    @SuppressLint("UseSparseArrays")
    public StarAxisAdapterThree(@Nullable List data) {
        super(R.layout.item_star_axis_two, data);
    }

    public void setChildViewClickListener(StarContentLayout.ChirldViewClickListener childViewClickListener) {
        this.childViewClickListener = childViewClickListener;
    }

    public void updateLiked(long cid, boolean isLiked) {
        // Scans mData for the first post with the given c_id, sets its liked flag and moves its
        // like count by one, then redraws only that row; with no match nothing changes. For
        // example, a count of 12 becomes 13 on a like, and calling twice with true makes it 14.
        for (StarBlog.BlogContent contentBean : (List<StarBlog.BlogContent>) mData) {
            if (contentBean.getC_id() == cid) {
                contentBean.setLiked(isLiked);
                if (isLiked){
                    contentBean.setZanCount(contentBean.getZanCount()+1);
                }else {
                    contentBean.setZanCount(contentBean.getZanCount()-1);
                }
                notifyItemChanged(mData.indexOf(contentBean));
                return;
            }
        }
    }
    public void updateCommentCount(long cid, int cnt) {
        // Only the first post with the given c_id is examined; its row is redrawn only when the
        // count actually differs, and the scan stops at that post either way.
        for (StarBlog.BlogContent contentBean : (List<StarBlog.BlogContent>) mData) {
            if (contentBean.getC_id() == cid) {
                if (contentBean.getCommentCount()!=cnt){
                    contentBean.setCommentCount(cnt);
                    notifyItemChanged(mData.indexOf(contentBean));
                }
                return;
            }
        }
    }

    protected void bindItem(BaseViewHolder holder, StarBlog.BlogContent content) {
        bindTitle(holder, content);
        bindShareButton(holder, content);
        bindCommentButton(holder, content);
        bindZanButton(holder, content);
        loadHeadImage(holder, content);
        StarContentLayout contentLayout = holder.getView(R.id.star_content_layout);
        // The holder may hold a recycled post, so the layout is cleared before new media and
        // listeners are set.
        contentLayout.clear();
        contentLayout.setChirldViewClickListener(new StarContentLayout.ChirldViewClickListener() {
            @Override
            public void onBigPicClick(View view, List<String> urls, List<View> animationViews, int pageIndex, int itemType) {
                // Passes the first cover's height and width, or 0 for each when there are no
                // covers, in the pageIndex and itemType positions.
                childViewClickListener.onBigPicClick(view, urls, animationViews ,ObjectUtils.isNotEmptyCollection(content.getCover())?content.getCover().get(0).getHeight():0, ObjectUtils.isNotEmptyCollection(content.getCover())?content.getCover().get(0).getWidth():0);
            }

            @Override
            public void onSmallPicClick(View view, List<String> urls, int pageIndex, List<View> animationViews, @Nullable List<StarBlog.BlogCover> videos) {
                // The layout's videos argument is replaced by this post's full cover list.
                videos = content.getCover();
                childViewClickListener.onSmallPicClick(view, urls, pageIndex, animationViews, videos);
            }

            @Override
            public void onVideoPicClick(View view, String video, @Nullable StarBlog.BlogContent clickedContent) {
                // Reports this row's post, not the clickedContent argument.
                childViewClickListener.onVideoPicClick(view, video, content);
            }
        });

        holder.getView(R.id.card_content_star_axis).setOnClickListener(view ->
                getOnItemClickListener().onItemClick(this, view, holder.getAdapterPosition()));
        bindAuthorAndSource(holder,content);
        switch (content.getLayout()) {
            case News.STAR_ANIXS_VIDEO: // 视频类型
                b.a(true, contentLayout);
                bindVideo(holder, content, contentLayout);
                break;
            case News.STAR_ANIXS_SINGLE_PIC: // 单图类型
                b.a(true, contentLayout);
                if (ObjectUtils.isNotEmpty(content) && ObjectUtils.isNotEmptyCollection(content.getCover())) {
                    String url = content.getCover().get(0).getUrl();
                    // The extension match is case-sensitive; other endings set no content type
                    // here, but the URL still reaches setBigPicUrl.
                    if ((url.endsWith("jpg")||url.endsWith("jpeg")||url.endsWith("JPG")||url.endsWith("JPEG"))){
                        contentLayout.setContentType(StarContentLayout.ContentType.BIG_PIC);
                    }else if(url.endsWith("gif")||url.endsWith("GIF")){
                        contentLayout.setContentType(StarContentLayout.ContentType.BIG_GIF);
                    }
                    contentLayout.setBigPicUrl(url);
                }
                break;
            case News.STAR_ANIXS_PICS: // 多图类型
                b.a(true, contentLayout);
                ArrayList<String> urls = new ArrayList<>();
                for (StarBlog.BlogCover cover : content.getCover()) {
                    urls.add(cover.getUrl());
                }
                contentLayout.setContentType(StarContentLayout.ContentType.SMALL_PICS);
                contentLayout.setSmallPicUrls(urls);
                break;
            case News.NEWS_TYPE_TEXT: // 文字类型
                b.a(false, contentLayout);
                break;
        }
    }


    private void loadHeadImage(BaseViewHolder holder, StarBlog.BlogContent content) {
        String headImageUrl = HeadImageUtils.getHeadImageUrl(content.getUser_idx()+"",content.getFileseed()+"");
        // The loader gets a size of 43, 1.0F and the color #FCDFE7 as extra arguments.
        GlideImageLoader.getInstance().load((ImageView)holder.getView(R.id.iv_blog_head_star_axis),headImageUrl, 43, 1.0F, Color.parseColor("#FCDFE7"));
        holder.getView(R.id.iv_blog_head_star_axis).setOnClickListener(view -> handleChildClick(view, holder));
    }
    /**
     * 设置动态视频部分
     * @param holder
     * @param content
     * @param contentLayout
     */
    private void bindVideo(BaseViewHolder holder, StarBlog.BlogContent content, StarContentLayout contentLayout) {
        contentLayout.setContentType(StarContentLayout.ContentType.VIDEO);
        // The cover URL falls back to an empty string when there is no cover or its URL is null.
        if (ObjectUtils.isNotEmptyCollection(content.getCover())){
            if(content.getCover().get(0).getUrl() != null){
                contentLayout.setVideoPicUrl(content.getCover().get(0).getUrl());
            }else {
                contentLayout.setVideoPicUrl("");
            }
        }else {
            contentLayout.setVideoPicUrl("");
        }
        // The player is configured only when enabled and the first child is a GSY standard player.
        if (useVideoPlayer && contentLayout.getChildAt(0) instanceof StandardGSYVideoPlayer){
            StandardGSYVideoPlayer player=(StandardGSYVideoPlayer)contentLayout.getChildAt(0);
            //增加封面
            SelectableRoundedImageView imageView = new SelectableRoundedImageView(holder.itemView.getContext());
            imageView.setCornerRadiiDP(5, 5, 5, 5);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if(ObjectUtils.isNotEmptyCollection(content.getCover()) && content.getCover().get(0).getUrl() != null){
                GlideImageLoader.getInstance().loadWithTransform(imageView,content.getCover().get(0).getUrl(),5, GlideCornerRound.CornerType.ALL);
            }else{
                imageView.setImageResource(R.drawable.bg_loading_default);
            }
            player.getThumbImageViewLayout().setVisibility(View.VISIBLE);
            GSYVideoOptionBuilder builder = new GSYVideoOptionBuilder();
            // Loading is deferred until play; the play tag and adapter position identify this
            // row's playback to the video manager.
            builder.setIsTouchWiget(false)
                    .setUrl(content.getVideo())
                    .setSetUpLazy(true)
                    .setThumbImageView(imageView)
                    .setCacheWithPlay(true)
                    .setRotateViewAuto(true)
                    .setLockLand(true)
                    .setPlayTag(TAG)
                    .setShowFullAnimation(true)
                    .setNeedLockFull(true)
                    .setPlayPosition(holder.getAdapterPosition())
                    .setVideoAllCallBack(new VideoStateCallback() {
                        @Override
                        public void onPrepared(String url, Object... objects) {
                            super.onPrepared(url, objects);

                            // Inline playback starts muted unless already fullscreen when
                            // prepared.
                            if(!player.isIfCurrentIsFullscreen()){
                                //静音
                                GSYVideoManager.instance().setNeedMute(true);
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
                            // Fullscreen turns sound on and shows the first extra callback
                            // argument, cast to String, as the title.
                            GSYVideoManager.instance().setNeedMute(false);
                            player.getCurrentPlayer().getTitleTextView().setText((String)objects[0]);
                        }
                    })
                    .build(player);
            player.getFullscreenButton().setOnClickListener(view -> handleChildClick(view, holder));
        }
    }
    private void bindAuthorAndSource(BaseViewHolder holder, StarBlog.BlogContent content) {
        String pubTime=content.getPubtime();
        // pubtime must contain a space separating the day part from the time, or the [1] index
        // below throws.
        String timeYMD = pubTime.split(" ")[0];
        String date = FormatUtils.parseDate(timeYMD);
        String time = com.luck.picture.lib.tools.DateUtils.getWeek(date);
        if (FormatUtils.doubleDecodeUrl(content.getAuthor())!=null) {
            String authorname = "";
            // Names longer than 6 characters show their first 7 plus "..."; shorter ones are shown
            // whole.
            if (FormatUtils.doubleDecodeUrl(content.getAuthor()).length() > 6) {
                authorname = FormatUtils.doubleDecodeUrl(content.getAuthor()).substring(0, 7) + "...";
            } else {
                authorname = FormatUtils.doubleDecodeUrl(content.getAuthor());
            }
            holder.setText(R.id.tv_blog_author_star_axis, authorname);
        }
        // The time keeps only what precedes its first dot, with the source label appended.
        String timeAhours = pubTime.split(" ")[1].split("[.]")[0] + " 来自微博";
        holder.setText(R.id.tv_time_hour_source_star_axis, timeAhours);
    }



    /**
     * 设置动态标题内容
     * @param holder
     * @param content
     */
    private void bindTitle(BaseViewHolder holder, StarBlog.BlogContent content) {
        TextView textView = holder.getView(R.id.tv_content_star_axis);
        textView.setOnClickListener(view -> handleChildClick(view, holder));
        // Both branches strip the literal %5cr and %5cn sequences first; a null decode result
        // leaves the existing text.
        if (content.getS_id()== News.SOURCE_TYPE_WEIBO) {
            String miniContent = FormatUtils.parseJsonContent(content.getTitle().replaceAll("%5cr", "").replaceAll("%5cn", ""));
            if (miniContent != null) {
                textView.setText(miniContent);
            }
        } else {
            String Content = FormatUtils.doubleDecodeUrl(content.getTitle().replaceAll("%5cr", "").replaceAll("%5cn", ""));
            if (Content != null) {
                textView.setText(Content);
            }
        }
    }


    private void bindShareButton(BaseViewHolder holder, StarBlog.BlogContent content) {
        holder.getView(R.id.layout_btn_share).setOnClickListener(view -> handleChildClick(view, holder));
    }

    private void bindZanButton(BaseViewHolder holder, StarBlog.BlogContent content) {
        ImageView zanButton = holder.getView(R.id.iv_zan_star_axis);
        // The selected state and the count color follow the liked flag.
        zanButton.setSelected(content.isLiked());
        zanButton.setImageResource(content.isLiked()? R.drawable.star_heart_red:R.drawable.star_heart_normal);
        zanButton.setImageResource(R.drawable.selector_zan_bg_star_axis);
        holder.setText(R.id.tv_zan_count_star_axis, String.valueOf(content.getZanCount()));
        holder.setTextColor(R.id.tv_zan_count_star_axis, mContext.getResources().getColor(content.isLiked() ? R.color.color_ff6477 : R.color.color_999999));
        // Like-layout taps are reported with the heart icon as the clicked view.
        holder.getView(R.id.layout_btn_zan).setOnClickListener(v -> handleChildClick(holder.getView(R.id.iv_zan_star_axis), holder));
    }

    private void bindCommentButton(BaseViewHolder holder, StarBlog.BlogContent content) {
        holder.getView(R.id.layout_btn_comment).setOnClickListener(view -> handleChildClick(view, holder));
        holder.setText(R.id.tv_comment_count_star_axis, String.valueOf(content.getCommentCount()));
    }

    private void handleChildClick(View view, BaseViewHolder holder) {
        // Uses the holder's position at click time; the click is dropped when no item-child
        // listener is registered.
        if (getOnItemChildClickListener() != null) {
            getOnItemChildClickListener().onItemChildClick(this, view, holder.getAdapterPosition());
        }
    }
}
