/*
 * Shows article comments and previews of their replies in a RecyclerView. The adapter keeps its
 * own list: in ALLCOMMENT mode the first latestStart entries are hot comments and the rest are the
 * latest ones. replaceComments, appendComments and insertComment edit that list and push it with
 * setNewData. bindComment fills each row and puts section titles at position 0 and at latestStart.
 * It also attaches scroll listeners that report section rows' on-screen y to ScrollCallback.
 * Avatar, like, reply and "see all" taps go to the base adapter's item-child listener with the
 * comment's index in mData. Taps on a reply's nickname go to ReplyClickListener.
 */
package com.dravonia.news.ui.adapter;

import android.graphics.Color;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.obsessive.library.utils.DateUtils;
import com.github.obsessive.library.utils.LogUtils;
import com.dravonia.news.R;
import com.dravonia.news.bean.Comment;
import com.dravonia.news.emoji.EmojiHelper;
import com.dravonia.news.utils.DeviceUtils;
import com.dravonia.news.utils.HeadImageUtils;
import com.dravonia.news.utils.GlideImageLoader;
import com.dravonia.news.utils.ObjectUtils;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 评论和回复
 */
public class CommentArticleAdapter extends BaseQuickAdapter<Comment, BaseViewHolder> {
    /**
     * The adapter's own list, passed to setNewData after every change so that the hot/latest
     * boundary indexes stay valid against it.
     */
    private List<Comment> comments = new ArrayList<>();
    private DisplayMode displayMode;
    /**
     * Index of the first "latest" comment, which is also the number of hot comments. It is 0 when
     * there are no hot comments.
     */
    private int latestStart;
    private ReplyClickListener replyListener;
    private LayoutInflater inflater;

    private ScrollCallback scrollCallback;

    public CommentArticleAdapter(@Nullable List<Comment> data, DisplayMode displayMode) {
        super(R.layout.item_comment_layout, data);
        this.displayMode = displayMode;
    }

    public void setScrollCallback(ScrollCallback scrollCallback) {
        this.scrollCallback = scrollCallback;
    }

    public void setReplyListener(ReplyClickListener replyListener) {
        this.replyListener = replyListener;
    }

    /**
     * Records this batch's size as the hot/latest boundary and appends it without clearing, so it
     * must follow clearComments. For example, after a clear, 3 hot comments set latestStart to 3,
     * and a later appendComments puts the latest comments at index 3 onward.
     */
    public void replaceComments(@NonNull List<Comment> comments) {
        this.latestStart = comments.size();
        this.comments.addAll(comments);
        setNewData(this.comments);
    }

    public void appendComments(@NonNull List<Comment> comments) {
        this.comments.addAll(comments);
        setNewData(this.comments);
    }

    /**
     * Inserts at the top of the latest section. With 3 hot comments the new one lands at index 3;
     * with none it lands at index 0. latestStart is unchanged, so the hot section keeps its size.
     */
    public void insertComment(@NonNull Comment comment) {
        this.comments.add(latestStart, comment);
        setNewData(this.comments);
    }

    //清空
    public void clearComments() {
        // Resets the list and boundary without calling setNewData, so the adapter is not notified
        // here; callers refill it with replaceComments or appendComments.
        this.comments.clear();
        this.latestStart = 0;
    }

    @Override
    protected void convert(BaseViewHolder helper, Comment item) {
        bindComment(helper, item);
    }

