/*
 * Binds a feed of blog items into rows with a blurred, color-masked background and a head bar that
 * stays pinned to the top of the list while its row scrolls past. For each row, bindItemContent
 * fills texts, buttons and pictures, then loads the cover (or the author's head image) with Glide
 * and blurs it on the shared blur executor. It then registers a per-position scroll listener that
 * calls syncHeadPosition, which in turn calls adjustHeadOffset to move the head bar. Scroll
 * listeners, pending blur tasks and the attached RecyclerView are shared adapter state, and
 * recycleItem or onDetachedFromRecyclerView undo them. Like and comment updates set needsRebind so
 * that rebinding the first visible row measures the head from the saved headScreenTop instead of
 * the live row position.
 */
package com.dravonia.news.ui.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.obsessive.library.c.b;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dravonia.news.bean.News;
import com.dravonia.news.R;
import com.dravonia.news.bean.staraxis.StarBlog;
import com.bumptech.glide.Glide;
import com.dravonia.news.utils.BitmapUtils;
import com.dravonia.news.utils.DeviceUtils;
import com.dravonia.news.utils.FormatUtils;
import com.dravonia.news.utils.GlideImageLoader;
import com.dravonia.news.utils.HeadImageUtils;
import com.dravonia.news.utils.ObjectUtils;
import com.dravonia.news.utils.ThreadPoolHelper;
import com.dravonia.news.widget.StarContentLayoutThree;
import com.dravonia.news.widget.parallax.ScrollParallaxImageView;
import com.dravonia.news.widget.parallax.parallaxstyle.VerticalHeadMovingStyle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ThreadPoolExecutor;

public class StarAxisAdapterTwo extends BaseQuickAdapter {
    /**
     * Used as the Glide context and to post blurred bitmaps back to the UI thread.
     */
    private final Activity activity;

    /**
     * True when the last changed item was the first visible row; the head offset math then uses
     * headScreenTop. setNewData and addData reset it to false.
     */
    private boolean needsRebind;
    // 存放 recyclerview 滚动监听
    private HashMap<Integer, RecyclerView.OnScrollListener> scrollListeners = new HashMap<>();
    //存放 模糊任务 Runnable
    private HashMap<Integer, Runnable> blurTasks = new HashMap<>();
    // 获取 recyclerview,用来求某些必要的偏移量
    private RecyclerView recyclerView;
    /**
     * Receives picture and video clicks forwarded from each row's content layout.
     */
    private StarContentLayoutThree.ChirldViewClickListener childClickListener;
    //遮罩背景色
    private String[] maskColors = {"#66000000",
            "#66000000",
            "#66000000",
            "#66000000",
            "#66000000",
            "#66000000",
            "#66000000",
            "#66000000"
    };

    /**
     * 第一个可见 item 在屏幕上的纵向位置
     */
    private int headScreenTop;
    /**
     * 存放每条内容对应的测量高度
     */
    private HashMap<Long,Integer> itemHeights = new HashMap<>();

    /**
     * Rows are inflated from item_star_axis_three, and every element of data is cast to
     * StarBlog.BlogContent in convert.
     */
    public StarAxisAdapterTwo(@Nullable List<StarBlog.BlogContent> data, Activity activity) {
        super(R.layout.item_star_axis_three, data);
        this.activity = activity;
    }

    @Override
    public void setNewData(@Nullable List list) {
        // A new list invalidates all stored heights and the rebind flag.
        super.setNewData(list);
        needsRebind = false;
        itemHeights.clear();
    }

    @Override
    public void addData(@NonNull Collection newData) {
        // Appended items do not touch existing heights, but the rebind flag is cleared.
        super.addData(newData);
        needsRebind = false;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The raw Object item is cast, so the adapter must only hold BlogContent entries.
        StarBlog.BlogContent blogContent = (StarBlog.BlogContent) item;

        bindItemContent(helper, blogContent);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // All per-position cleanup happens in recycleItem, which also calls the base
        // implementation.
        recycleItem((BaseViewHolder) holder);
    }

    public void setChildViewClickListener(StarContentLayoutThree.ChirldViewClickListener listener) {
        this.childClickListener = listener;
    }

