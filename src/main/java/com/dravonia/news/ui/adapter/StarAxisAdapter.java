/*
 * Binds each star-axis blog post in a RecyclerView to its row: title, author, time, like and
 * comment counts, avatar, and a media area chosen by the post's layout type (video, single
 * picture, picture grid or text). convert casts each item to StarBlog.BlogContent and hands it to
 * bindItem, which runs the section binders and then sets up the media. Rows form a vertical
 * timeline: bindTimeline compares each post's day with the previous item in mData to decide
 * whether the row opens a new day node or continues a plain line. Button, avatar, title and
 * fullscreen taps go to the base adapter's item-child listener with the row position, while
 * picture and video taps are relayed to childViewClickListener.
 */
package com.dravonia.news.ui.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.dravonia.news.utils.DeviceUtils;
import com.dravonia.news.utils.GlideImageLoader;
import com.dravonia.news.utils.HeadImageUtils;
import com.dravonia.news.utils.ObjectUtils;
import com.dravonia.news.widget.SelectableRoundedImageView;
import com.dravonia.news.widget.StarBgLayout;
import com.dravonia.news.widget.StarContentLayout;

import java.util.ArrayList;
import java.util.List;

public class StarAxisAdapter extends BaseQuickAdapter {
    /**
     * Receives picture and video taps relayed from each row's StarContentLayout; the relay in
     * bindItem calls it without a null check, so it has to be set through
     * setChildViewClickListener before media rows are tapped.
     */
    private StarContentLayout.ChirldViewClickListener childViewClickListener;
    /**
     * Also passed as the play tag for every row's video player.
     */
    public static final String TAG = StarAxisAdapter.class.getSimpleName();
    /**
     * Gates the inline player setup in bindVideo; while false, video rows only get a cover picture
     * URL.
     */
    private boolean useVideoPlayer;

    public void setChildViewClickListener(StarContentLayout.ChirldViewClickListener childViewClickListener) {
        this.childViewClickListener = childViewClickListener;
    }

    @Override
    protected void convert(BaseViewHolder holder, Object object) {
        // Every item must be a StarBlog.BlogContent; any other type throws ClassCastException
        // here.
        bindItem(holder, (StarBlog.BlogContent) object);
    }

