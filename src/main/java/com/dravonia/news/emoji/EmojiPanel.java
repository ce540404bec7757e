/*
 * Builds paged emoji grids for one emoji group and edits an EditText from them. The constructor
 * loads the group's keys and calls createPages, which sets pageCount; createPage needs that count
 * to spot the last page. Each page holds up to PAGE_SIZE keys plus a trailing delete entry; a tap
 * inserts the key at the cursor and re-renders through EmojiHelper.createEmojiString, or deletes
 * backward a whole bracketed key or one character.
 */
package com.dravonia.news.emoji;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.dravonia.news.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：表情面板
 */
public class EmojiPanel {

    private Context context;
    private EditText editText;
    private int emojiType;

    //<editor-fold desc="表情面板相关设置">
    private List<String> emojis;
    /**
     * Keys per page, not counting the delete entry, so each grid holds up to 21 items.
     */
    private static int PAGE_SIZE = 20;//每页展示的表情数量
    private int pageCount;// 总页数
    //</editor-fold>

    public EmojiPanel(int emojiType, Context context, EditText editText) {
        this.context = context;
        this.editText = editText;
        this.emojiType = emojiType;
        emojis = EmojiHelper.getGroupKeys(emojiType);
        // Computes pageCount, which createPage relies on; the list of views returned is not kept.
        createPages();
    }

    /**
     * 初始化页卡内容区
     */
    public List<View> createPages() {
        List<View> views = new ArrayList<>();
        // Ceiling division: 45 keys at 20 per page give 2.25, rounded up to 3 pages; an empty key
        // list gives 0 pages and an empty result.
        pageCount = (int) Math.ceil(emojis.size() * 1.0F / PAGE_SIZE);
        for (int i = 1; i <= pageCount; i++) {
            views.add(createPage(i));
        }
        return views;
    }

    /**
     * 获得第i页表情
     */
    public View createPage(int i) {
        // 每个页面都是inflate出一个新实例
        List<String> list = new ArrayList<>();
        View view = View.inflate(context, R.layout.container_gridview, null);
        ExpandGridView gridView = view.findViewById(R.id.eg_gridView);
        gridView.setGravity(Gravity.CENTER_VERTICAL);
        // 最后一页，因为表情分页，最后一页不够一页的情况
        if (i == pageCount) {
            list.addAll(emojis.subList((i - 1) * PAGE_SIZE, emojis.size()));
        } else {
            list.addAll(emojis.subList((i - 1) * PAGE_SIZE, PAGE_SIZE * i));
        }
        // 添加删除图标
        list.add("[删除]");
        final EmojiAdapter adapter = new EmojiAdapter(emojiType, context, i, list);
        gridView.setAdapter(adapter);
        // 每个gridview item项的点击事件
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 获得该emoji表情对应的删除，或者字符串
                String emojiStr = adapter.getItem(position);
                // The delete entry is the same interned literal added above, so the reference test
                // routes its tap to deleteEmoji and other entries to insertEmoji.
                if (emojiStr != "[删除]") {
                    insertEmoji(emojiStr);
                } else {
                    deleteEmoji();
                }
            }
        });
        return view;
    }

    //插入表情
    private void insertEmoji(String emojiStr) {
        // Insertion happens at the selection start; any selected text is kept, not replaced.
        int curPosition = editText.getSelectionStart();
        String content = editText.getText().toString();
        StringBuilder builder = new StringBuilder(content);
        builder.insert(curPosition, emojiStr);
        content = builder.toString();
        // The whole text is rebuilt and set again, so spans for every key are recreated.
        SpannableString emojiText = EmojiHelper.createEmojiString(emojiType, context, content);
        editText.setText(emojiText);
        // 定位光标位置
        editText.setSelection(curPosition + emojiStr.length());
    }

    //删除表情
    private void deleteEmoji() {
        // Nothing happens on empty text or with the cursor at position 0.
        if (!TextUtils.isEmpty(editText.getText())) {
            //光标的位置
            int curPosition = editText.getSelectionStart();
            if (curPosition > 0) {
                String content = editText.getText().toString();
                // Only a preceding ']' can end a key; any other character is deleted alone.
                String prevChar = content.substring(curPosition - 1, curPosition);
                if (prevChar.equals("]")) {
                    //总长度
                    int length = content.length();
                    // Cuts the text at the cursor so lastIndexOf finds the '[' before it, not one
                    // after.
                    if (curPosition < length) {
                        content = content.substring(0, curPosition);
                    }
                    // For 'ab[smile]' with the cursor at 9, '[' is at 2 and '[smile]' is removed
                    // whole if getAllKeys, which spans every group, contains it; otherwise only
                    // the ']' goes.
                    int startPosition = content.lastIndexOf("[");
                    if (startPosition != -1) {
                        String candidateKey = content.substring(startPosition, curPosition);
                        if (EmojiHelper.getAllKeys().contains(candidateKey)) {
                            editText.getEditableText().delete(startPosition, curPosition);
                        } else {
                            editText.getEditableText().delete(curPosition - 1, curPosition);
                        }
                    } else {
                        editText.getEditableText().delete(curPosition - 1, curPosition);
                    }
                } else {
                    editText.getEditableText().delete(curPosition - 1, curPosition);
                }
            }
        }
    }
}
