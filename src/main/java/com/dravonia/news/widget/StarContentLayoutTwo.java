/*
 * Builds one content tile of a fixed 206px-dimension height from a content type and the URLs given
 * to it: a swipeable pager of small pictures with a page indicator, a single rounded big picture,
 * a video player, or a bare long-picture view. The type comes from the XML attribute or
 * setContentType, and each URL setter then immediately builds and appends the matching child
 * views. Taps on the pictures or the player are forwarded to the ChirldViewClickListener with the
 * URL list and views involved. clear() removes every child the setters added.
 */
package com.dravonia.news.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.rd.PageIndicatorView;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.dravonia.news.R;
import com.dravonia.news.glide.GlideCornerRound;
import com.bumptech.glide.Glide;
import com.dravonia.news.utils.GlideImageLoader;
import com.dravonia.news.wallet.widget.WeiChatShareVideoPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 明星录像 宫格列表
 */
public class StarContentLayoutTwo extends RelativeLayout {

    /**
     * 宫格内容类型
     */
    public enum ContentType{
        /**
         * BIG_GIF is handled the same as BIG_PIC and SMALL_GIFS the same as SMALL_PICS when the
         * child views are built.
         */
        BIG_PIC, VIDEO, BIG_GIF, SMALL_PICS, SMALL_GIFS, LONG_PIC
    }

    /**
     * When set before a URL setter, big and long pictures first show the launcher icon until the
     * real image is loaded.
     */
    public boolean mIsDebug;

    private float mDim280Px;
    private float mDim158Px;
    private float mDim90Px;
    private float mDim5Px;
    private float mDim206Px;

    /**
     * 宫格内容类型
     */
    private ContentType mContentType = ContentType.BIG_PIC;

    /**
     * Called from the click handlers of all built children, so it should be set before the user
     * can tap.
     */
    private ChirldViewClickListener mChirldViewClickListener;


    private String mBigPicUrl;

    private List<String> mSmallPicUrls;

    private String mVideoUrl;

    public interface ChirldViewClickListener{
        void onBigPicClick(View v, List<String> url, List<View> views);
        void onVideoPicClick(View v, String url);
        void onSmallPicClick(View v, List<String> urls, int position, SparseArray<ImageView> imageViews);
    }

    public StarContentLayoutTwo(Context context) {
        this(context, null);
    }

    public StarContentLayoutTwo(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarContentLayoutTwo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.StarContentLayout);
        // Attribute index 0 maps 0 and 2 to BIG_PIC, 1 to VIDEO, 3 to SMALL_PICS, 4 to SMALL_GIFS
        // and 5 to LONG_PIC; any other value keeps the BIG_PIC default.
        switch (array.getInt(0, 0)){
            case 0:mContentType = ContentType.BIG_PIC;break;
            case 1: mContentType = ContentType.VIDEO;break;
            case 2: mContentType = ContentType.BIG_PIC;break;
            case 3: mContentType = ContentType.SMALL_PICS;break;
            case 4: mContentType = ContentType.SMALL_GIFS;break;
            case 5: mContentType = ContentType.LONG_PIC;break;
        }
        // The TypedArray must be recycled once the value has been read.
        array.recycle();

