/*
 * Draws a dimmed overlay with shapes cut around target views and steps through groups of targets
 * one tap at a time, as a first-use guide. Callers queue groups with addTargetViews before show.
 * Each call stores its targets under the current step index and advances it, and show rewinds step
 * to 0. For each step, updateLocation measures the group's targets and decodes its image, then
 * onDraw paints the mask, cuts the shapes and draws the image where the listener places it. The
 * internal click listener advances steps with a debounce and, after the last group, calls
 * hide(true) and then onComplete.
 */
package com.dravonia.news.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MaskView extends View {

    /**
     * Values for lightType that drawBlur matches; any other value draws no cut-out for that
     * target.
     */
    public static final int Rectangle = 1; // 矩形
    public static final int Circle = 2;    // 圆形
    public static final int RoundRect = 3;  // 圆角
    public static final int Oval = 4;  // 椭圆

    @Retention(RetentionPolicy.SOURCE)
    public @interface Shape {}

    private static final String TAG = MaskView.class.getSimpleName();
    private PorterDuffXfermode porterDuffXfermode;
    private Paint maskPaint;
    private int maskColor;
    /**
     * Groups keyed by step index. Each group maps a target's position within its addTargetViews
     * call to that target's geometry, and onDraw and updateLocation read the group at the current
     * step.
     */
    private SparseArray<SparseArray<ViewInfo>> mViewInfos = new SparseArray<>();
    /**
     * True between show and hide; while it is true, addTargetViews is ignored and onDraw paints.
     */
    private boolean start;
    /**
     * During setup this is the key for the next group; after show it is the index of the group on
     * screen.
     */
    private int step;
    /**
     * Static, so the 500 ms tap debounce is shared by every MaskView in the process.
     */
    private static long lastClickTime;
    private static final long minDelayTime = 500; // 防止多点引发进行下一步的时间的毫秒值
    private OnGuideListener mOnGuideListener;
    private Matrix matrix = new Matrix();
    private Bitmap mEraserBitmap;
    /**
     * Only written by prepared and cleared by hide; within this class it is read only through
     * isPrepared.
     */
    private boolean mPrepared; // 新手引导是准备完毕

    public MaskView(Context context) {
        this(context, null);
    }

    public MaskView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaskView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        maskPaint = new Paint();
        maskPaint.setColor(Color.WHITE);
        maskPaint.setStyle(Paint.Style.FILL);
        maskPaint.setAntiAlias(true);
        // Alpha 204 of 255, about 80% opaque black.
        maskColor = Color.argb(204,0,0,0); // 蒙层颜色
        // With XOR, each opaque shape drawn over the mask clears most of its alpha: 1 + 0.8 − 2 ×
        // 1 × 0.8 leaves 0.2, so the target shows through.
        porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.XOR);
        // The view does not take taps until show makes it clickable.
        setClickable(false);

    }

    @Override
    @Deprecated
    public void setOnClickListener(@Nullable OnClickListener l) {
        // Only the internal step listener is accepted, and show passes it here; any other listener
        // throws, so taps on this view always drive the guide.
        if (l != mOnClickListener) {
            throw new RuntimeException("不支持自定义OnClickListener");
        }
        super.setOnClickListener(l);
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Frees the guide bitmap once the view leaves the window; any exception is printed rather
        // than rethrown.
        try {
            clearFocus();
            recycleBitmap();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加目标view
     * @param resId 引导图资源
     * @param targetViews  目标view
     */
    public void addTargetViews(@DrawableRes int resId, View... targetViews) {
        // Wraps each view in a TargetViewInfo with the defaults (padding 0, radius 20, circle) and
        // queues them as one step; calls made after show are ignored.
        if (!start) {
            TargetViewInfo[] targetViewInfo = new TargetViewInfo[targetViews.length];
            for (int i=0; i<targetViews.length; i++) {
                TargetViewInfo viewInfo = new TargetViewInfo();
                viewInfo.setView(targetViews[i]);
                targetViewInfo[i] = viewInfo;
            }
            addTargetViews(resId, targetViewInfo);
        }
    }

    /**
     *  设置是否数据已经准备好
     * @param prepared
     */
    public void prepared(boolean prepared) {
        mPrepared = prepared;
    }

    public boolean isPrepared() {
        return mPrepared;
    }

    /**
     * 开启引导
     */
    public void show() {
        if (!start) {
            // Starts the debounce window now, so a tap within 500 ms of showing is ignored.
            lastClickTime = System.currentTimeMillis();
            setVisibility(View.VISIBLE);
            // Rewinds the counter that addTargetViews advanced during setup, so the first queued
            // group shows first.
            step = 0;
            start = true;
            setClickable(true);
            setOnClickListener(mOnClickListener);
            updateLocation();
            invalidate();
        }
    }

    /**
     * Advances one group per tap and ignores taps closer than minDelayTime to the last accepted
     * one. With three groups, taps move step 0→1→2, and the third tap reaches 3 == size, which
     * hides and clears the guide before onComplete.
     */
    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - lastClickTime >= minDelayTime) {
                lastClickTime = currentTimeMillis;
                ++step;
                if (step == mViewInfos.size()) {
                    // 全部引导完毕
                    hide(true);
                    if (mOnGuideListener != null) {
                        mOnGuideListener.onComplete();
                    }
                } else {
                    // 显示下一步
                    long delayTime = mOnGuideListener != null ? mOnGuideListener.onDelayPostTime(step) : 0;
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Undoes any hideView(true) so the next group is drawn.
                            mHide = false;
                            updateLocation();
                            invalidate();
                        }
                    }, delayTime);
                }
            }
        }
    };

    private void updateLocation() {
        // Nothing happens when no group exists at this step, and onNext is not called either.
        SparseArray<ViewInfo> showViewInfo = mViewInfos.get(step);
        if (showViewInfo != null) {
            int size = showViewInfo.size();
            View[] views = new View[size];
            // -1 means no image yet; the first target's resId is kept, and all targets from one
            // addTargetViews call share the same resId anyway.
            int resId = -1;
            for (int i=0; i<size; i++) {
                ViewInfo tempInfo = showViewInfo.get(i);
                views[i] = tempInfo.view;
                updateLocation(tempInfo);
                resId = resId == -1 ? tempInfo.resId : resId;
            }
            if (resId != -1) {
                createBitmap(resId);
            }
            if (mOnGuideListener != null) {
                mOnGuideListener.onNext(step, views);
            }
        }
    }

    /**
     * 隐藏引导view
     */
    public void hide(boolean clean) {
        // With clean false the groups stay queued, and a later show starts them again from step 0.
        setClickable(false);
        prepared(false);
        start = false;
        if (clean) {
            step = 0;
            mViewInfos.clear();
        }
        setVisibility(GONE);
    }

    public void addTargetViews(@DrawableRes int resId, TargetViewInfo... viewInfos) {
        // All viewInfos become one group under the current step key, indexed by array position,
        // and step then advances so the next call fills the next group. An empty array still
        // advances step but stores no group.
        if (!start) {
            for (int i=0; i<viewInfos.length; i++) {
                TargetViewInfo info = viewInfos[i];
                SparseArray<ViewInfo> showViews  = mViewInfos.get(step);
                // If a group already sits at this key, its entries at matching positions are
                // reused and overwritten; the else branch creates a new group.
                if (showViews != null) {
                    ViewInfo viewInfo = showViews.get(i);
                    if (viewInfo == null) {
                        viewInfo = new ViewInfo();
                    }
                    viewInfo.view = info.getView();
                    viewInfo.resId = resId;
                    viewInfo.lightType = info.getLightType();
                    viewInfo.padding = info.getPadding();
                    viewInfo.radius = info.getRadius();
                    showViews.put(i, viewInfo);

                } else {
                    showViews  = new SparseArray<>();
                    ViewInfo viewInfo = new ViewInfo();
                    viewInfo.view = info.getView();
                    viewInfo.resId = resId;
                    viewInfo.lightType = info.getLightType();
                    viewInfo.padding = info.getPadding();
                    viewInfo.radius = info.getRadius();
                    showViews.put(i, viewInfo);
                    mViewInfos.put(step, showViews);
                }
            }
            step++;
        }
    }


    private void recycleBitmap() {
        // Recycles only a live bitmap and then nulls the field, so repeated calls do nothing.
        if (mEraserBitmap != null && !mEraserBitmap.isRecycled()) {
            mEraserBitmap.recycle();
            mEraserBitmap = null;
        }
    }

    private void createBitmap(@IdRes int resId) {
        // The previous step's image is recycled before the next is decoded, so at most one guide
        // bitmap is held.
        recycleBitmap();
        mEraserBitmap = BitmapFactory.decodeResource(getResources(), resId);
    }

    private void updateLocation(ViewInfo viewInfo) {
        View targetView = viewInfo.view;
        // A null view leaves the earlier geometry in place, which is all zeros for a new entry.
        if (targetView != null) {
            int[] location = new int[2];
            targetView.getLocationInWindow(location);
            int x = location[0];
            int y = location[1];
            // Padding grows the box on every side: a target at (40, 100) sized 80×30 with padding
            // 10 becomes offset (30, 90) and size 100×50. Window coordinates are used unchanged as
            // canvas coordinates in onDraw.
            viewInfo.offsetX = x - viewInfo.padding;
            viewInfo.offsetY = y - viewInfo.padding;
            viewInfo.width = targetView.getWidth() + 2* viewInfo.padding;
            viewInfo.height = targetView.getHeight() + 2* viewInfo.padding;
        }
    }

    /**
     * Draws one target's shape with maskPaint; onDraw sets the XOR mode on that paint before
     * calling this.
     */
    private void drawBlur(Canvas canvas, ViewInfo viewInfo) {
        switch (viewInfo.lightType) {
            case Rectangle:
                // 矩形
                canvas.drawRect(viewInfo.offsetX, viewInfo.offsetY, viewInfo.offsetX + viewInfo.width, viewInfo.offsetY + viewInfo.height, maskPaint);
                break;
            case RoundRect:
                // 圆角
                RectF rectF = new RectF(viewInfo.offsetX, viewInfo.offsetY, viewInfo.offsetX + viewInfo.width, viewInfo.offsetY + viewInfo.height);
                // Corner radius comes from the target's radius, for both axes.
                canvas.drawRoundRect(rectF, viewInfo.radius, viewInfo.radius, maskPaint);
                break;
            case Circle:
                // 圆形
                int centerX = viewInfo.offsetX + viewInfo.width /2;
                int centerY = viewInfo.offsetY + viewInfo.height/2; // 取圆形
                // Only the width sets the circle: a 100×60 box gets radius 50 around (offsetX +
                // 50, offsetY + 30), reaching 20 px past its top and bottom.
                int radius = viewInfo.width/2; // 取宽
                canvas.drawCircle(centerX, centerY, radius, maskPaint);
                break;
            case Oval:
                // 椭圆
                RectF ovalRectF = new RectF(viewInfo.offsetX, viewInfo.offsetY, viewInfo.offsetX + viewInfo.width, viewInfo.offsetY + viewInfo.height);
                canvas.drawOval(ovalRectF, maskPaint);
                break;
            default:
                break;
        }
    }

    private boolean mHide;
    /**
     * 隐藏view
     * @param isHide 是否隐藏
     */
    public void hideView( boolean isHide) {
        // While true, the overlay is skipped but steps and clickability stay as they are; the
        // delayed next-step runnable resets it to false.
        mHide = isHide;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mHide) {
            return;
        }
        if (!start) {
            return;
        }
        // Nothing is drawn unless the guide is showing and the current step has a non-empty group.
        if (mViewInfos.size() <= 0) {
            return;
        }

        SparseArray<ViewInfo> showViewInfo = mViewInfos.get(step);
        if (showViewInfo == null) {
            return;
        }
        int size = showViewInfo.size();
        if (size <= 0) {
            return;
        }
        // An offscreen layer makes XOR combine only with the mask color, not with whatever is
        // behind this view; restoreToCount composites the layer back.
        int layerId = canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);
        canvas.drawColor(maskColor); // 给画布画上一层颜色

        maskPaint.setXfermode(porterDuffXfermode);
        for (int i=0; i<size; i++) {
            // 画上各种形状的蒙层,用于蒙层交界的地方模糊处理
            ViewInfo viewInfo = showViewInfo.valueAt(i);
            drawBlur(canvas, viewInfo);
        }

        if (mEraserBitmap != null) {
            // The matrix is reset to identity every frame, so without a listener the image lands
            // at the view's top-left; onGuideLocation can move or scale it using the group's
            // measured boxes.
            matrix.reset();
            if (mOnGuideListener != null) {
                mOnGuideListener.onGuideLocation(showViewInfo, step, mEraserBitmap, matrix);
            }
            canvas.drawBitmap(mEraserBitmap, matrix, null);
        }

        canvas.restoreToCount(layerId);
    }

    public void setGuideListener(OnGuideListener guideListener) {
        mOnGuideListener = guideListener;
    }

    /**
     * onNext fires once a group is measured, with its views in array order; onDelayPostTime gives
     * the wait in ms before showing that step; onGuideLocation fills the image matrix on each
     * draw; onComplete follows the last tap.
     */
    public interface OnGuideListener {
        void onNext(int step, View ... view);
        void onGuideLocation(SparseArray<ViewInfo> info, int step, Bitmap bitmap, Matrix matrix);
        long onDelayPostTime(int step);
        void onComplete();
    }

    /**
     * Per-target state: the view, resId, lightType, padding and radius copied from TargetViewInfo,
     * plus the padded box that updateLocation fills in.
     */
    public static class ViewInfo {
        public View view;
        @DrawableRes
        public int resId; // 对应草图资源
        public int width;
        public int height;
        public int offsetX;
        public int offsetY;
        public int lightType;
        public int padding;
        public int radius;
    }

    /**
     * Caller-side options for one target; the defaults give a circle with no padding, and radius
     * matters only for RoundRect.
     */
    public static class TargetViewInfo {
        public View view;
        public int padding = 0; // 默认为0;
        public int radius = 20; // 默认为20
        public int lightType = MaskView.Circle; // 默认显示圆形

        public View getView() {
            return view;
        }

        public void setView(View view) {
            this.view = view;
        }

        public int getPadding() {
            return padding;
        }

        public void setPadding(int padding) {
            this.padding = padding;
        }

        public int getRadius() {
            return radius;
        }

        public void setRadius(int radius) {
            this.radius = radius;
        }

        public int getLightType() {
            return lightType;
        }

        public void setLightType(int lightType) {
            this.lightType = lightType;
        }
    }

}
