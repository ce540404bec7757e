// Stand-in for SmartRefreshLayout: a pull-up footer.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {
    /** Shows (or hides) the "no more data" state. */
    void setNoMoreData(boolean noMoreData);
}
