/*
 * Shows a full-screen, swipeable gallery of the image URLs passed in the launching intent, with a
 * page indicator, and returns to the caller through a shared-element transition. c() reads the
 * extras, builds the adapter and pager, and then attaches listeners. currentPosition tracks the
 * selected page, is saved with the instance state, and drives the exit. A photo tap or back press
 * names the pager after the current URL, finishAfterTransition sets finishing and returns both
 * positions, and the callback then remaps the transition to the image now on screen.
 */
package com.dravonia.news.ui.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.SharedElementCallback;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.rd.PageIndicatorView;
import com.dravonia.news.R;
import com.dravonia.news.bean.staraxis.StarBlog;
import com.dravonia.news.mvp.BasePresenter;
import com.dravonia.news.ui.adapter.PhotoPagerAdapter;
import com.dravonia.news.ui.base.BaseSwipeBackActivity;
import com.dravonia.news.widget.PhotoViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StarPhotoActivity extends BaseSwipeBackActivity{
    @BindView(R.id.pager_indicator_photo_banner)
    PageIndicatorView mPageIndicator;
    @BindView(R.id.vp_photos_banner)
    PhotoViewPager mPhotoViewPager;
    private List<String> imageUrls = new ArrayList<>();
    private PhotoPagerAdapter photoAdapter;
    private int startPosition;
    private int currentPosition;
    private int picWidth;
    private int picHeight;
    private ArrayList<StarBlog.BlogCover> covers;

    private boolean finishing;//是否正在关闭
    private boolean scrollPending;

    /**
     * Registered as the enter shared-element callback on API 21 and up, and set to null in
     * onDestroy.
     */
    SharedElementCallback sharedElementCallback = new SharedElementCallback() {
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
            // Remapping happens only during the exit started by finishAfterTransition; on entry
            // the default mapping is kept.
            if (finishing) {
                // On finish, since the ViewPager may have scrolled to a different page since the transition started,
                // update to map the transition view for the current image
                ViewGroup vp = (ViewGroup) photoAdapter.getViewAt(currentPosition);
                // The casts require getViewAt to return a ViewGroup whose first child is an
                // ImageView.
                ImageView transitioningTo = (ImageView) vp.getChildAt(0);
                Rect bounds = new Rect();
                getWindow().getDecorView().getHitRect(bounds);
                if (transitioningTo != null) {
                    //如果停留在当前的图片，不需要首先对shared elements进行清除
                    if (transitioningTo.getLocalVisibleRect(bounds) && startPosition != currentPosition) {
                        names.clear();
                        names.add(transitioningTo.getTransitionName());
                        sharedElements.clear();
                        sharedElements.put(transitioningTo.getTransitionName(), transitioningTo);
                    }
                } else {
                    // The view can't be found: map no shared element
                    names.clear();
                    sharedElements.clear();
                }
            }
        }
    };

    @Override
    protected int a() {
        return R.layout.activity_star_photo;
    }

    @Override
    protected View b() {
        return null;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void c() {
        // The order matters: the adapter needs imageUrls, and setupListeners registers on
        // photoAdapter, which setupViewPager creates.
        readIntentExtras();
        setupViewPager();
        setupListeners();
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.statusBarDarkFont(true, 0.f).transparentStatusBar().init();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Postponing and the callback use Lollipop APIs, so they run only on API 21 and up, and
        // before super.onCreate.
        if (Build.VERSION.SDK_INT >= 21) {
            postponeSharedTransition();
        }
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            currentPosition = startPosition;
        } else {
            // Restores the page that onSaveInstanceState stored under "currentPosition".
            currentPosition = savedInstanceState.getInt("currentPosition");
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void postponeSharedTransition() {
        postponeEnterTransition();
        setEnterSharedElementCallback(sharedElementCallback);
    }

    /** Reads the image urls, start position, picture size and covers passed in the intent. */
    private void readIntentExtras() {
        Intent intent = getIntent();
        imageUrls = intent.getStringArrayListExtra("imgs");
        // A missing position or size extra defaults to 0. covers stays null without "coverList",
        // and setupViewPager then skips setBlogCovers.
        startPosition = intent.getIntExtra("picPosition", 0);
        picHeight = intent.getIntExtra("picheight", 0);
        picWidth = intent.getIntExtra("picwidth", 0);
        if (intent.hasExtra("coverList")){
            covers = intent.getParcelableArrayListExtra("coverList");
        }
    }

    /** 初始化 ViewPager */
    protected void setupViewPager() {
        photoAdapter = new PhotoPagerAdapter(imageUrls,this);
        mPhotoViewPager.setAdapter(photoAdapter);
        mPhotoViewPager.setCurrentItem(startPosition);

        mPageIndicator.setViewPager(mPhotoViewPager);
        mPageIndicator.setSelected(startPosition);
        if (covers!=null){
            photoAdapter.setBlogCovers(covers);
        }
        photoAdapter.setImageSize(picWidth,picHeight);
    }

    protected void setupListeners() {
        mPhotoViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the exit path, state saving and the GIF refresh on the page actually
                // shown.
                currentPosition = position;
            }
        });

        photoAdapter.setOnPhotoClickListener(new PhotoPagerAdapter.OnPhotoClickListener() {
            @Override
            public void onPhotoClick(int position, View view, Drawable drawable) {
                if (Build.VERSION.SDK_INT >= 21) {
                    // Before finishing, the pager takes the current URL as its transition name, so
                    // the return transition can match on it.
                    mPhotoViewPager.setTransitionName(imageUrls.get(currentPosition));
                }
                supportFinishAfterTransition();
            }
        });
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("currentPosition", currentPosition);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        // Uses the same key as the one-argument overload, so either path restores the same page.
        outState.putInt("currentPosition", currentPosition);
    }

    /** 设置退出时的数据 */
    @Override
    public void finishAfterTransition() {
        // Set before super, so that the shared-element callback remaps to the current page during
        // this exit.
        finishing = true;
        Intent intent = new Intent();
        // The caller gets both positions, for example startPosition 2 and currentPosition 4 after
        // two swipes.
        intent.putExtra("startPosition", startPosition);
        intent.putExtra("currentPosition", currentPosition);
        setResult(RESULT_OK, intent);
        super.finishAfterTransition();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!scrollPending) {
            scrollPending = false;
            // Refreshes the GIF on the current page 500 ms after resume, posted on the main
            // thread's looper.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    photoAdapter.refreshGif(currentPosition);
                }
            },500);
        }
    }

    @Override
    public void onBackPressed() {
        if (Build.VERSION.SDK_INT >= 21) {
            mPhotoViewPager.setTransitionName(imageUrls.get(currentPosition));
        }
        supportFinishAfterTransition();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sharedElementCallback = null;
    }
}