    /**
     * Only the first item whose c_id matches is updated; the like count moves by exactly one, up
     * when liked and down when not, regardless of the previous liked state.
     */
    public void setItemLiked(long c_id, boolean liked) {
        for (StarBlog.BlogContent blogContent : (List<StarBlog.BlogContent>) mData) {
            if (blogContent.getC_id() == c_id) {
                blogContent.setLiked(liked);
                if (liked) {
                    blogContent.setZanCount(blogContent.getZanCount() + 1);
                } else {
                    blogContent.setZanCount(blogContent.getZanCount() - 1);
                }
                int position = mData.indexOf(blogContent);

                // Must be set before notifyItemChanged, because the rebind that follows reads it
                // in adjustHeadOffset.
                needsRebind = isFirstVisiblePosition(position);
                notifyItemChanged(position);
                break;
            }
        }
    }

    /**
     * 第一个可见的item
     * @param position
     * @return
     */
    private boolean isFirstVisiblePosition(int position) {
        // Returns false when no RecyclerView is attached yet; otherwise compares with the
        // LinearLayoutManager's first visible position, so the list must use a
        // LinearLayoutManager.
        boolean isFirstVisiblePosition=false;
        if(recyclerView!=null){
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int firstVisibleItemPosition = manager.findFirstVisibleItemPosition();
            if(firstVisibleItemPosition==position){
                isFirstVisiblePosition=true;
            }
        }
        return isFirstVisiblePosition;
    }