    protected void bindItem(BaseViewHolder holder, StarBlog.BlogContent content) {
        StarBgLayout bgLayout = holder.getView(R.id.star_bg_layout);
        CardView cardTimeLine = holder.getView(R.id.card_time_star_axis);
        bindTitle(holder, content);
        bindShareButton(holder, content);
        bindCommentButton(holder, content);
        bindZanButton(holder, content);
        loadHeadImage(holder, content);
        StarContentLayout contentLayout = holder.getView(R.id.star_content_layout);
        // The holder may still show a recycled post, so the content layout is cleared before this
        // post's media and listener are set.
        contentLayout.clear();
        // The relay is a closure over this row's content, so each recycled row reports data from
        // the post it currently shows rather than what the layout passes in.
        contentLayout.setChirldViewClickListener(new StarContentLayout.ChirldViewClickListener() {
            @Override
            public void onBigPicClick(View view, List<String> urls, List<View> animationViews, int pageIndex, int itemType) {
        // Passes the first cover's height and width, or 0 for each when the post has no covers, as
        // the last two arguments in place of pageIndex and itemType.
        childViewClickListener.onBigPicClick(view, urls, animationViews, ObjectUtils.isNotEmptyCollection(content.getCover())?content.getCover().get(0).getHeight():0, ObjectUtils.isNotEmptyCollection(content.getCover())?content.getCover().get(0).getWidth():0);
            }

            @Override
            public void onSmallPicClick(View view, List<String> urls, int pageIndex, List<View> animationViews, @Nullable List<StarBlog.BlogCover> videos) {
                // The videos argument from the layout is discarded and this post's full cover list
                // is sent instead.
                videos = content.getCover();
                childViewClickListener.onSmallPicClick(view, urls, pageIndex, animationViews, videos);
            }

            @Override
            public void onVideoPicClick(View view, String video, @Nullable StarBlog.BlogContent clickedContent) {
                // Reports this row's post rather than the clickedContent argument.
                childViewClickListener.onVideoPicClick(view, video, content);
            }
        });
        // The position is read when the card is tapped, not when it was bound, so it stays correct
        // after items shift.
        holder.getView(R.id.card_content_star_axis).setOnClickListener(view ->
                getOnItemClickListener().onItemClick(this, view, holder.getAdapterPosition()));
        bindTimeline(holder, content, bgLayout, cardTimeLine);
        // A layout value matching none of the four cases leaves the content layout as cleared
        // above.
        switch (content.getLayout()) {
            case News.STAR_ANIXS_VIDEO: // 视频类型
                b.a(true, contentLayout);
                bindVideo(holder, content, contentLayout);
                break;
            case News.STAR_ANIXS_SINGLE_PIC: // 单图类型
                b.a(true, contentLayout);
                if (ObjectUtils.isNotEmpty(content) && ObjectUtils.isNotEmptyCollection(content.getCover())) {
                    String url = content.getCover().get(0).getUrl();
                    // The extension check is case-sensitive and covers only these spellings: a URL
                    // ending in Jpg or png matches neither branch and gets no content type here,
                    // yet is still passed to setBigPicUrl.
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
                // Collects each cover's URL in cover order for the picture grid.
                for (StarBlog.BlogCover cover : content.getCover()) {
                    urls.add(cover.getUrl());
                }
                contentLayout.setContentType(StarContentLayout.ContentType.SMALL_PICS);
                contentLayout.setSmallPicUrls(urls);
                break;
            case News.NEWS_TYPE_TEXT: // 文字类型
                // Text posts get no content type or media URL, so the content layout keeps its
                // cleared state.
                b.a(false, contentLayout);
                break;
        }
    }


    private void loadHeadImage(BaseViewHolder holder, StarBlog.BlogContent content) {
        // The user index and file seed are turned into strings by concatenating an empty string
        // before the avatar URL is built.
        String headImageUrl = HeadImageUtils.getHeadImageUrl(content.getUser_idx() + "", content.getFileseed() + "");
        // The size is 50 dp converted to pixels for the current screen density.
        GlideImageLoader.getInstance().load((ImageView) holder.getView(R.id.iv_blog_head_star_axis), headImageUrl, DeviceUtils.dpToPx(mContext, 50.0F));
        holder.getView(R.id.iv_blog_head_star_axis).setOnClickListener(view -> handleChildClick(view, holder));
    }

    /**
     * 设置动态视频部分
     *
     * @param holder
     * @param content
     * @param contentLayout
     */
    private void bindVideo(BaseViewHolder holder, StarBlog.BlogContent content, StarContentLayout contentLayout) {
        // The cover URL falls back to an empty string when there is no cover or the first cover's
        // URL is null, so setVideoPicUrl never receives null from here.
        contentLayout.setContentType(StarContentLayout.ContentType.VIDEO);
        if (ObjectUtils.isNotEmptyCollection(content.getCover())) {
            if (content.getCover().get(0).getUrl() != null) {
                contentLayout.setVideoPicUrl(content.getCover().get(0).getUrl());
            } else {
                contentLayout.setVideoPicUrl("");
            }
        } else {
            contentLayout.setVideoPicUrl("");
        }
        // Inline playback is set up only when enabled and the layout's first child is a GSY
        // standard player; otherwise the row shows just the cover set above.
        if (useVideoPlayer && contentLayout.getChildAt(0) instanceof StandardGSYVideoPlayer) {
            StandardGSYVideoPlayer player = (StandardGSYVideoPlayer) contentLayout.getChildAt(0);
            //增加封面
            SelectableRoundedImageView imageView = new SelectableRoundedImageView(holder.itemView.getContext());
            imageView.setCornerRadiiDP(5, 5, 5, 5);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (ObjectUtils.isNotEmptyCollection(content.getCover()) && content.getCover().get(0).getUrl() != null) {
                GlideImageLoader.getInstance().loadWithTransform(imageView, content.getCover().get(0).getUrl(), 5, GlideCornerRound.CornerType.ALL);
            } else {
                imageView.setImageResource(R.drawable.bg_loading_default);
            }
            player.getThumbImageViewLayout().setVisibility(View.VISIBLE);
            GSYVideoOptionBuilder builder = new GSYVideoOptionBuilder();
            // Loading is deferred until play, and the play tag together with the adapter position
            // identifies this row's playback to the video manager.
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

                            // Inline playback starts muted; muting is skipped only when
                            // preparation finishes while already fullscreen.
                            if (!player.isIfCurrentIsFullscreen()) {
                                //静音
                                GSYVideoManager.instance().setNeedMute(true);
                            }
                        }

                        @Override
                        public void onQuitFullscreen(String url, Object... objects) {
                            super.onQuitFullscreen(url, objects);
                            // Sound is cut again on leaving fullscreen, so playback back in the
                            // list is muted.
                            GSYVideoManager.instance().setNeedMute(true);
                        }

                        @Override
                        public void onEnterFullscreen(String url, Object... objects) {
                            super.onEnterFullscreen(url, objects);
                            // Fullscreen turns sound on and shows the first extra callback
                            // argument as the title, which must be a String or the cast throws.
                            GSYVideoManager.instance().setNeedMute(false);
                            player.getCurrentPlayer().getTitleTextView()
                                    .setText((String) objects[0]);
                        }
                    })
                    .build(player);
            // View.setOnClickListener replaces the button's previous listener, so fullscreen taps
            // are reported as item-child clicks.
            player.getFullscreenButton().setOnClickListener(view -> handleChildClick(view, holder));
        }
    }

    /**
     * 设置时间轴部分
     *
     * @param holder
     * @param content
     * @param bgLayout
     * @param cardTimeLine
     */
    private void bindTimeline(BaseViewHolder holder, StarBlog.BlogContent content, StarBgLayout bgLayout, CardView cardTimeLine) {
        // pubtime must hold a day part and a time part separated by a space, the time optionally
        // followed by a dot and a fraction; without a space the [1] index below throws.
        String pubTime = content.getPubtime();
        String timeYMD = pubTime.split(" ")[0];
        String date = FormatUtils.parseDate(timeYMD);
        // The weekday label comes from the day part after FormatUtils.parseDate reformats it.
        String time = com.luck.picture.lib.tools.DateUtils.getWeek(date);
        if (FormatUtils.doubleDecodeUrl(content.getAuthor()) != null) {
            String authorname = "";
            // Names longer than 6 characters are cut to their first 7 plus "...": a 10-character
            // name shows 7 characters and the ellipsis, while one of 6 or fewer is shown whole.
            if (FormatUtils.doubleDecodeUrl(content.getAuthor()).length() > 6) {
                authorname = FormatUtils.doubleDecodeUrl(content.getAuthor()).substring(0, 7) + "...";
            } else {
                authorname = FormatUtils.doubleDecodeUrl(content.getAuthor());
            }
            holder.setText(R.id.tv_blog_author_star_axis, authorname);
        }
        // Keeps the time part up to its first dot, so 08:30:15.0 is shown as 08:30:15 followed by
        // the source label.
        String timeAhours = pubTime.split(" ")[1].split("[.]")[0] + " 来自微博";
        holder.setText(R.id.tv_time_hour_source_star_axis, timeAhours);
        // The first row always opens a day, with a border background, a visible dot card and an 18
        // dp top margin; every later row gets a 14 dp margin.
        if (holder.getAdapterPosition() == 0) { // 第一个显示上面的线
            bgLayout.setBackType(StarBgLayout.BackType.ONBORDER);
            cardTimeLine.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) cardTimeLine.getLayoutParams();
            if (lp != null) {
                lp.topMargin = DeviceUtils.dpToPx(cardTimeLine.getContext(), 18.0F);
                cardTimeLine.setLayoutParams(lp);
            }
        } else {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) cardTimeLine.getLayoutParams();
            if (lp != null) {
                lp.topMargin = DeviceUtils.dpToPx(cardTimeLine.getContext(), 14.0F);
                cardTimeLine.setLayoutParams(lp);
            }
            // When the holder's position does not hold this exact object, the post's index in
            // mData is used instead; index 0 or -1 (not found) leaves the background and dot card
            // as they were.
            if (mData.get(holder.getAdapterPosition()) == content) {
                updateTimelineBackground(holder.getAdapterPosition(), bgLayout, cardTimeLine, timeYMD);
            } else {
                int position = mData.indexOf(content);
                if (position > 0) {
                    updateTimelineBackground(position, bgLayout, cardTimeLine, timeYMD);
                }
            }
        }
        holder.setText(R.id.tv_time_star_axis, timeYMD + " " + time);
    }

    private void updateTimelineBackground(int position, StarBgLayout bgLayout, CardView cardTimeLine, String timeYMD) {
        // Compares the day part of the previous item's pubtime with this one, so position must be
        // at least 1. On the same day the plain center line is used and the dot card hidden, so
        // one day's posts share a single node; a new day gets a node and shows the card.
        if (((StarBlog.BlogContent) mData.get(position - 1)).getPubtime().split(" ")[0].equals(timeYMD)) {
            bgLayout.setBackType(StarBgLayout.BackType.CENTERNORMAL);
            //隐藏小圆点
            cardTimeLine.setVisibility(View.GONE);
        } else {
            bgLayout.setBackType(StarBgLayout.BackType.CENTERNODE);
            //显示小圆点
            cardTimeLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置动态标题内容
     *
     * @param holder
     * @param content
     */
    private void bindTitle(BaseViewHolder holder, StarBlog.BlogContent content) {
        TextView textView = holder.getView(R.id.tv_content_star_axis);
        // Title taps are reported as item-child clicks.
        textView.setOnClickListener(view -> handleChildClick(view, holder));
        // Weibo posts go through parseJsonContent and others through doubleDecodeUrl; both first
        // drop the literal sequences %5cr and %5cn (a percent-encoded backslash followed by r or
        // n). A null result leaves the view's current text.
        if (content.getS_id() == News.SOURCE_TYPE_WEIBO) {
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
        // The selected state and the count color follow the liked flag: color_ff6477 when liked,
        // color_999999 otherwise.
        zanButton.setSelected(content.isLiked());
        zanButton.setImageResource(content.isLiked() ? R.drawable.star_heart_red : R.drawable.star_heart_normal);
        zanButton.setImageResource(R.drawable.selector_zan_bg_star_axis);
        holder.setText(R.id.tv_zan_count_star_axis, String.valueOf(content.getZanCount()));
        holder.setTextColor(R.id.tv_zan_count_star_axis, mContext.getResources().getColor(content.isLiked() ? R.color.color_ff6477 : R.color.color_999999));
        // A tap anywhere on the like layout is reported with the heart icon as the clicked view,
        // so listeners see the icon's id, not the layout's.
        holder.getView(R.id.layout_btn_zan).setOnClickListener(v -> handleChildClick(holder.getView(R.id.iv_zan_star_axis), holder));
    }

    private void bindCommentButton(BaseViewHolder holder, StarBlog.BlogContent content) {
        holder.getView(R.id.layout_btn_comment).setOnClickListener(view -> handleChildClick(view, holder));
        holder.setText(R.id.tv_comment_count_star_axis, String.valueOf(content.getCommentCount()));
    }

    private void handleChildClick(View view, BaseViewHolder holder) {
        // Uses the holder's position at click time; with no item-child listener registered the
        // click is dropped.
        if (getOnItemChildClickListener() != null) {
            getOnItemChildClickListener().onItemChildClick(this, view, holder.getAdapterPosition());
        }
    }

    protected StarAxisAdapter() {
        // Passes 0 as the item layout resource id to the base adapter.
        super(0);
    }
}
