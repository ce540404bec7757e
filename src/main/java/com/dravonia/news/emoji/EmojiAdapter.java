/*
 * Shows one emoji image per grid cell for a single emoji group: each String item is a key looked
 * up in EmojiHelper's drawable map for that group, and the resource id found is set on the cell's
 * ImageView.
 */
package com.dravonia.news.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.dravonia.news.R;

import java.util.List;
import java.util.Map;

/**
 * 描述：每一个item pane对应的adapter
 */
public class EmojiAdapter extends ArrayAdapter<String> {

    /**
     * Group selector passed to EmojiHelper.getGroupDrawables on every getView call.
     */
    private int emojiType;

    EmojiAdapter(int emojiType, Context context, int resourceId, List<String> list) {
        super(context, resourceId, list);
        this.emojiType = emojiType;
    }

    @Override
    public
    @NonNull
    View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // Recycled cells are reused as they are; only a null convertView inflates a new row.
        if (null == convertView) {
            convertView = View.inflate(getContext(), R.layout.item_row_emoji, null);
        }
        ImageView emojiImage = convertView.findViewById(R.id.iv_emoji);
        String emojiKey = getItem(position);
        Map<String, Integer> emojiMap = EmojiHelper.getGroupDrawables(emojiType);
        Integer emojiId = emojiMap.get(emojiKey);
        // A key with no entry in the group map leaves the ImageView unchanged.
        if (emojiId != null) {
            Drawable emojiDrawable = getContext().getResources().getDrawable(emojiId);
            emojiDrawable.setBounds(0, 0, emojiDrawable.getIntrinsicWidth() / 2,
                    emojiDrawable.getIntrinsicHeight() / 2);
            emojiImage.setImageResource(emojiId);
        }
        return convertView;
    }

}