    /**
     * Unlike setItemLiked, nothing is notified when the count is unchanged, which avoids a
     * needless rebind of the row.
     */
    public void setItemCommentCount(long c_id, int commentCount) {
        for (StarBlog.BlogContent blogContent : (List<StarBlog.BlogContent>) mData) {
            if (blogContent.getC_id() == c_id) {
                int oldCount = blogContent.getCommentCount();
                if (oldCount != commentCount) {
                    blogContent.setCommentCount(commentCount);
                    int position = mData.indexOf(blogContent);
                    needsRebind = isFirstVisiblePosition(position);
                    notifyItemChanged(position);
                }
                break;
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Until this runs, attachHeadScrollListener returns early and isFirstVisiblePosition
        // always returns false.
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Drops every queued blur task for all rows; tasks already running still finish and post
        // their bitmaps.
        ThreadPoolExecutor taskExecutor = (ThreadPoolExecutor) ThreadPoolHelper.getInstance().getBlurExecutor();
        taskExecutor.getQueue().clear();
    }


    /**
     * 填充 每一项 内容
     *
     * @param helper
     * @param content
     */

    protected void bindItemContent(BaseViewHolder helper, StarBlog.BlogContent content) {

        // layHead is the head bar that syncHeadPosition moves; its tag is set to the bind position
        // below.
        final RelativeLayout layHead = helper.getView(R.id.view_head);
        final RelativeLayout rLayContent= helper.getView(R.id.layout_content);
        final ImageView bgImage = helper.getView(R.id.img_bg_layout);
        TextView username= helper.getView(R.id.tv_blog_author_star_axis);
        final ScrollParallaxImageView mFakerGuessView= helper.getView(R.id.faker_guess_view);
        // The parallax view starts hidden with scroll parallax off, and only receives the blurred
        // bitmap here.
        mFakerGuessView.setEnableScrollParallax(false);
        mFakerGuessView.setParallaxStyles(new VerticalHeadMovingStyle());
        mFakerGuessView.setVisibility(View.INVISIBLE);
        final ImageView mFakerGuessViewUnMove= helper.getView(R.id.faker_guess_view_unmove);

        bindPicContent(helper, content);

        bindTexts(helper, content);

        bindHeadImage(helper, content);

        bindShareButton(helper, content);

        bindCommentButton(helper, content);

        bindZanButton(helper, content);


        // Captured once and used by the Glide callback, the mask color index and the scroll
        // listener, so those all keep this bind's position even if the item later moves.
        final int position = helper.getAdapterPosition();
        //没有封面图片地址
        boolean noCoverUrl = !(ObjectUtils.isNotEmpty(content.getCover()) && (content.getCover().get(0)).getUrl() != null);

        // Falls back to the author's head image URL when the first cover is missing or has no URL,
        // so every row gets a background source.
        String pic_url;
        if (!noCoverUrl) {
            pic_url = content.getCover().get(0).getUrl();
        } else {
            pic_url = HeadImageUtils.getHeadImageUrl(content.getUser_idx() + "", content.getFileseed() + "");
        }
        ImageView mLoadOnly= helper.getView(R.id.iv_blog_head_star_axis_load_only);
        // The load-only view stays invisible; it exists only as a Glide target for rows without a
        // cover.
        mLoadOnly.setVisibility(View.INVISIBLE);//不可见
        // 得到背景图片
        Glide.with(activity)
                .asBitmap()
                .load(pic_url)
                .listener(new RequestListener() {
                    // The bitmap is cast from Object because the listener is raw-typed; asBitmap
                    // guarantees a Bitmap here.
                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        return handleResourceReady((Bitmap)resource,model,target,dataSource,isFirstResource);
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                        // Returning false lets Glide handle the failure itself; the background
                        // then keeps whatever it showed before.
                        return false;
                    }

                    public boolean handleResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        // Blur (radius 20) and color overlay run off the UI thread, and only
                        // setting the bitmaps is posted back. maskColors has eight entries, so
                        // position % 8 cycles through them, for example position 10 uses index 2.
                        Thread thread = new Thread(()->{
                            final Bitmap bitmapCopy = BitmapUtils.blurBitmapCopy(bgImage.getContext(), bitmap, 20);
                            final Bitmap resultBitmap = BitmapUtils.overlayColor(bitmapCopy, maskColors[position % 8]);
                            activity.runOnUiThread(()->{

                                bgImage.setImageBitmap(resultBitmap);
                                mFakerGuessView.setImageBitmap(resultBitmap);
                                mFakerGuessViewUnMove.setImageBitmap(resultBitmap);

                                Matrix matrix = new Matrix();
                                // Center-crop: if the view is relatively wider than the bitmap,
                                // scale to the view width and shift up by half the overflow. For
                                // example, a 1080x600 view and a 400x400 bitmap give scale 2.7, a
                                // scaled height of 1080 and a translate of -(1080-600)/2 = -240.
                                if ((bgImage.getMeasuredWidth() * 1.0f / bgImage.getMeasuredHeight()) >= (resultBitmap.getWidth() * 1.0f / resultBitmap.getHeight())) {
                                    float scale = bgImage.getMeasuredWidth() * 1.0f / resultBitmap.getWidth();
                                    matrix.setScale(scale, scale);
                                    matrix.postTranslate(0, -(scale * resultBitmap.getHeight() - bgImage.getMeasuredHeight()) / 2.0f);

                                } else {
                                    // Otherwise scale to the view height and shift left by half
                                    // the horizontal overflow.
                                    float scale = bgImage.getMeasuredHeight() * 1.0f / resultBitmap.getHeight();
                                    matrix.setScale(scale, scale);
                                    matrix.postTranslate(-(scale * resultBitmap.getWidth() - bgImage.getMeasuredWidth()) / 2.0f, 0);
                                }
                                mFakerGuessViewUnMove.setImageMatrix(matrix);
                            });

                        });
                        // The Thread is only used as a Runnable by the executor; keeping it in
                        // blurTasks lets recycleItem pull it out of the queue before it starts.
                        ThreadPoolHelper.getInstance().getBlurExecutor().execute(thread);
                        blurTasks.put(position, thread);
                        // Returning false lets Glide also set the unblurred bitmap into the target
                        // passed to into().
                        return false;
                    }

                })
                .into(noCoverUrl ? mLoadOnly : (ImageView) ((StarContentLayoutThree) helper.getView(R.id.star_content_layout)).getChildAt(0));


        // tag 记录 item 的位置
        layHead.setTag(position);
        // An offset of 0 leaves the head where it is; the actual placement is done by the sync
        // that follows.
        layHead.offsetTopAndBottom(0);
        attachHeadScrollListener(layHead, helper.itemView, position,mFakerGuessView);
        // Heights are keyed by item id, so a rebind overwrites the previous entry for the same
        // item.
        itemHeights.put(content.getC_id(), helper.itemView.getMeasuredHeight());
    }

    private void bindHeadImage(BaseViewHolder helper, StarBlog.BlogContent content) {

        // Uses the same URL builder as the background fallback, so rows without a cover blur the
        // author's own head image.
        String headImage = HeadImageUtils.getHeadImageUrl(content.getUser_idx() + "", content.getFileseed() + "");
        GlideImageLoader.getInstance().load(
                ((ImageView) helper.getView(R.id.iv_blog_head_star_axis)), headImage, DeviceUtils.dpToPx(mContext, 50));
        helper.getView(R.id.iv_blog_head_star_axis).setOnClickListener(
                v -> dispatchChildClick(v, helper)
        );
    }

