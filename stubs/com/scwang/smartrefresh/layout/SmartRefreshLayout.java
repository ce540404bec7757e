// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh 1.0.x): a pull-down-to-refresh / pull-up-to-load-more layout.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.Footer;
import com.scwang.smartrefresh.layout.header.MyLoadingHeaderView;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

/**
 * Holds one content view with a header above it and a footer below it. Dragging the content down
 * while it is at its top (or up while at its bottom) pulls the header (footer) in; releasing it
 * past the header's (footer's) height starts a refresh (load-more) and calls the listener.
 * finishRefresh/finishLoadmore end that state and slide the content back.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static final float DRAG_RATE = 0.5f;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private RefreshHeader refreshHeader;
    private RefreshFooter refreshFooter;
    private View contentView;
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean noMoreData;
    private RefreshState state = RefreshState.None;
    private float spinner;
    private float downY;
    private int dragging; // 0 none, 1 pulling down, -1 pulling up
    private ValueAnimator animator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClipToPadding(false);
        setClipChildren(true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && refreshHeader == null) refreshHeader = (RefreshHeader) child;
            else if (child instanceof RefreshFooter && refreshFooter == null) refreshFooter = (RefreshFooter) child;
            else if (contentView == null) contentView = child;
        }
        if (refreshHeader == null) setRefreshHeader(new MyLoadingHeaderView(getContext()));
        if (refreshFooter == null) setRefreshFooter(new Footer(getContext()));
    }

    // ---------------------------------------------------------------- layout

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (contentView != null) {
            LayoutParams lp = contentView.getLayoutParams();
            int cw = getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), lp.width);
            int ch = getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), lp.height);
            contentView.measure(cw, ch);
        }
        for (RefreshInternal internal : new RefreshInternal[]{refreshHeader, refreshFooter}) {
            if (internal == null) continue;
            View v = internal.getView();
            LayoutParams lp = v.getLayoutParams();
            int cw = getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), LayoutParams.MATCH_PARENT);
            int ch = lp != null && lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            v.measure(cw, ch);
        }
        int measuredW = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED && contentView != null
                ? contentView.getMeasuredWidth() + getPaddingLeft() + getPaddingRight() : width;
        int measuredH = MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && contentView != null
                ? Math.min(contentView.getMeasuredHeight() + getPaddingTop() + getPaddingBottom(),
                MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST ? height : Integer.MAX_VALUE) : height;
        setMeasuredDimension(measuredW, measuredH);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        if (contentView != null) {
            contentView.layout(left, top, left + contentView.getMeasuredWidth(), top + contentView.getMeasuredHeight());
        }
        if (refreshHeader != null) {
            View v = refreshHeader.getView();
            v.layout(left, top - v.getMeasuredHeight(), left + v.getMeasuredWidth(), top);
        }
        if (refreshFooter != null) {
            View v = refreshFooter.getView();
            int bottom = getMeasuredHeight() - getPaddingBottom();
            v.layout(left, bottom, left + v.getMeasuredWidth(), bottom + v.getMeasuredHeight());
        }
        moveSpinner(spinner);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    private int headerHeight() {
        return refreshHeader == null ? 0 : refreshHeader.getView().getMeasuredHeight();
    }

    private int footerHeight() {
        return refreshFooter == null ? 0 : refreshFooter.getView().getMeasuredHeight();
    }

    /**
     * The header and footer always slide with the content, and their SpinnerStyle is never read,
     * unlike the library, which also scales them or keeps them fixed behind.
     */
    private void moveSpinner(float value) {
        spinner = value;
        if (contentView != null) contentView.setTranslationY(value);
        if (refreshHeader != null) refreshHeader.getView().setTranslationY(Math.max(0, value));
        if (refreshFooter != null) refreshFooter.getView().setTranslationY(Math.min(0, value));
    }

    private void animateSpinner(float to) {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(spinner, to);
        animator.setDuration(250);
        animator.addUpdateListener(a -> moveSpinner((Float) a.getAnimatedValue()));
        animator.start();
    }

    private void setState(RefreshState newState) {
        RefreshState old = state;
        if (old == newState) return;
        state = newState;
        if (refreshHeader != null) refreshHeader.onStateChanged(this, old, newState);
        if (refreshFooter != null) refreshFooter.onStateChanged(this, old, newState);
    }

    // ---------------------------------------------------------------- touch

    private boolean canPullDown() {
        return enableRefresh && state == RefreshState.None && contentView != null
                && !scrollTarget(contentView).canScrollVertically(-1);
    }

    private boolean canPullUp() {
        return enableLoadmore && !noMoreData && state == RefreshState.None && contentView != null
                && !scrollTarget(contentView).canScrollVertically(1);
    }

    /** The scrolling view inside the content (a list, scroll view or web view), else the content itself. */
    private static View scrollTarget(View view) {
        java.util.ArrayDeque<View> queue = new java.util.ArrayDeque<>();
        queue.add(view);
        while (!queue.isEmpty()) {
            View v = queue.poll();
            if (v.getVisibility() != VISIBLE) continue;
            if (v instanceof android.support.v4.view.ScrollingView || v instanceof android.widget.AbsListView
                    || v instanceof android.widget.ScrollView || v instanceof android.webkit.WebView) {
                return v;
            }
            if (v instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) v;
                for (int i = 0; i < group.getChildCount(); i++) queue.add(group.getChildAt(i));
            }
        }
        return view;
    }

    /**
     * A pull starts only from touches intercepted here, unlike the library, which also takes pulls
     * from children through nested scrolling.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && canPullDown()) {
                    dragging = 1;
                } else if (dy < -touchSlop && canPullUp()) {
                    dragging = -1;
                }
                if (dragging != 0) {
                    downY = ev.getY();
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return dragging != 0;
            case MotionEvent.ACTION_MOVE:
                if (dragging == 0) return false;
                // The offset follows the finger at a fixed half rate and has no cap, unlike the
                // library, which damps the drag as it grows.
                float offset = (ev.getY() - downY) * DRAG_RATE;
                if (dragging > 0) {
                    offset = Math.max(0, offset);
                    setState(offset >= headerHeight() ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                } else {
                    offset = Math.min(0, offset);
                    setState(-offset >= footerHeight() ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                }
                moveSpinner(offset);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging == 0) return false;
                dragging = 0;
                if (state == RefreshState.ReleaseToRefresh) {
                    startRefresh();
                } else if (state == RefreshState.ReleaseToLoad) {
                    startLoadmore();
                } else {
                    setState(RefreshState.None);
                    animateSpinner(0);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void startRefresh() {
        setState(RefreshState.Refreshing);
        animateSpinner(headerHeight());
        if (refreshListener != null) refreshListener.onRefresh(this);
    }

    private void startLoadmore() {
        setState(RefreshState.Loading);
        animateSpinner(-footerHeight());
        if (loadmoreListener != null) loadmoreListener.onLoadmore(this);
    }

    // ---------------------------------------------------------------- API

    public SmartRefreshLayout setRefreshHeader(RefreshHeader header) {
        if (refreshHeader != null) removeView(refreshHeader.getView());
        refreshHeader = header;
        if (header != null) {
            View v = header.getView();
            LayoutParams lp = v.getLayoutParams();
            addView(v, 0, lp instanceof MarginLayoutParams ? lp
                    : new MarginLayoutParams(LayoutParams.MATCH_PARENT, lp != null ? lp.height : LayoutParams.WRAP_CONTENT));
        }
        return this;
    }

    public SmartRefreshLayout setRefreshFooter(RefreshFooter footer) {
        if (refreshFooter != null) removeView(refreshFooter.getView());
        refreshFooter = footer;
        if (footer != null) {
            View v = footer.getView();
            LayoutParams lp = v.getLayoutParams();
            addView(v, lp instanceof MarginLayoutParams ? lp
                    : new MarginLayoutParams(LayoutParams.MATCH_PARENT, lp != null ? lp.height : LayoutParams.WRAP_CONTENT));
            footer.setNoMoreData(noMoreData);
        }
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        refreshListener = listener;
        loadmoreListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enable) {
        enableRefresh = enable;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
        return this;
    }

    /** Starts a refresh as if the user had pulled: shows the header and calls the listener. */
    @Override
    public boolean autoRefresh() {
        if (state != RefreshState.None || !enableRefresh) return false;
        setState(RefreshState.Refreshing);
        handler.post(() -> {
            if (state != RefreshState.Refreshing) return;
            animateSpinner(headerHeight());
            if (refreshListener != null) refreshListener.onRefresh(this);
        });
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    @Override
    public SmartRefreshLayout finishRefresh(int delayed) {
        handler.postDelayed(() -> {
            if (state != RefreshState.Refreshing) return;
            setState(RefreshState.RefreshFinish);
            int duration = refreshHeader == null ? 0 : refreshHeader.getFinishDuration();
            handler.postDelayed(this::reset, duration);
        }, Math.max(0, delayed));
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadmore() {
        return finishLoadmore(0);
    }

    @Override
    public SmartRefreshLayout finishLoadmore(int delayed) {
        handler.postDelayed(() -> {
            if (state != RefreshState.Loading) return;
            setState(RefreshState.LoadFinish);
            int duration = refreshFooter == null ? 0 : refreshFooter.getFinishDuration();
            handler.postDelayed(this::reset, duration);
        }, Math.max(0, delayed));
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadmoreWithNoMoreData() {
        noMoreData = true;
        if (refreshFooter != null) refreshFooter.setNoMoreData(true);
        return finishLoadmore();
    }

    @Override
    public SmartRefreshLayout resetNoMoreData() {
        noMoreData = false;
        if (refreshFooter != null) refreshFooter.setNoMoreData(false);
        return this;
    }

    private void reset() {
        if (state == RefreshState.RefreshFinish || state == RefreshState.LoadFinish) {
            setState(RefreshState.None);
            animateSpinner(0);
        }
    }

    @Override
    public boolean isRefreshing() {
        return state == RefreshState.Refreshing;
    }

    @Override
    public boolean isLoading() {
        return state == RefreshState.Loading;
    }

    @Override
    public RefreshState getState() {
        return state;
    }
}