    protected void bindComment(final BaseViewHolder helper, final Comment comment) {
        // The top divider marks the start of a section: position 0 and the first latest row.
        helper.setVisible(R.id.view_top_line, helper.getAdapterPosition() == 0 || helper.getAdapterPosition() == latestStart);
        TextView textView = helper.getView(R.id.part_title_comment);
        // The tag records the position this view was last bound to; observeScroll compares against
        // it to detect that the view has been reused.
        helper.itemView.setTag(helper.getAdapterPosition());

        if (displayMode == DisplayMode.ALLCOMMENT) {
            // setGone with true shows the title and with false hides it, so only section-start
            // rows show it. With latestStart 3, position 0 is titled 热门跟帖 and position 3 最新跟帖;
            // with latestStart 0, only position 0 shows, as 最新跟帖.
            helper.setGone(R.id.part_title_comment, helper.getAdapterPosition() == 0 || helper.getAdapterPosition() == latestStart);

            if (latestStart > 0 && helper.getAdapterPosition() == 0) {
                ((TextView) helper.getView(R.id.part_title_comment)).setText("热门跟帖");
            } else if (latestStart > 0 && helper.getAdapterPosition() == latestStart) {
                ((TextView) helper.getView(R.id.part_title_comment)).setText("最新跟帖");
            } else if (latestStart == 0 && helper.getAdapterPosition() == 0) {
                ((TextView) helper.getView(R.id.part_title_comment)).setText("最新跟帖");
            }

            // Rows before the boundary report as hot (type 1), all others as latest (type 2).
            if (latestStart > 0 && helper.getAdapterPosition() < latestStart) {
                //热门
                observeScroll(helper.itemView, 1, helper.getAdapterPosition(), textView);
            } else {
                //最新
                observeScroll(helper.itemView, 2, helper.getAdapterPosition(), textView);
            }
        } else {
            textView.setVisibility(View.GONE);
        }
        // Any % not followed by two hex digits becomes %25, so URLDecoder.decode does not reject
        // the text. For example, "100%" becomes "100%25" and decodes back to "100%".
        helper.setText(R.id.tv_comment_content, EmojiHelper.createEmojiString(0, mContext, URLDecoder.decode(comment.getContent().replaceAll("%(?![0-9a-fA-F]{2})", "%25"))));
        helper.setText(R.id.tv_comment_phone, URLDecoder.decode(comment.getPhone_type()));
        helper.setText(R.id.tv_comment_name, URLDecoder.decode(comment.getNickName().replaceAll("%(?![0-9a-fA-F]{2})", "%25")));
        // A server time string is URL-decoded when present; otherwise the numeric timestamp is
        // turned into a string for the same formatter.
        if (comment.getcTime() != null) {
            helper.setText(R.id.tv_comment_time, DateUtils.getFriendlyTime(URLDecoder.decode(comment.getcTime()), System.currentTimeMillis()));
        } else {
            helper.setText(R.id.tv_comment_time, DateUtils.getFriendlyTime(String.valueOf(comment.getTimeStamp()), System.currentTimeMillis()));
        }
        helper.setText(R.id.tv_comment_num, comment.getOk_num() + "");
        //头像
        String url = HeadImageUtils.getHeadImageUrl(comment.getUser_idx() + "", comment.getPhotoNum() + "");
        LogUtils.log(url);
        loadAuthorAvatar((ImageView) helper.getView(R.id.sdv_comment_author), url);
        helper.getView(R.id.sdv_comment_author).setOnClickListener(v -> dispatchChildClick(helper, R.id.sdv_comment_author, comment));
        //点赞
        helper.getView(R.id.iv_zan)
                .setSelected(comment.isLike());
        helper.getView(R.id.tv_comment_num)
                .setSelected(comment.isLike());
        helper.getView(R.id.linear_zan).setOnClickListener(v -> dispatchChildClick(helper, R.id.linear_zan, comment));
        //回复
        bindReplyButton(helper, comment);
        //显示回复
        bindReplies(helper, comment);
        //底部分割线放在回复列表下方
        View bottomLine = helper.getView(R.id.view_bottom_line);
        // Each bind re-anchors the bottom divider below the reply container with a 5dp gap, so it
        // sits under however many replies are shown.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomLine.getLayoutParams();
        params.addRule(RelativeLayout.BELOW, R.id.ll_container_reply);
        params.topMargin = DeviceUtils.dpToPx(bottomLine.getContext(), 5);
        bottomLine.setLayoutParams(params);
    }