    private void bindPicContent(BaseViewHolder helper, StarBlog.BlogContent content) {
        StarContentLayoutThree starContentLayout = helper.getView(R.id.star_content_layout);
        // The content layout is reused across rows, so old pictures are cleared before the new
        // content type is set.
        starContentLayout.clear();//清除缓冲
        starContentLayout.setChirldViewClickListener(new StarContentLayoutThree.ChirldViewClickListener() {
            @Override
            public void onBigPicClick(View ivPoster, List<String> images, List<View> viewList, int index, int cellIndex) {
                // Passes the first cover's height and then its width, or 0 for both when there is
                // no cover. childClickListener is used without a null check, so it must be set
                // before any picture can be clicked.
                childClickListener.onBigPicClick(ivPoster, images, viewList,
                        ObjectUtils.isNotEmpty(content.getCover()) ? content.getCover().get(0).getHeight() : 0,
                        ObjectUtils.isNotEmpty(content.getCover()) ? content.getCover().get(0).getWidth() : 0
                );
            }

            @Override
            public void onSmallPicClick(View ivPoster, List<String> images, int current, List<View> viewList, @Nullable List<StarBlog.BlogCover> cellIndex) {
                // Always forwards the item's full cover list, not the list the layout passes in.
                List<StarBlog.BlogCover> cover = content.getCover();
                childClickListener.onSmallPicClick(ivPoster, images, current, viewList, cover);
            }

            @Override
            public void onVideoPicClick(View view, String postion, @Nullable StarBlog.BlogContent cellIndex) {
                // Forwards the bound item itself instead of the value the layout passes in.
                childClickListener.onVideoPicClick(view, postion, content);
            }
        });
        switch (content.getLayout()) {

            case News.STAR_ANIXS_VIDEO://视频
                b.a(true, starContentLayout);
                bindVideoPic(helper, content, starContentLayout);
                break;
            case News.STAR_ANIXS_SINGLE_PIC://大图1
                b.a(true, starContentLayout);
                if (ObjectUtils.isNotNull(content) && ObjectUtils.isNotEmpty(content.getCover())) {
                    String bigPicUrl = content.getCover().get(0).getUrl();//单图，只要第一个
                    // The content type is chosen by file extension; a URL with any other ending
                    // (for example .png) sets no type but still sets the URL.
                    if (bigPicUrl.endsWith("jpg") || bigPicUrl.endsWith("jpeg") || bigPicUrl.endsWith("JPG") || bigPicUrl.endsWith("JPEG")) {
                        starContentLayout.setContentType(StarContentLayoutThree.ContentType.BIG_PIC);
                    } else if (bigPicUrl.endsWith("gif") || bigPicUrl.endsWith("GIF")) {
                        starContentLayout.setContentType(StarContentLayoutThree.ContentType.BIG_GIF);
                    }
                    starContentLayout.setBigPicUrl(bigPicUrl);
                }
                break;
            case News.STAR_ANIXS_PICS://多图
                b.a(true, starContentLayout);
                ArrayList<String> pics = new ArrayList<>();
                // Cover URLs are collected in the cover list's order, and that order is the order
                // passed to setSmallPicUrls.
                for (StarBlog.BlogCover cover : content.getCover()) {
                    pics.add(cover.getUrl());
                }
                starContentLayout.setContentType(StarContentLayoutThree.ContentType.SMALL_PICS);
                starContentLayout.setSmallPicUrls(pics);
                break;
            case News.NEWS_TYPE_TEXT://无图
                b.a(false, starContentLayout);
                break;
        }
    }

    private void bindVideoPic(BaseViewHolder helper, StarBlog.BlogContent content, StarContentLayoutThree starContentLayout) {
        starContentLayout.setContentType(StarContentLayoutThree.ContentType.VIDEO);
        if (ObjectUtils.isNotEmpty(content.getCover()) && (content.getCover().get(0)).getUrl() != null) {
            // Missing cover or URL falls back to an empty string, so the layout always receives a
            // non-null URL.
            starContentLayout.setVideoPicUrl(content.getCover().get(0).getUrl());
        } else {
            //初始
            starContentLayout.setVideoPicUrl("");
        }

    }

