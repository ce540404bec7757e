/*
 * Builds the media area of a feed item in code: each URL setter stores its value and then adds
 * child image views for the current content type, either one large rounded image, a video cover
 * with a centred play icon, or a three-column grid of thumbnails. Taps on these children go to a
 * ChirldViewClickListener supplied by the caller. Call order matters. The content type and
 * mIsDebug are read when the children are built, so set them before any URL setter. Children build
 * up across setter calls until clear removes them.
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

public class StarContentLayout extends RelativeLayout {
    /**
     * Read only while children are built: when true, each new image gets the launcher icon before
     * the loader call.
     */
    public boolean mIsDebug;
    /**
     * Stays BIG_PIC for attribute values outside 0 to 5, since no switch case matches them.
     */
    private ContentType mContentType = ContentType.BIG_PIC;
    /**
     * Pixel sizes computed once in the constructor and truncated to int when applied to layout
     * params.
     */
    private float mDim328Px;
    private float mDim160Px;
    private float mDim106Px;
    private float mDim5Px;

    /**
     * BIG_GIF builds exactly the same views as BIG_PIC, and SMALL_GIFS the same as SMALL_PICS.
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
     * Within this class, viewIndex and pageMode are always passed as 0, and covers and blogContent
     * are always null.
     */
    public interface ChirldViewClickListener {
        void onBigPicClick(View selTextView, List<String> bigPicUrls, List<View> bigPicViews, int viewIndex, int pageMode);

        void onSmallPicClick(View view, List<String> list, int postion, List<View> views, @Nullable List<StarBlog.BlogCover> covers);

        void onVideoPicClick(View item_text_pic_video_img_video, String url, @Nullable StarBlog.BlogContent blogContent);
    }

    /**
     * Inputs for initChildView; each setter writes one of them and rebuilds straight away.
     */
    private String mBigPicUrl;
    private List<String> mSmallPicUrls;
    private String mVideoUrl;
    private ChirldViewClickListener mChirldViewClickListener;


    public StarContentLayout(Context context) {
        this(context, null);
    }

    public StarContentLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarContentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.StarContentLayout);
        int type = ta.getInt(0, 0);
        // Both 0 and 2 select BIG_PIC, so BIG_GIF is reached only through setContentType.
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
        ta.recycle();
        // The 328 size comes from DeviceUtils, while the other three come from dimension
        // resources, which getDimension returns in pixels.
        mDim328Px = DeviceUtils.dpToPx(getContext(), 328);
        mDim160Px = getResources().getDimension(R.dimen.DIMEN_160PX);
        mDim106Px = getResources().getDimension(R.dimen.DIMEN_106PX);
        mDim5Px = getResources().getDimension(R.dimen.DIMEN_5PX);
    }

    /**
     * Only stores the type; nothing changes until a URL setter calls initChildView.
     */
    public void setContentType(ContentType contentType) {
        mContentType = contentType;
    }

    /**
     * Each setter adds a new set of children on top of any already present; clear() is what
     * removes earlier ones.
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
     * Builds children from the field that matches mContentType, whichever setter triggered it. For
     * example, setSmallPicUrls in BIG_PIC mode builds a big image from mBigPicUrl, which may still
     * be null.
     */
    private void initChildView() {
        switch (mContentType) {
            case BIG_PIC: {
                SelectableRoundedImageView iv_big = new SelectableRoundedImageView(getContext());
                iv_big.setCornerRadiiDP(5, 5, 5, 5);
                iv_big.setVisibility(VISIBLE);
                iv_big.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The view must be added first: addView gives it default RelativeLayout params
                // (wrap content), which the cast below depends on, and getLayoutParams returns
                // null before that.
                addView(iv_big);
                RelativeLayout.LayoutParams layoutParams = (LayoutParams) iv_big.getLayoutParams();
                // No centring rule is added here, so the big image sits at the top-left, unlike
                // the VIDEO cover.
                layoutParams.width = (int) mDim328Px;
                layoutParams.height = (int) mDim160Px;
                iv_big.setLayoutParams(layoutParams);
                if (mIsDebug) {
                    iv_big.setImageResource(R.mipmap.ic_launcher);
                }
                //这里加载的是每一条动态的大图
                GlideImageLoader.getInstance().loadWithTransform(iv_big, mBigPicUrl, 5, GlideCornerRound.CornerType.ALL, 280, 158, R.drawable.bg_loading_rectangle_default);
                // Built once per call, so a click reports the URL stored when the view was
                // created, at index 0 of a one-element list.
                List<String> bigPicUrls = new ArrayList<>();
                bigPicUrls.add(mBigPicUrl);
                List<View> views = new ArrayList<>();
                views.add(iv_big);
                // The listener field is read only when the tap happens, so it can be set after
                // this call, but it must be non-null by the time of a click.
                iv_big.setOnClickListener(v -> mChirldViewClickListener.onBigPicClick(v, bigPicUrls, views, 0, 0));
            }
            break;
            case VIDEO: {
                SelectableRoundedImageView videoCover = new SelectableRoundedImageView(getContext());
                videoCover.setCornerRadiiDP(5, 5, 5, 5);
                videoCover.setVisibility(VISIBLE);
                videoCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
                addView(videoCover);
                LayoutParams layoutParams = (LayoutParams) videoCover.getLayoutParams();
                layoutParams.width = (int) mDim328Px;
                layoutParams.height = (int) mDim160Px;
                // Centred horizontally so that it lines up with the play icon, which is centred in
                // the whole layout.
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
                videoCover.setLayoutParams(layoutParams);
                if (mIsDebug) {
                    videoCover.setImageResource(R.mipmap.ic_launcher);
                }
                //这里加载的是每一条动态的视频封面图
                GlideImageLoader.getInstance().loadWithTransform(videoCover, mVideoUrl, 5, GlideCornerRound.CornerType.ALL, 280, 158, R.drawable.bg_loading_rectangle_default);
                // The play icon sits on top of the cover because it is added after it, and both
                // report the same video URL when tapped.
                ImageView playIcon = new ImageView(getContext());
                playIcon.setImageResource(R.drawable.video_play);
                addView(playIcon);
                LayoutParams layoutParams2 = (LayoutParams) playIcon.getLayoutParams();
                layoutParams2.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                layoutParams2.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                layoutParams2.addRule(CENTER_IN_PARENT);
                playIcon.setLayoutParams(layoutParams2);
                // mVideoUrl is read when the tap happens, so a later setVideoPicUrl changes what
                // an existing cover reports.
                videoCover.setOnClickListener(v -> mChirldViewClickListener.onVideoPicClick(v, mVideoUrl, null));
                playIcon.setOnClickListener(v -> mChirldViewClickListener.onVideoPicClick(v, mVideoUrl, null));
            }
            break;
            case BIG_GIF: {
                //暂时机独一样
                SelectableRoundedImageView iv = new SelectableRoundedImageView(getContext());
                iv.setCornerRadiiDP(5, 5, 5, 5);
                iv.setVisibility(VISIBLE);
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                addView(iv);
                LayoutParams layoutParams = (LayoutParams) iv.getLayoutParams();
                layoutParams.width = (int) mDim328Px;
                layoutParams.height = (int) mDim160Px;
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
                    // Shared by every thumbnail's click handler and filled as the loop runs, so by
                    // the time of a click it holds all thumbnails in URL order.
                    List<View> views = new ArrayList<>();
                    for (int j = 0; j < mSmallPicUrls.size(); j++) {
                        SelectableRoundedImageView imageView = new SelectableRoundedImageView(getContext());
                        imageView.setCornerRadiiDP(5, 5, 5, 5);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        addView(imageView);
                        RelativeLayout.LayoutParams layoutParams = (LayoutParams) imageView.getLayoutParams();
                        layoutParams.width = (int) mDim106Px;
                        layoutParams.height = (int) mDim106Px;
                        // The column is j % 3 and the row is j / 3. If the cell were 212 px and
                        // the gap 10 px, j = 4 would land at column 1, row 1, with both margins
                        // equal to 222.
                        layoutParams.leftMargin = (int) ((mDim106Px + mDim5Px) * (j % 3));
                        layoutParams.topMargin = (int) ((mDim106Px + mDim5Px) * (j / 3));
                        imageView.setLayoutParams(layoutParams);
                        views.add(imageView);
                        if (mIsDebug) {
                            imageView.setImageResource(R.mipmap.ic_launcher);
                        }
                        GlideImageLoader.getInstance().loadWithTransform(imageView, mSmallPicUrls.get(j), 5, GlideCornerRound.CornerType.ALL);
                        // A final copy of j is needed because lambdas can only capture effectively
                        // final locals; it gives each thumbnail its own index.
                        final int finalJ = j;
                        // mSmallPicUrls is read when the tap happens, while the index was fixed
                        // when this thumbnail was built.
                        imageView.setOnClickListener(v -> mChirldViewClickListener.onSmallPicClick(v, mSmallPicUrls, finalJ, views, null));
                    }
                }
            }
            break;
            // Builds the same grid as SMALL_PICS.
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
                        layoutParams.width = (int) mDim106Px;
                        layoutParams.height = (int) mDim106Px;
                        layoutParams.leftMargin = (int) ((mDim106Px + mDim5Px) * (j % 3));
                        layoutParams.topMargin = (int) ((mDim106Px + mDim5Px) * (j / 3));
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
                // Adds a FIT_XY image with default wrap-content params. No URL is loaded and no
                // click handler is set in this branch.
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
     * Removes every child added by earlier setter calls; the stored URLs, type and listener stay
     * as they are.
     */
    public void clear() {
        removeAllViews();
    }
}
