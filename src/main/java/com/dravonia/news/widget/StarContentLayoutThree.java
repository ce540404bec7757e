/*
 * Lays out the media area of a feed item at a larger size: one rounded image 350 by 196 dp, or a
 * video cover of that size with a centred play icon, or a three-column grid of 114 dp thumbnails
 * with 4 dp gaps. It reads its type from the StarContentLayout styleable, so both classes share
 * one XML attribute. Each URL setter stores its value and at once adds new children for the
 * current type, and clicks go to the caller's ChirldViewClickListener. The type, mIsDebug and the
 * URLs must be set before the setter that builds the views.
 */
package com.dravonia.news.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dravonia.news.R;
import com.dravonia.news.bean.staraxis.StarBlog;
import com.dravonia.news.glide.GlideCornerRound;
import com.dravonia.news.utils.DeviceUtils;
import com.dravonia.news.utils.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

public class StarContentLayoutThree extends RelativeLayout {
    /**
     * Checked only while children are built; when true, each new image first shows the launcher
     * icon.
     */
    public boolean mIsDebug;
    /**
     * Attribute values outside 0 to 5 match no case and leave this BIG_PIC.
     */
    private ContentType mContentType = ContentType.BIG_PIC;
    private String mBigPicUrl;
    private List<String> mSmallPicUrls;
    private String mVideoUrl;
    private ChirldViewClickListener mChirldViewClickListener;
    /**
     * All four sizes are converted from dp once by DeviceUtils; in dp, three 114 cells and two 4
     * gaps add up to 350, the big image width.
     */
    private float mDim350Px;
    private float mDim196Px;
    private float mDim114Px;
    private float mDim4Px;


    /**
     * Values 0 and 2 both build BIG_PIC views; BIG_GIF is selected only by setContentType, and
     * then builds the same centred image.
     */
    public enum ContentType {
        BIG_PIC,//大图
        VIDEO,//视频
        BIG_GIF,//大图
        SMALL_PICS,//小图组
        SMALL_GIFS,//小图组
        LONG_PIC,//长图,干脆直接显示整幅图片
    }

    /**
     * In this class the big image is always reported at index 0 with pageMode 0, and covers and
     * blogContent are always passed as null.
     */
    public interface ChirldViewClickListener {
        void onBigPicClick(View selTextView, List<String> bigPicUrls, List<View> bigPicViews, int viewIndex, int pageMode);

        void onSmallPicClick(View view, List<String> list, int postion, List<View> views, @Nullable List<StarBlog.BlogCover> covers);

        void onVideoPicClick(View item_text_pic_video_img_video, String url, @Nullable StarBlog.BlogContent blogContent);
    }

    public StarContentLayoutThree(Context context) {
        this(context, null);
    }