    private void bindTexts(BaseViewHolder helper, StarBlog.BlogContent content) {
        TextView title = helper.getView(R.id.tv_content_star_axis);
        String titleStr = "";
        if (content.getS_id() == News.SOURCE_TYPE_WEIBO) {
            // The literal sequences %5cr and %5cn (URL-encoded backslash-r and backslash-n) are
            // stripped before decoding. Weibo-sourced titles go through the JSON parser, and all
            // other titles are URL-decoded twice.
            titleStr = FormatUtils.parseJsonContent(content.getTitle().replaceAll("%5cr", "").replaceAll("%5cn", ""));
        } else {
            titleStr = FormatUtils.doubleDecodeUrl(content.getTitle().replaceAll("%5cr", "").replaceAll("%5cn", ""));
        }
        if (titleStr != null) {
            title.setText(titleStr);
        }
        if (FormatUtils.doubleDecodeUrl(content.getAuthor()) != null) {
            helper.setText(R.id.tv_blog_author_star_axis, FormatUtils.doubleDecodeUrl(content.getAuthor()));
        }
        // Keeps only the time after the first space and cuts it at the first dot, so a time part
        // of 12:30:45.0 shows as 12:30:45 followed by the fixed source suffix. pubtime must
        // contain a space.
        helper.setText(R.id.tv_time_hour_source_star_axis, content.getPubtime().split(" ")[1].split("[.]")[0] + " 来自微博");
    }


    private void bindShareButton(BaseViewHolder helper, StarBlog.BlogContent content) {
        helper.getView(R.id.layout_btn_share).setOnClickListener(
                v -> dispatchChildClick(v, helper)
        );
    }

    private void bindZanButton(BaseViewHolder helper, StarBlog.BlogContent content) {
        ImageView iv_zan = helper.getView(R.id.iv_zan_star_axis);
        // The selected state mirrors isLiked; the selector drawable set last is the image that
        // remains.
        iv_zan.setSelected(content.isLiked());
        iv_zan.setImageResource(content.isLiked() ? R.drawable.star_heart_red : R.drawable.star_heart_normal);
        iv_zan.setImageResource(R.drawable.selector_zan_bg_star_axis);
        helper.setText(R.id.tv_zan_count_star_axis, String.valueOf(content.getZanCount()));
        helper.setTextColor(R.id.tv_zan_count_star_axis, mContext.getResources().getColor(content.isLiked() ? R.color.color_ff6477 : R.color.color_999999));
        // A tap anywhere on the like area is reported with the heart ImageView as the child view,
        // so listeners can match on that view's id.
        helper.getView(R.id.layout_btn_zan).setOnClickListener(
                v -> dispatchChildClick(helper.getView(R.id.iv_zan_star_axis), helper)
        );
    }

    private void bindCommentButton(BaseViewHolder helper, StarBlog.BlogContent content) {
        helper.getView(R.id.layout_btn_comment).setOnClickListener(
                v -> dispatchChildClick(v, helper)
        );
        // The count is rewritten on every bind, which is how setItemCommentCount's
        // notifyItemChanged reaches the screen.
        helper.setText(R.id.tv_comment_count_star_axis, String.valueOf(content.getCommentCount()));
    }

    /**
     * recycle item viewHolder 调用
     * <p>
     * 把添加的视图监听和模糊任务移除
     *
     * @param holder
     */

    public void recycleItem(@NonNull BaseViewHolder holder) {

        // Entries are looked up by the holder's current adapter position, which is the key the map
        // was filled with at bind time.
        int position = holder.getAdapterPosition();
        RecyclerView.OnScrollListener listener = scrollListeners.get(position);
        if (listener != null && recyclerView != null) {
            recyclerView.removeOnScrollListener(listener);
            scrollListeners.remove(position);
        }
        RelativeLayout layoutContent = holder.getView(R.id.layout_content);
        BlurLayoutListener blurLayoutListener= scrollLayoutListeners.get(holder.getAdapterPosition());
        if (layoutContent != null && blurLayoutListener != null) {
            // cancel runs before the listener is removed, so a snapshot that is already queued is
            // dropped, and one already running is not shown.
            blurLayoutListener.cancel();
            layoutContent.getViewTreeObserver().removeOnGlobalLayoutListener(blurLayoutListener);
        }
        Runnable task = blurTasks.get(position);
        if (task != null) {
            ThreadPoolExecutor taskExecutor = (ThreadPoolExecutor) ThreadPoolHelper.getInstance().getBlurExecutor();
            Queue<Runnable> queue = taskExecutor.getQueue();
            // Only a task still waiting in the queue can be removed; one already running completes
            // and still posts its bitmap.
            if (queue.contains(task)) {
                queue.remove(task);
            }
            blurTasks.remove(position);
        }

        // Runs last so the base class recycles the holder after all listeners and tasks tied to it
        // are gone.
        super.onViewRecycled(holder);
    }

