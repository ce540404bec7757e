/*
 * Empty adapter over untyped items: it passes layout resource 0, binds nothing in convert, and its
 * protected constructor limits creation to subclasses and this package.
 */
package com.dravonia.news.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class PostAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    protected PostAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {

    }
}
