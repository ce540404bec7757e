package com.dravonia.news.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravonia.news.bean.Category;

import java.util.List;

/**
 * Adapter of DragGridView. Moves are made in the list it was given, so the caller holding that
 * list sees the new order.
 */
public class DragAdapter extends BaseAdapter {

    private Context context;
    private List<Category> listData;
    private int dragPosition = -1;

    public DragAdapter(Context context, List<Category> listData) {
        this.context = context;
        this.listData = listData;
    }

    public void setListData(List<Category> listData) {
        this.listData = listData;
    }

    /**
     * The item at this position is being dragged and is shown faded; -1 when none.
     */
    public void setDragPosition(int position) {
        dragPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Takes the item at from out of the list and puts it at to; the items between shift by one.
     */
    public void exchange(int from, int to) {
        Category category = listData.remove(from);
        listData.add(to, category);
        if (dragPosition == from) {
            dragPosition = to;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return listData == null ? 0 : listData.size();
    }

    @Override
    public Category getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(context);
            int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
            textView.setPadding(0, padding, 0, padding);
            textView.setGravity(Gravity.CENTER);
            textView.setSingleLine(true);
        }
        textView.setText(getItem(position).getLabel());
        textView.setAlpha(position == dragPosition ? 0.5f : 1f);
        return textView;
    }
}