    /**
     * Each bind adds a new listener. A listener removes itself on the next scroll if the title is
     * hidden, which covers every row that is not a section start. It also removes itself if the
     * view's tag shows the view now holds another position. So in practice only section-start rows
     * keep reporting.
     */
    private void observeScroll(View view, int type, int dataIndex, TextView textView) {
        if (getRecyclerView() == null) {
            return;
        }
        getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (textView.getVisibility() == View.GONE) {
                    getRecyclerView().removeOnScrollListener(this);
                    return;
                }

                int location[] = new int[2];
                view.getLocationOnScreen(location);
                // Hot rows report every offset; latest rows skip a y of 0.
                if (type == 1) {
                    //热门
                    scrollCallback.onHotSectionOffset(location[1]);
                } else if (type == 2 && location[1] != 0) {
                    //最新
                    scrollCallback.onLatestSectionOffset(location[1]);
                }
                if ((int) view.getTag() != dataIndex) {
                    getRecyclerView().removeOnScrollListener(this);
                }
            }
        });
    }


    /**
     * 加载作者头像，地址为空或控件为空时跳过
     */
    private void loadAuthorAvatar(ImageView av_comment_author, String headUrl) {
        // Skips loading when the URL is empty or the view is missing; 25 is passed straight to
        // GlideImageLoader.
        if (!ObjectUtils.isEmpty(headUrl) && av_comment_author != null) {
            GlideImageLoader.getInstance().load(av_comment_author, headUrl, 25);
        }
    }

    /**
     * 显示回复信息
     */
    private void bindReplies(BaseViewHolder helper, final Comment comment) {

        LinearLayout ll_container_reply = helper.getView(R.id.ll_container_reply);
        // The container is shown only when the comment has replies, and the method stops early
        // when it has none.
        ll_container_reply.setVisibility(comment.getScmNum() > 0 ? View.VISIBLE : View.GONE);
        if (comment.getScmNum() == 0) {
            return;
        }

        TextView zhankai_tv = helper.getView(R.id.tv_check_all_comment_reply);
        if (ll_container_reply.getContext() == null) {
            return;
        }
        // The inflater is created once from the first container's context and reused for all rows.
        if (inflater == null) {
            inflater = LayoutInflater.from(ll_container_reply.getContext());
        }

        // Removes every child except the last one. Replies are inserted at indexes 0..i, so that
        // trailing child always stays below them.
        ll_container_reply.removeViews(0, ll_container_reply.getChildCount() - 1);
        List<Comment> sonComment = comment.getSonComment();
        if (sonComment == null || sonComment.size() <= 0) return;
        // At most 5 replies are shown. For example, 8 loaded replies show only the first 5.
        for (int i = 0; i < (sonComment.size() > 5 ? 5 : sonComment.size()); i++) {
            final Comment commentReply = sonComment.get(i);
            // The reply view is inflated without a parent and then detached from its inflated
            // layout below, so it can be added to the container.
            TextView textView = inflater.inflate(R.layout.item_comment_reply_small, null, false).findViewById(R.id.tv_comment_reply_allcomments);

            String nickName = URLDecoder.decode(commentReply.getNickName());
            Spannable spn = Spannable.Factory.getInstance().newSpannable(nickName + ":" + URLDecoder.decode(commentReply.getContent()));
            ForegroundColorSpan nickNameSpan = new ForegroundColorSpan(Color.parseColor("#639FE5"));
            // Only the nickname part, characters 0 to nickName.length(), is colored and clickable;
            // the text after the colon is left plain.
            spn.setSpan(nickNameSpan, 0, nickName.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            final int position = i;
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                    ds.setColor(Color.parseColor("#639FE5"));
                }

                @Override
                public void onClick(View widget) {
                    // The tag carries the reply's index within the shown list, so the listener can
                    // tell which reply was tapped.
                    widget.setTag(position);
                    if (replyListener != null) {
                        replyListener.onReplyClick(helper, widget, comment);
                    }
                }
            };
            spn.setSpan(clickableSpan, 0, nickName.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            EmojiHelper.applyEmojis(spn, mContext, nickName + ":" + URLDecoder.decode(commentReply.getContent()));
            // LinkMovementMethod is needed for the ClickableSpan to receive taps.
            textView.setMovementMethod(LinkMovementMethod.getInstance());

            textView.setText(spn);
            if (textView.getParent() != null) {
                ((ViewGroup) textView.getParent()).removeView(textView);
            }
            ll_container_reply.addView(textView, i);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
            // The first reply gets a 12.5dp top margin to separate it from the comment; later ones
            // get 2.5dp.
            if (i == 0) {
                params.topMargin = DeviceUtils.dpToPx(ll_container_reply.getContext(), 12.5f);
            } else {
                params.topMargin = DeviceUtils.dpToPx(ll_container_reply.getContext(), 2.5f);
            }
            textView.setLayoutParams(params);
        }
        // "See all" appears when the reply count exceeds the loaded replies or 5. For example,
        // scmNum 8 with 5 loaded shows 查看全部8条回复. Tapping it acts like the reply button, with
        // tv_reply tagged with the comment.
        if (comment.getScmNum() > sonComment.size() || comment.getScmNum() > 5) {
            zhankai_tv.setVisibility(View.VISIBLE);
            zhankai_tv.setText("查看全部" + comment.getScmNum() + "条回复");
            zhankai_tv.setOnClickListener(v -> {
                View reply = helper.getView(R.id.tv_reply);
                reply.setTag(comment);
                dispatchChildClick(helper, R.id.tv_reply, comment);
            });
        } else {
            zhankai_tv.setVisibility(View.GONE);
        }
    }

    private void bindReplyButton(BaseViewHolder helper, final Comment comment) {
        helper.getView(R.id.tv_reply)
                .setOnClickListener(v -> {
                    View reply = helper.getView(R.id.tv_reply);
                    reply.setTag(comment);
                    Log.i("今晚打老虎", "onClick: " + comment);
                    dispatchChildClick(helper, R.id.tv_reply, comment);
                });
    }

    /**
     * The position passed on is mData.indexOf(comment), the first element equal to the comment, or
     * -1 if absent; the view passed is looked up by id in the row.
     */
    private void dispatchChildClick(BaseViewHolder helper, @IdRes int viewId, Comment comment) {
        if (getOnItemChildClickListener() != null) {
            getOnItemChildClickListener().onItemChildClick(this, helper.getView(viewId), mData.indexOf(comment));
        }
    }

    /**
     * In this adapter only ALLCOMMENT changes behavior, adding section titles and scroll
     * reporting; every other mode hides the title.
     */
    public enum DisplayMode {
        /**
         * 资讯详情评论
         */
        NEWSDETAILS,
        /**
         * 全部评论
         */
        ALLCOMMENT,
        /***
         * 网页端
         */
        NEWSWEB,
        VIDEOFULLSCREEN,
    }

    public interface ReplyClickListener {
        void onReplyClick(BaseViewHolder helper, View view, Comment comment);
    }

    /**
     * Receives the on-screen y of a section row as the list scrolls.
     */
    public interface ScrollCallback {
        void onHotSectionOffset(int offset);

        void onLatestSectionOffset(int offset);
    }

}
