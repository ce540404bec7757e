package com.dravonia.news.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;

import com.github.obsessive.library.netstatus.NetUtils;
import com.github.obsessive.library.utils.LogUtils;

/**
 * Load-more for a staggered grid. It fires when scrolling stops within five items of the end.
 */
public class StaggerRecyclerView extends RecyclerView {

    /**
     * Items remaining below the last visible one that trigger a load.
     */
    private static final int TOLAST = 5;

    public StaggerRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {

            private int[] lastPositions;

            private int lastVisibleItemPosition;

            private int currentScrollState = 0;
            /**
             * Callback method to be invoked when the RecyclerView has been scrolled. This will be
             * called after the scroll has completed.
             * <p>
             * This callback will also be called if visible item range changes after a layout
             * calculation. In that case, dx and dy will be 0.
             *
             * @param recyclerView The RecyclerView which scrolled.
             * @param dx           The amount of horizontal scroll.
             * @param dy           The amount of vertical scroll.
             */
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LayoutManager layoutManager = recyclerView.getLayoutManager();
                // Any other layout manager throws on the first scroll.
                if (layoutManager instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                    // Sized once from the span count when first scrolled.
                    if (lastPositions == null) {
                        lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                    }
                    staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
                    // Each span reports its own last visible item, and the largest one counts.
                    lastVisibleItemPosition = findMax(lastPositions);
                } else {
                    throw new RuntimeException(
                            "Unsupported LayoutManager used. Valid ones are LinearLayoutManager, GridLayoutManager and StaggeredGridLayoutManager");
                }
            }

            /**
             * Callback method to be invoked when RecyclerView's scroll state changes.
             *
             * @param recyclerView The RecyclerView whose scroll state has changed.
             * @param newState     The updated scroll state. One of {@link #SCROLL_STATE_IDLE},
             *                     {@link #SCROLL_STATE_DRAGGING} or {@link #SCROLL_STATE_SETTLING}.
             */
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                currentScrollState = newState;
                LayoutManager layoutManager = recyclerView.getLayoutManager();
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                LogUtils.d("home", "lastPositon =" + lastVisibleItemPosition + " | itemcount =" + layoutManager.getItemCount());
                // With 40 items and last visible position 35, 40 - 35 = 5 ≤ 5, so a load triggers.
                if (visibleItemCount > 0 && currentScrollState == RecyclerView.SCROLL_STATE_IDLE && (totalItemCount - lastVisibleItemPosition) <= TOLAST) {
                    if (onLoadMoreListener != null) {
                        // Offline, onLoadMore(false) runs on every qualifying stop without
                        // blocking. Online, isLoadingMore allows one call until
                        // setLoadingMoreComplete.
                        if (!NetUtils.isNetworkAvailable(getContext())) {
                            onLoadMoreListener.onLoadMore(false);
                        } else if (!isLoadingMore) {
                            isLoadingMore = true;
                            onLoadMoreListener.onLoadMore(true);
                        }
                    }
                }
            }
        });
    }

    private int findMax(int[] lastPositions) {
        // Safe to read index 0, since the array length is the span count.
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    private OnLoadMoreListener onLoadMoreListener;

    private boolean isLoadingMore = false;

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void setLoadingMoreComplete() {
        // Must be called when loading ends, or no further online loads are requested.
        isLoadingMore = false;
    }

    /**
     *  加载更多回调
     */
    public interface OnLoadMoreListener {
        /**
         *  如果是有网络就true
         * @param hasConnect
         */
        void onLoadMore(boolean hasConnect);
    }
}
