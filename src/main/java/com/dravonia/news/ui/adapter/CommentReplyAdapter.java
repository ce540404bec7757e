/*
 * Shows one comment thread: position 0 is the original comment and later positions are its
 * replies, using the item_comment_reply layout. addReply puts a new reply at index 1, the top of
 * the replies, and rebinds the rows from there. Each row is bound like an article comment but with
 * the reply button and reply container hidden. Avatar and like taps go to the item-child listener
 * with the comment's mData index.
 */
package com.dravonia.news.ui.adapter;

import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.obsessive.library.utils.DateUtils;
import com.github.obsessive.library.utils.LogUtils;
import com.dravonia.news.R;
import com.dravonia.news.bean.Comment;
import com.dravonia.news.emoji.EmojiHelper;
import com.dravonia.news.utils.GlideImageLoader;
import com.dravonia.news.utils.HeadImageUtils;
import com.dravonia.news.utils.ObjectUtils;

import java.net.URLDecoder;
import java.util.List;

/**
 * 回复评论
 */
public class CommentReplyAdapter extends BaseQuickAdapter<Comment, BaseViewHolder> {
    public CommentReplyAdapter(@Nullable List data) {
        super(R.layout.item_comment_reply, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Comment item) {
        bindComment(helper, item);
    }

    /**
     * Requires mData to already hold the original comment at index 0. The range rebinds every row
     * from 1 on, so the "all replies" label moves to the new top reply; for example, with 4 items
     * after the insert, rows 1 to 3 are rebound.
     */
    public void addReply(@NonNull Comment comment) {
        this.mData.add(1, comment);
        notifyItemRangeChanged(1, this.mData.size() - 1);
    }

    protected void bindComment(BaseViewHolder helper, final Comment comment) {
        // The "all replies" label appears only above the first reply at position 1, and the second
        // divider only under the original comment at position 0.
        helper.getView(R.id.tv_all_comment_reply).setVisibility(helper.getAdapterPosition() == 1 ? View.VISIBLE : View.GONE);
        helper.getView(R.id.view_bottom_line).setVisibility(View.GONE);
        helper.getView(R.id.view_bottom_line_two).setVisibility(helper.getAdapterPosition() == 0 ? View.VISIBLE : View.GONE);

        helper.setText(R.id.tv_comment_content, EmojiHelper.createEmojiString(0, mContext, URLDecoder.decode(comment.getContent())));  //内容文字
        helper.setText(R.id.tv_comment_phone, URLDecoder.decode(comment.getPhone_type()));
        helper.setText(R.id.tv_comment_name, URLDecoder.decode(comment.getNickName()));
        // setGone with false hides the reply button and the nested reply container, which this
        // screen does not use.
        helper.setGone(R.id.tv_reply, false);
        helper.setGone(R.id.ll_container_reply, false);


        // The server time string is decoded when present; otherwise the numeric timestamp is
        // formatted instead.
        if (comment.getcTime() != null) {
            helper.setText(R.id.tv_comment_time, DateUtils.getFriendlyTime(URLDecoder.decode(comment.getcTime()), System.currentTimeMillis()));
        } else {
            helper.setText(R.id.tv_comment_time, DateUtils.getFriendlyTime(String.valueOf(comment.getTimeStamp()), System.currentTimeMillis()));
        }

        helper.setText(R.id.tv_comment_num, comment.getOk_num() + "");
        //头像
        String url = HeadImageUtils.getHeadImageUrl(comment.getUser_idx() + "", comment.getPhotoNum() + "");
        LogUtils.log(url);
        loadAvatar((ImageView) helper.getView(R.id.sdv_comment_author), url);
        helper.getView(R.id.sdv_comment_author).setOnClickListener(v -> dispatchChildClick(helper, R.id.sdv_comment_author, comment));
        //点赞
        helper.getView(R.id.iv_zan)
                .setSelected(comment.isLike());
        helper.getView(R.id.tv_comment_num)
                .setSelected(comment.isLike());
        helper.getView(R.id.linear_zan).setOnClickListener(v -> dispatchChildClick(helper, R.id.linear_zan, comment));
        helper.getView(R.id.view_bottom_line);

    }

    private void dispatchChildClick(BaseViewHolder helper, @IdRes int viewId, Comment comment) {
        if (getOnItemChildClickListener() != null) {
            // The position is the first index in mData of an equal comment, or -1 if none.
            getOnItemChildClickListener().onItemChildClick(this, helper.getView(viewId), mData.indexOf(comment));
        }
    }

    private void loadAvatar(ImageView av_comment_author, String headUrl) {
        if (!ObjectUtils.isEmpty(headUrl) && av_comment_author != null) {
            // Loads only when the URL is non-empty and the view exists; 35 is passed straight to
            // GlideImageLoader.
            GlideImageLoader.getInstance().load(av_comment_author, headUrl, 35);
        }
    }

}
