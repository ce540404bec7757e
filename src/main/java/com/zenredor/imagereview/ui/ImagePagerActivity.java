/*
 * Full-screen image pager opened by start(): it pages through the given URLs with one fragment
 * each, shows a position indicator and a loading icon, and plays a zoom-in from the start page's
 * thumbnail once the first image finishes or fails. Zoom geometry comes from
 * ZoomAnimationUtils.getZoomInfo on the thumbnail for the current page, refreshed on each page
 * change and again at close. Closing by back press, by the pager's close callback or by drag fades
 * the black background and animates the page view out before finish, which itself suppresses the
 * window animation.
 */
package com.zenredor.imagereview.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.obsessive.library.base.BaseSwipeBackCompatActivity;
import com.zenredor.imagereview.R;
import com.zenredor.imagereview.adapter.ImagePagerAdapter;
import com.zenredor.imagereview.util.ScreenUtils;
import com.zenredor.imagereview.util.ZoomAnimationUtils;
import com.zenredor.imagereview.widget.DragViewPager;

import java.util.ArrayList;

public class ImagePagerActivity extends BaseSwipeBackCompatActivity implements BaseImageFragment.ImageLoadListener {
    private ArrayList<String> imageUrls;
    private DragViewPager pager;
    private int screenHeight;
    private ImagePagerAdapter adapter;
    private TextView indicator;
    private int startPosition;
    private ProgressBar loadingIcon;
    /**
     * Starts as the intent's value and is replaced from sharedViews on page changes and before
     * closing; it comes from a null view whenever sharedViews is null.
     */
    private ZoomAnimationUtils.ZoomInfo zoomInfo;
    /**
     * Guards playZoomIn so the enter animation runs once, for whichever page reports first,
     * success or failure alike.
     */
    private boolean transitionStarted;
    /**
     * This is static because views cannot travel in an Intent. It holds the thumbnails from the
     * last start() call, is indexed by page position, and must be as long as imageUrls. It is null
     * when the caller passed none or the process was restarted; the pictures then close by fading.
     */
    private static ArrayList<View> sharedViews;

    public static void start(Activity activity, ArrayList<String> imageUrls, int startPosition,
            @Nullable ArrayList<View> sharedImageViews) {
        Intent intent = new Intent(activity, ImagePagerActivity.class);
        // These keys must match the ones read back in onCreate and initViews.
        intent.putExtra("image_urls", imageUrls);
        intent.putExtra("startPosition", startPosition);
        // Assigned before the activity starts, replacing any earlier caller's list.
        sharedViews = sharedImageViews;
        // startPosition must be a valid index into a given list.
        intent.putExtra(
                "extra_zoom_info",
                ZoomAnimationUtils.getZoomInfo(sharedImageViews == null ? null : sharedImageViews.get(startPosition)));
        activity.startActivity(intent);
        // 0 and 0 turn off the window animation, leaving the zoom-in played later as the only
        // entrance.
        activity.overridePendingTransition(0, 0);
    }

    ///////////////////////
    // BaseSwipeBackCompatActivity
    ///////////////////////
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Done before super.onCreate, so the window setup is in place ahead of anything the base
        // class does in its onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Intent intent = getIntent();
        //指定图片位置
        startPosition = intent.getIntExtra("startPosition", 0);
        //传入图片放大、缩小的初始参数
        zoomInfo = intent.getParcelableExtra("extra_zoom_info");
        // After recreation the saved page wins over the intent's start position, while zoomInfo
        // still comes from the intent.
        if (savedInstanceState != null) {
            startPosition = savedInstanceState.getInt("currentPosition", 0);
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    protected int a() {
        return R.layout.image_detail_page;
    }

    @Override
    protected View b() {
        return null;
    }

    @Override
    protected void c() {
        initViews();
    }

    private void initViews() {
        //查看图片列表
        imageUrls = getIntent().getStringArrayListExtra("image_urls");
        //获取屏幕高度
        screenHeight = ScreenUtils.getScreenHeight(this);
        //找到图片容器
        pager = findViewById(R.id.pager);

        //拖动图片关闭时的动画
        pager.setIAnimClose(new DragViewPager.IAnimClose() {

            @Override
            public void onClose(View contentView) {
                animateClose(contentView);
            }

            @Override
            public void onDragClose(final View contentView, boolean scaledover, float value) {
                // value scales full alpha 255, so 0.4 gives 102; results at or below zero are
                // passed as 0.
                int alpha = (int) (255 * value);
                ZoomAnimationUtils.startBackgroundAlphaAnim(
                        pager,
                        new ColorDrawable(getResources().getColor(android.R.color.black)),
                        alpha <= 0 ? 0 : alpha,
                        0);
                ZoomAnimationUtils.startDragCloseAnim(scaledover, contentView, new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        com.github.obsessive.library.c.b.a(false, contentView);
                        finish();
                    }
                });
            }
        });