        mDim280Px = getResources().getDimension(R.dimen.DIMEN_280PX);
        mDim158Px = getResources().getDimension(R.dimen.DIMEN_158PX);
        mDim90Px = getResources().getDimension(R.dimen.DIMEN_90PX);
        mDim5Px = getResources().getDimension(R.dimen.DIMEN_5PX);
        mDim206Px = getResources().getDimension(R.dimen.DIMEN_206PX);
    }

    /**
     * Only stores the type and builds nothing, so it has to be called before the URL setters,
     * which build their children from the type current at that moment.
     */
    public void setContentType(ContentType contentType) {
        mContentType = contentType;
    }

    /**
     * Each call appends a new set of children without removing earlier ones; call clear() first to
     * replace the content.
     */
    public void setBigPicUrl(@Nullable String bigPicUrl) {
        mBigPicUrl = bigPicUrl;
        initChildView();
    }

    public void setSmallPicUrls(@Nullable List<String> smallPicUrls) {
        mSmallPicUrls = smallPicUrls;
        initChildView();
    }

    public void setVideoUrl(@Nullable String videoUrl) {
        mVideoUrl = videoUrl;
        initChildView();
    }

    /**
     * Builds children for the current type only and adds them on top of whatever is already in
     * this layout.
     */
    private void initChildView(){
        RelativeLayout.LayoutParams params;
        switch (mContentType){
            case SMALL_PICS:
            case SMALL_GIFS:
                View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_viewpager_star_axis_pics,this,false);
                ViewPager viewPager = view.findViewById(R.id.viewpager_star_axis_pics);
                PageIndicatorView indicatorView = view.findViewById(R.id.pager_indicator_star_pics);

                if(view.getParent() != null){
                    ((ViewGroup)view.getParent()).removeView(view);
                }

                // Adding the view to this layout comes before the resize so its layout params are
                // the ones generated for this parent.
                this.addView(view);
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

                if(layoutParams != null){
                    layoutParams.width = LayoutParams.MATCH_PARENT;
                    layoutParams.height = (int)mDim206Px;
                    view.setLayoutParams(layoutParams);
                }
                // A null URL list becomes an empty adapter, so the pager simply shows no pages.
                PicsAdapter picAdapter = new PicsAdapter(mSmallPicUrls);
                viewPager.setAdapter(picAdapter);
                // The indicator is bound after the adapter is set so it can read the page count.
                indicatorView.setViewPager(viewPager);
                break;
            case BIG_PIC:
            case BIG_GIF:
                final ImageView bigPic = new ImageView(getContext());
                bigPic.setVisibility(VISIBLE);
                bigPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // addView without params gives the child RelativeLayout.LayoutParams, which makes
                // the cast on the next line valid.
                this.addView(bigPic);
                params = (RelativeLayout.LayoutParams)bigPic.getLayoutParams();
                params.width = LayoutParams.MATCH_PARENT;
                params.height = (int)mDim206Px;
                bigPic.setLayoutParams(params);

                if(mIsDebug) {
                    bigPic.setImageResource(R.mipmap.ic_launcher);
                }
                // Loads the big picture with a corner radius of 5 on all four corners.
                GlideImageLoader.getInstance().loadWithTransform(bigPic,mBigPicUrl,5, GlideCornerRound.CornerType.ALL);
                // The URL is copied into the list when the view is built, so a later setBigPicUrl
                // does not change what this view's click reports.
                final List<String> urls = new ArrayList<>();
                urls.add(mBigPicUrl);

                final List<View> views = new ArrayList<>();
                views.add(bigPic);

                bigPic.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StarContentLayoutTwo.this.mChirldViewClickListener.onBigPicClick(v,urls,views);
                    }
                });
                break;

            case VIDEO:
                StandardGSYVideoPlayer gsyVideoPlayer = new WeiChatShareVideoPlayer(getContext());

                gsyVideoPlayer.setVisibility(VISIBLE);
                gsyVideoPlayer.getStartButton().setBackgroundResource(R.drawable.video_play);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                }
                gsyVideoPlayer.getBackButton().setVisibility(GONE);
                this.addView(gsyVideoPlayer);
                params = (RelativeLayout.LayoutParams)gsyVideoPlayer.getLayoutParams();
                params.width = LayoutParams.MATCH_PARENT;
                params.height = (int)mDim206Px;
                gsyVideoPlayer.setLayoutParams(params);

                // Unlike the big picture, mVideoUrl is read when the tap happens, so the latest
                // value set is reported.
                gsyVideoPlayer.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StarContentLayoutTwo.this.mChirldViewClickListener.onVideoPicClick(v,mVideoUrl);
                    }
                });
                if(mIsDebug){
                }

                break;
            case LONG_PIC:
                ImageView longPic = new ImageView(getContext());
                longPic.setScaleType(ImageView.ScaleType.FIT_XY);
                longPic.setVisibility(VISIBLE);
                // The long picture keeps the default layout params and gets no URL loaded here.
                this.addView(longPic);

                if(mIsDebug) {
                    longPic.setImageResource(R.mipmap.ic_launcher);
                }
                break;
        }
    }


    /**
     * Serves one ImageView per small-picture URL and keeps each view cached by position so a page
     * re-entering the pager reuses the same view and click listener.
     */
    public class PicsAdapter extends PagerAdapter {

        private List<String> mUrls;
        private SparseArray<ImageView> mImageViews;


        PicsAdapter(List<String> urls){
            if(urls != null){
                mUrls = urls;
            }else{
                mUrls = new ArrayList<>();
            }
            mImageViews = new SparseArray<>();
        }

        @Override
        public int getCount() {
            return mUrls != null ? mUrls.size(): 0;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // A view and its click listener are created only the first time a position is
            // requested; the listener reports the full URL list, the position and the whole cache.
            if(mImageViews.get(position) == null) {
                ImageView imageView = new ImageView(container.getContext());
                mImageViews.put(position,imageView);
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StarContentLayoutTwo.this.mChirldViewClickListener.onSmallPicClick(v,mUrls, position,mImageViews);
                    }
                });
            }
            ImageView imageView = mImageViews.get(position);
            // A cached view may still sit in a parent, and adding a view that already has a parent
            // throws, so it is detached first.
            if(imageView.getParent() != null){
                ((ViewGroup)imageView.getParent()).removeView(imageView);
            }
            container.addView(imageView);
            // The image is requested again on every instantiation, even for a reused view.
            Glide.with(getContext()).asBitmap().load(mUrls.get(position)).into(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the cached view only if it is still a child of this container; the view
            // stays in the cache.
            if (container.indexOfChild(mImageViews.get(position)) != -1) {
                container.removeView(mImageViews.get(position));
            }
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the ImageView itself, so identity is the match test.
            return view == object;
        }

    }

    public void setChirldViewClickListener(ChirldViewClickListener chirldViewClickListener) {
        mChirldViewClickListener = chirldViewClickListener;
    }

    public void clear(){
        this.removeAllViews();
    }
}