    // 存放每个位置的模糊布局监听
    private HashMap<Integer,BlurLayoutListener> scrollLayoutListeners=new HashMap<>();

    /**
     * Takes one snapshot of a source view after it has been laid out, blurs it on the snapshot
     * executor and shows it in a target ImageView. The view and Activity are held through weak
     * references so a pending task does not keep them alive.
     */
    public static class BlurLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{
        private View sourceView;
        private Thread blurThread;
        private boolean blurStarted;
        public boolean  showBlurred;
        private ImageView targetView;
        private WeakReference<View> sourceRef;
        private WeakReference<ImageView> targetRef;
        private WeakReference<Activity> activityRef;
        @Override
        public void onGlobalLayout() {
            // Does nothing once any of the three referents has been collected.
            if(sourceRef.get()==null || targetRef.get()==null || activityRef.get()==null){
                return;
            }
            sourceView = sourceRef.get();
            targetView =  targetRef.get();
            // Width above zero means the source has been laid out; blurStarted makes later layout
            // passes a no-op, so at most one snapshot is taken.
            if (sourceView.getWidth() > 0 && !blurStarted) {
                blurStarted = true;
                blurThread = new Thread(()->{
                    // The view is drawn into an ARGB_8888 bitmap of its measured size, off the UI
                    // thread.
                    Bitmap sourceBitmap = Bitmap.createBitmap(sourceView.getMeasuredWidth(), sourceView.getMeasuredHeight(),
                            Bitmap.Config.ARGB_8888);
                    Canvas bitmapHolder = new Canvas(sourceBitmap);
                    sourceView.draw(bitmapHolder);
                    Bitmap blurBitmap = BitmapUtils.blurBitmapCopy(activityRef.get(),sourceBitmap, 20);
                    activityRef.get().runOnUiThread(()->{
                        // When showBlurred has been cleared by cancel, the result is not shown and
                        // the source bitmap is recycled. When the blur succeeded, the source is
                        // recycled because only the blurred copy is kept.
                        if(showBlurred){
                            targetView.setImageBitmap(blurBitmap!=null?blurBitmap:sourceBitmap);
                        }else{
                            BitmapUtils.recycleBitmap(sourceBitmap);
                        }
                        if(blurBitmap!=null){
                            BitmapUtils.recycleBitmap(sourceBitmap);
                        }
                    });
                });
                // Submission is posted with a 10 ms delay through the source view.
                sourceView.postDelayed(() -> {
                            ThreadPoolHelper.getInstance().getSnapshotExecutor().execute(blurThread);
                        }
                        , 10);

            }
        }
        public void cancel(){
            ThreadPoolExecutor taskExecutor = (ThreadPoolExecutor) ThreadPoolHelper.getInstance().getSnapshotExecutor();
            // Removes the task only while it is still queued, and clears showBlurred so a snapshot
            // that finishes later is discarded.
            taskExecutor.getQueue().remove(blurThread);
            showBlurred=false;
        }
    };
    /**
     * 保证headview（关注区域）在当前页面和下一页面滚动过程中的视觉效果（视图移动）
     *
     * @param layoutHead
     * @param parent
     * @param position
     */
    private void attachHeadScrollListener(RelativeLayout
                                                  layoutHead, View parent, int position, ScrollParallaxImageView mFakerGuessView) {
        // Nothing is registered until the adapter is attached, so early binds leave the head in
        // its default place.
        if (recyclerView == null) return;
        // A bound position has at most one active listener; a rebind of the same position first
        // unregisters the old one.
        if(scrollListeners.get(position)!=null){
            recyclerView.removeOnScrollListener(scrollListeners.get(position));
            scrollListeners.remove(position);
        }
        // 先按当前位置同步一次头部位置
        syncHeadPosition(recyclerView, -1, layoutHead, position, parent);
        RecyclerView.OnScrollListener listener;
        if (scrollListeners.get(position) == null) {
            // Each listener captures this bind's head, row view and position, and re-syncs the
            // head on every scroll of the list.
            listener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    syncHeadPosition(recyclerView, dy, layoutHead, position, parent);
                }
            };
            scrollListeners.put(position, listener);
        } else if (needsRebind) {
            //需要重新绑定时替换旧的监听
            scrollListeners.remove(position);
            listener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    syncHeadPosition(recyclerView, dy, layoutHead, position, parent);
                }
            };
            scrollListeners.put(position, listener);
        } else {
            listener = scrollListeners.get(position);
        }
        // Registered on the whole RecyclerView, so each listener runs for every scroll, not only
        // while its row is visible.
        recyclerView.addOnScrollListener(listener);
    }


    private void syncHeadPosition(RecyclerView recyclerView, int dy, RelativeLayout layoutHead, int position, View
            parent) {
        // Returns early when there is no layout manager, and otherwise assumes a
        // LinearLayoutManager.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null) return;
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        // layoutHead 的 tag 是 item 的位置
        int tagPosition = (int) layoutHead.getTag();
        // outLocationRecycler[1] 标记recyclerview 距离顶边的距离
        int[] outLocationItem = new int[2];
        int[] outLocationItemHead = new int[2];
        int[] outLocationRecycler = new int[2];
        int parentHeight = 0;
        int head_height = 0;
        // All three tops are raw screen coordinates, so differences between them are independent
        // of where the list sits on screen.
        parent.getLocationOnScreen(outLocationItem);
        layoutHead.getLocationOnScreen(outLocationItemHead);
        recyclerView.getLocationOnScreen(outLocationRecycler);
        head_height = layoutHead.getMeasuredHeight();
        parentHeight = parent.getMeasuredHeight();
        if (position == 0) {
            Log.i("今晚打老虎", "onScrolled:    >>0<<  outLocationRecycler[1] - outLocationItemHead[1] 》》 " + (outLocationRecycler[1] - outLocationItemHead[1]));
            Log.i("今晚打老虎", "onScrolled:    >>0<<  outLocationRecycler[1]  》》 " + outLocationRecycler[1]);
            Log.i("今晚打老虎", "onScrolled:    >>0<<  outLocationItemHead[1]  》》 " + outLocationItemHead[1]);
            Log.i("今晚打老虎", "onScrolled:    >>0<<  parentHeight - headHeight   》》 " + (parentHeight - head_height));
        }
        // Only the first visible item moves its head, and only while the head's tag still equals
        // position. A recycled view rebound to another position fails the tag check and has its margin
        // reset to 0. dy decides only which log labels are passed on.
        if (firstVisibleItemPosition != -1 && position == firstVisibleItemPosition && position == tagPosition) {
            // Remembered so that a rebind triggered by a like or comment change can reuse the row
            // top from before the change.
            headScreenTop=outLocationItem[1];
            if (dy < 0) {
                adjustHeadOffset(outLocationItem,outLocationItemHead,outLocationRecycler,head_height,parentHeight,layoutHead,"onScrolled:    >>0<<  向下 》》 ","onScrolled:    >>校验<< 向下  》》 ");
            } else {
                adjustHeadOffset(outLocationItem,outLocationItemHead,outLocationRecycler,head_height,parentHeight,layoutHead,"onScrolled:    >>0<<  向上 》》 ","onScrolled:    >>校验<<  向上 》》 ");
            }
        } else {
            // With no visible item, the head is still adjusted as if scrolling upward.
            if (firstVisibleItemPosition == -1) {
                adjustHeadOffset(outLocationItem,outLocationItemHead,outLocationRecycler,head_height,parentHeight,layoutHead,"onScrolled:    >>0<<  向上 》》 ","onScrolled:    >>校验<<  向上 》》 ");
            } else {
                // Any other row has its pinned margin removed so a reused head bar starts at the
                // row top; its parent must be a FrameLayout for this cast.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) layoutHead.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.topMargin = 0;
                    layoutHead.setLayoutParams(layoutParams);
                }
            }
        }
    }

    private void adjustHeadOffset(
            int[] outLocationItem,
            int[] outLocationItemHead,
            int[] outLocationRecycler,
            int head_height,
            int parentHeight,
            RelativeLayout layoutHead,
            String origin,
            String now) {
        // r - i is how far the row top sits above the list top. While that is no more than
        // parentHeight - head_height, the head can be pinned at the list top, for example 300 <=
        // 800 - 120.
        if ((outLocationRecycler[1] - (needsRebind?headScreenTop:outLocationItem[1])) <= (parentHeight - head_height)) {
            // A gap of 10 dp or less between the head top and the list top is closed with a direct
            // offset.
            if (Math.abs(outLocationRecycler[1] - outLocationItemHead[1]) > DeviceUtils.dpToPx(mContext, 10)) {
                if(recyclerView!=null&&recyclerView.getParent()!=null&&recyclerView.getParent().getParent()!=null){
                    if(recyclerView.getParent().getParent() instanceof SmartRefreshLayout){
                        // During a SmartRefreshLayout refresh, the margin and offset are reset to
                        // zero so the head stays at the row top.
                        if(((SmartRefreshLayout) recyclerView.getParent().getParent()).isRefreshing()){
                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) layoutHead.getLayoutParams();
                            if(layoutParams!=null){
                                layoutParams.topMargin=0;
                                layoutHead.setLayoutParams(layoutParams);
                            }
                            ViewCompat.offsetTopAndBottom(layoutHead, 0);
                        }else{
                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) layoutHead.getLayoutParams();
                            if(needsRebind) {
                                // Pins with a top margin equal to the distance the row has
                                // scrolled above the list; on rebind the saved headScreenTop
                                // stands in for the live row top.
                                layoutParams.topMargin = outLocationRecycler[1] - headScreenTop;
                            }else{
                                layoutParams.topMargin = outLocationRecycler[1] - outLocationItem[1];
                            }
                            layoutHead.setLayoutParams(layoutParams);
                            Log.i("今晚打老虎4", "adjustItemHead:  setTop" + layoutHead.getTop());
                            Log.i("今晚打老虎2", origin + layoutHead.toString() + "\tsetLayoutParams  (outLocationRecycler[1] - outLocationItem[1])" + layoutParams.topMargin);
                        }
                    } else {
                        // Without a SmartRefreshLayout two levels up, the head is moved by offset
                        // so its screen top equals the list top.
                        ViewCompat.offsetTopAndBottom(layoutHead, outLocationRecycler[1] - outLocationItemHead[1]);
                        Log.i("今晚打老虎2", origin + layoutHead.toString() + "\toffsetTopAndBottom  (outLocationRecycler[1] - outLocationItem[1])" + (outLocationRecycler[1] - outLocationItem[1]));
                    }
                } else {
                    ViewCompat.offsetTopAndBottom(layoutHead, outLocationRecycler[1] - outLocationItemHead[1]);
                    Log.i("今晚打老虎2", origin + layoutHead.toString() + "\toffsetTopAndBottom  (outLocationRecycler[1] - outLocationItem[1])" + (outLocationRecycler[1] - outLocationItem[1]));
                }
            } else {
                ViewCompat.offsetTopAndBottom(layoutHead, outLocationRecycler[1] - outLocationItemHead[1]);
                Log.i("今晚打老虎2", origin + layoutHead.toString() + "\t offsetTopAndBottom (outLocationRecycler[1] - outLocationItem[1])" + (outLocationRecycler[1] - outLocationItem[1]));
            }
        } else {
            // Past the pin range, the head is pushed so its bottom meets the row bottom. For
            // example r=100, row top -650, parentHeight 800, head 120 at the list top gives
            // (800-750)-(120-0) = -70, moving it up 70 px.
            if ((parentHeight - (outLocationRecycler[1] - outLocationItem[1])) != (head_height - (outLocationRecycler[1] - outLocationItemHead[1]))) {
                ViewCompat.offsetTopAndBottom(layoutHead, (parentHeight - (outLocationRecycler[1] - outLocationItem[1])) - (head_height - (outLocationRecycler[1] - outLocationItemHead[1])));
            }
        }
    }

    /**
     * The position is read at click time, so it reflects moves after binding; nothing happens when
     * no item child listener is set.
     */
    private void dispatchChildClick(View childView, BaseViewHolder helper) {
        if (getOnItemChildClickListener() != null) {
            getOnItemChildClickListener().onItemChildClick(StarAxisAdapterTwo.this, childView, helper.getAdapterPosition());
        }
    }
}