    public StarContentLayoutThree(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarContentLayoutThree(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Reads the same styleable as StarContentLayout; index 0 with default 0 gives BIG_PIC when
        // the attribute is absent.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.StarContentLayout);
        int type = ta.getInt(0, 0);
        switch (type) {
            case 0:
                mContentType = ContentType.BIG_PIC;
                break;
            case 1:
                mContentType = ContentType.VIDEO;
                break;
            case 2:
                mContentType = ContentType.BIG_PIC;
                break;
            case 3:
                mContentType = ContentType.SMALL_PICS;
                break;
            case 4:
                mContentType = ContentType.SMALL_GIFS;
                break;
            case 5:
                mContentType = ContentType.LONG_PIC;
                break;
        }
        // Recycled right after the single value is read.
        ta.recycle();
        mDim350Px = DeviceUtils.dpToPx(getContext(), 350);
        mDim196Px = DeviceUtils.dpToPx(getContext(), 196);
        mDim114Px = DeviceUtils.dpToPx(getContext(), 114);
        mDim4Px = DeviceUtils.dpToPx(getContext(), 4);
    }

    /**
     * Has no visible effect until the next URL setter rebuilds the children.
     */
    public void setContentType(ContentType contentType) {
        mContentType = contentType;
    }

    /**
     * Appends children and never removes old ones; call clear() before reusing this layout for
     * another item.
     */
    public void setBigPicUrl(@Nullable String bigPicUrl) {
        mBigPicUrl = bigPicUrl;
        initChildView();
    }

    public void setSmallPicUrls(@Nullable List<String> smallPicUrls) {
        mSmallPicUrls = smallPicUrls;
        initChildView();
    }

    public void setVideoPicUrl(@Nullable String videoPicUrl) {
        mVideoUrl = videoPicUrl;
        initChildView();
    }

    public void setChirldViewClickListener(ChirldViewClickListener chirldViewClickListener) {
        mChirldViewClickListener = chirldViewClickListener;
    }

    /**
     * Switches on the type at call time and uses only the field for that type. For example,
     * setVideoPicUrl in SMALL_PICS mode builds the grid from mSmallPicUrls.
     */
    private void initChildView() {
        switch (mContentType) {
            case BIG_PIC: {
                SelectableRoundedImageView iv_big = new SelectableRoundedImageView(getContext());
                iv_big.setCornerRadiiDP(5, 5, 5, 5);
                iv_big.setVisibility(VISIBLE);
                iv_big.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Added before its params are read, because addView is what attaches the default
                // RelativeLayout params that the cast below needs.
                addView(iv_big);
                RelativeLayout.LayoutParams layoutParams = (LayoutParams) iv_big.getLayoutParams();
                layoutParams.width = (int) mDim350Px;
                layoutParams.height = (int) mDim196Px;
                // Unlike StarContentLayout, the big image here is centred horizontally in this
                // layout.
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
                iv_big.setLayoutParams(layoutParams);
                if (mIsDebug) {
                    iv_big.setImageResource(R.mipmap.ic_launcher);
                }
                //这里加载的是每一条动态的大图
                GlideImageLoader.getInstance().loadWithTransform(iv_big, mBigPicUrl, 5, GlideCornerRound.CornerType.ALL, 280, 158, R.drawable.bg_loading_rectangle_default);
                // Snapshot of the current URL in a one-element list, so the click reports index 0
                // and the URL stored when the view was built.
                List<String> bigPicUrls = new ArrayList<>();
                bigPicUrls.add(mBigPicUrl);
                List<View> views = new ArrayList<>();
                views.add(iv_big);
                // mChirldViewClickListener is dereferenced when the tap happens, so it must be set
                // before any click.
                iv_big.setOnClickListener(v -> mChirldViewClickListener.onBigPicClick(v, bigPicUrls, views, 0, 0));
            }
            break;
            case VIDEO: {
                SelectableRoundedImageView videoCover = new SelectableRoundedImageView(getContext());
                videoCover.setCornerRadiiDP(5, 5, 5, 5);
                videoCover.setVisibility(VISIBLE);
                videoCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
                addView(videoCover);
                // Like BIG_PIC, the cover is centered horizontally, matching the play icon below,
                // which is centered in this layout.
                LayoutParams layoutParams = (LayoutParams) videoCover.getLayoutParams();
                layoutParams.width = (int) mDim350Px;
                layoutParams.height = (int) mDim196Px;
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
                videoCover.setLayoutParams(layoutParams);
                if (mIsDebug) {
                    videoCover.setImageResource(R.mipmap.ic_launcher);
                }
                //这里加载的是每一条动态的视频封面图
                GlideImageLoader.getInstance().loadWithTransform(videoCover, mVideoUrl, 5, GlideCornerRound.CornerType.ALL, 280, 158, R.drawable.bg_loading_rectangle_default);
                // Added after the cover so that it draws above it; with wrap-content size and
                // CENTER_IN_PARENT it sits in the middle of this layout.
                ImageView playIcon = new ImageView(getContext());
                playIcon.setImageResource(R.drawable.video_play);
                addView(playIcon);
                LayoutParams layoutParams2 = (LayoutParams) playIcon.getLayoutParams();
                layoutParams2.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                layoutParams2.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                layoutParams2.addRule(CENTER_IN_PARENT);
                playIcon.setLayoutParams(layoutParams2);
                // Both the cover and the icon read mVideoUrl when the tap happens, so they report
                // the latest value stored.
                videoCover.setOnClickListener(v -> mChirldViewClickListener.onVideoPicClick(v, mVideoUrl, null));
                playIcon.setOnClickListener(v -> mChirldViewClickListener.onVideoPicClick(v, mVideoUrl, null));
            }
            break;
            // Builds the same views and click handler as BIG_PIC, from mBigPicUrl.
            case BIG_GIF: {
                //暂时机独一样
                SelectableRoundedImageView iv = new SelectableRoundedImageView(getContext());
                iv.setCornerRadiiDP(5, 5, 5, 5);
                iv.setVisibility(VISIBLE);
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                addView(iv);
                LayoutParams layoutParams = (LayoutParams) iv.getLayoutParams();
                layoutParams.width = (int) mDim350Px;
                layoutParams.height = (int) mDim196Px;
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
                iv.setLayoutParams(layoutParams);
                if (mIsDebug) {
                    iv.setImageResource(R.mipmap.ic_launcher);
                }
                //这里加载的是每一条动态的大图
                GlideImageLoader.getInstance().loadWithTransform(iv, mBigPicUrl, 5, GlideCornerRound.CornerType.ALL, 280, 158, R.drawable.bg_loading_rectangle_default);
                List<String> bigPicUrls = new ArrayList<>();
                bigPicUrls.add(mBigPicUrl);
                List<View> views = new ArrayList<>();
                views.add(iv);
                iv.setOnClickListener(v -> mChirldViewClickListener.onBigPicClick(v, bigPicUrls, views, 0, 0));
            }
            break;
            case SMALL_PICS: {
                //暂时机独一样
                if (mSmallPicUrls != null) {
                    // One list shared by every thumbnail's handler; because it is filled during
                    // the loop, a later click sees every thumbnail in URL order.
                    List<View> views = new ArrayList<>();
                    for (int j = 0; j < mSmallPicUrls.size(); j++) {
                        SelectableRoundedImageView imageView = new SelectableRoundedImageView(getContext());
                        imageView.setCornerRadiiDP(5, 5, 5, 5);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        addView(imageView);
                        RelativeLayout.LayoutParams layoutParams = (LayoutParams) imageView.getLayoutParams();
                        layoutParams.width = (int) mDim114Px;
                        layoutParams.height = (int) mDim114Px;
                        // Column j % 3 and row j / 3, each step being one cell plus one gap. At
                        // density 3 (342 px cells, 12 px gaps), j = 5 lands at column 2, row 1,
                        // with a left margin of 708 and a top margin of 354.
                        layoutParams.leftMargin = (int) ((mDim114Px + mDim4Px) * (j % 3));
                        layoutParams.topMargin = (int) ((mDim114Px + mDim4Px) * (j / 3));
                        imageView.setLayoutParams(layoutParams);
                        views.add(imageView);
                        if (mIsDebug) {
                            imageView.setImageResource(R.mipmap.ic_launcher);
                        }
                        GlideImageLoader.getInstance().loadWithTransform(imageView, mSmallPicUrls.get(j), 5, GlideCornerRound.CornerType.ALL);
                        // Each thumbnail's handler needs its own loop index, and the lambda can
                        // only capture a final local.
                        final int finalJ = j;
                        // The URL list is read from the field when the tap happens, while the
                        // index is fixed at build time.
                        imageView.setOnClickListener(v -> mChirldViewClickListener.onSmallPicClick(v, mSmallPicUrls, finalJ, views, null));
                    }
                }
            }
            break;
            // Builds the same grid and handlers as SMALL_PICS.
            case SMALL_GIFS: {
                //暂时机独一样
                if (mSmallPicUrls != null) {
                    List<View> views = new ArrayList<>();
                    for (int j = 0; j < mSmallPicUrls.size(); j++) {
                        SelectableRoundedImageView imageView = new SelectableRoundedImageView(getContext());
                        imageView.setCornerRadiiDP(5, 5, 5, 5);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        addView(imageView);
                        RelativeLayout.LayoutParams layoutParams = (LayoutParams) imageView.getLayoutParams();
                        layoutParams.width = (int) mDim114Px;
                        layoutParams.height = (int) mDim114Px;
                        layoutParams.leftMargin = (int) ((mDim114Px + mDim4Px) * (j % 3));
                        layoutParams.topMargin = (int) ((mDim114Px + mDim4Px) * (j / 3));
                        imageView.setLayoutParams(layoutParams);
                        views.add(imageView);
                        if (mIsDebug) {
                            imageView.setImageResource(R.mipmap.ic_launcher);
                        }
                        GlideImageLoader.getInstance().loadWithTransform(imageView, mSmallPicUrls.get(j), 5, GlideCornerRound.CornerType.ALL);
                        final int finalJ = j;
                        imageView.setOnClickListener(v -> mChirldViewClickListener.onSmallPicClick(v, mSmallPicUrls, finalJ, views, null));
                    }
                }
            }
            break;
            case LONG_PIC: {
                // Adds a FIT_XY image at wrap-content size; this branch loads no URL and sets no
                // click handler.
                ImageView iv = new ImageView(getContext());
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                iv.setVisibility(VISIBLE);
                addView(iv);
                if (mIsDebug) {
                    iv.setImageResource(R.mipmap.ic_launcher);
                }
            }
            break;
        }
    }

    /**
     * Removes all children from earlier setter calls; the stored fields are kept, so the next
     * setter rebuilds from them.
     */
    public void clear() {
        removeAllViews();
    }
}