        // Keeps every page's fragment alive, so no page is torn down while swiping.
        pager.setOffscreenPageLimit(imageUrls.size());  //预加载数量与viewPager加载的页数对应
        // pager.getAdapter() is read below with no setAdapter call here, so this constructor,
        // which receives pager, must attach the adapter to it.
        adapter = new ImagePagerAdapter(this, imageUrls, pager, startPosition);
        indicator = findViewById(R.id.indicator);
        loadingIcon = findViewById(R.id.loadingIcon);

        // Shows 1 of N; for a nonzero startPosition, setCurrentItem at the end of initViews fires
        // onPageSelected, which rewrites it.
        indicator.setText(getString(R.string.viewpager_indicator, 1, pager.getAdapter().getCount()));

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                pager.setCurrentShowView(adapter.getItem(position).getView());
                indicator.setText(
                        getString(
                                R.string.viewpager_indicator,
                                pager.getCurrentItem() + 1,
                                pager.getAdapter().getCount()));

                // Recomputed per page so a later close or zoom aims at this page's thumbnail.
                zoomInfo = ZoomAnimationUtils.getZoomInfo(sharedViews == null ? null : sharedViews.get(position));
            }

        });
        // Set after the listener is added, so a nonzero start position passes through
        // onPageSelected and updates the indicator and zoom info.
        pager.setCurrentItem(startPosition);
    }

    // 保存activity被系统回收时的当前页面产生的数据
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate as startPosition after the activity is recreated.
        outState.putInt("currentPosition", pager.getCurrentItem());
    }

    @Override
    public void onBackPressed() {
        // Back does not finish at once; finish runs at the end of the zoom-out animation.
        animateClose(adapter.getItem(pager.getCurrentItem()).getView());
    }

    @Override
    public void finish() {
        super.finish();
        // Applied after every finish, including those from the close animations, so no system exit
        // animation plays over them.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onLoadStart() {
        com.github.obsessive.library.c.b.a(true, loadingIcon);
    }

    @Override
    public void onImageReady(int width, int height) {
        if (!transitionStarted) {
            transitionStarted = true;
            playZoomIn();   //图片加载完成后执行播放动画
        }
        com.github.obsessive.library.c.b.a(false, loadingIcon);
    }

    @Override
    public void onImageFailed() {
        if (!transitionStarted) {
            transitionStarted = true;
            playZoomIn();
        }
        com.github.obsessive.library.c.b.a(false, loadingIcon);
    }

    //////////
    // Animation
    //////////

    //点击图片后，图片放大为整个界面
    private void playZoomIn() {
        // Animates the current page's view with the latest zoomInfo and passes no end listener.
        ZoomAnimationUtils.startZoomInAnim(
                zoomInfo,
                adapter.getItem(pager.getCurrentItem()).getView(),
                null);
    }

    //缩小图片回到原位置后关闭界面
    private void animateClose(View view) {
        // Rebuilt from the current page so a back or close-callback exit shrinks toward that
        // page's thumbnail.
        zoomInfo = ZoomAnimationUtils.getZoomInfo(sharedViews == null ? null : sharedViews.get(pager.getCurrentItem()));
        // Fades the black background from full alpha 255 down to 0 alongside the zoom-out.
        ZoomAnimationUtils.startBackgroundAlphaAnim(
                pager,
                new ColorDrawable(getResources().getColor(android.R.color.black)),
                255,
                0);
        ZoomAnimationUtils.startZoomOutAnim(
                zoomInfo,
                view,
                new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // finish waits for the animation's end so the page is seen shrinking
                        // before the activity closes.
                        finish();
                    }
                });
    }

}
