/*
 * Shows a list of rows whose only content is a GradientBgView, with the gradient chosen by row
 * position. The row count starts at 50 and can only be changed through setItemCount; no data list
 * is kept.
 */
package com.dravonia.news.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dravonia.news.R;
import com.dravonia.news.widget.GradientBgView;

public class GradientBgAdapter extends RecyclerView.Adapter {

    private final LayoutInflater inflater;
    private int itemCount = 50;

    public GradientBgAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setItemCount(int size) {
        // Sizes of 50 or less are ignored and trigger no refresh, so the count never drops below
        // 50; for example, 30 leaves it unchanged, 80 sets 80, and a later 60 sets 60.
        if (size > 50) {
            this.itemCount = size;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return this.itemCount;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemHolder always returns a BaseViewHolder.
        bindGradientBg((BaseViewHolder) holder, position);
    }

    @NonNull
    public BaseViewHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_star_axis_bg, parent, false);
        return new BaseViewHolder(itemView);
    }

    public void bindGradientBg(@NonNull BaseViewHolder bvh, int position) {
        GradientBgView gradientBg = bvh.getView(R.id.gradient_bg);
        // Cycles through the five indexes 0 to 4; position 7 gets index 2.
        gradientBg.setGradientIndex(position % 5);
    }
}
