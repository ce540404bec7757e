/*
 * Binds followed-author rows. Each row shows an avatar, a URL-decoded nickname, a follow button,
 * and either the signature or the follow time depending on showTime. Follow-button taps are
 * reported through OnAttentionClickListener. Avatar and whole-row taps go to the base adapter's
 * item-child click listener. The adapter only draws state: the listener's owner updates the
 * AuthorBean, and the row must be rebound before its follow button is enabled again.
 */
package com.dravonia.news.ui.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravonia.news.R;
import com.dravonia.news.bean.AuthorBean;
import com.dravonia.news.bean.LocalUserInfo;
import com.dravonia.news.utils.FormatUtils;
import com.dravonia.news.utils.GlideImageLoader;
import com.dravonia.news.utils.HeadImageUtils;

import java.net.URLDecoder;
import java.util.List;

/**
 * 关注列表页适配器
 */

public class FollowedAdapter extends BaseQuickAdapter<AuthorBean, BaseViewHolder> {

  /** 是否显示时间 */
  private boolean showTime;
  /**
   * Receives follow-button taps. Set it through setAttentionListener before rows can be tapped,
   * because the click handler calls it directly.
   */
  private OnAttentionClickListener attentionListener;

  public FollowedAdapter(@Nullable List<AuthorBean> data) {
    super(R.layout.item_followed, data);
  }

  public void setAttentionListener(OnAttentionClickListener attentionListener) {
    this.attentionListener = attentionListener;
  }

  /**
   * Read at bind time, so it affects only rows bound after the call. Rows already on screen need
   * notifyDataSetChanged to switch.
   */
  public void setShowTime(boolean showTime) {
    this.showTime = showTime;
  }

  @Override protected void convert(BaseViewHolder holder, AuthorBean authorBean) {
    bindAuthor(holder, authorBean);
  }

  protected void bindAuthor(BaseViewHolder holder, AuthorBean authorBean) {
    // The first row hides its divider with INVISIBLE rather than GONE, so every row keeps the same
    // height.
    if (holder.getAdapterPosition() == 0) {
      holder.setVisible(R.id.attention_line, false);
    } else {
      holder.setVisible(R.id.attention_line, true);
    }
    String imageUrl = HeadImageUtils.getHeadImageUrl(authorBean.getUser_idx() + "", authorBean.getFileseed() + "");
    ImageView avatarView = holder.getView(R.id.iv_avatar);
    GlideImageLoader.getInstance().load(avatarView, imageUrl, 50);
    holder.setText(R.id.tv_user_name, authorBean.getNickName());
    TextView followBtn = holder.getView(R.id.tv_add_follow);
    // Selected mirrors isAttention. Enabling the button on the next line undoes the disable from
    // an earlier tap once the row is rebound.
    followBtn.setSelected(authorBean.isAttention());
    followBtn.setEnabled(true);
    if (!TextUtils.isEmpty(LocalUserInfo.getInstance().getUid())){
      // Runs only when someone is logged in. setGone with true shows the button, so it stays
      // visible for other authors and is hidden on the user's own row. The stored uid must parse
      // as a long.
      holder.setGone(R.id.tv_add_follow, authorBean.getUser_idx() != Long.parseLong(LocalUserInfo.getInstance().getUid()));
    }
    holder.setText(R.id.tv_add_follow, authorBean.isAttention() ?
        holder.itemView.getContext().getString(R.string.detail_followed) :
        holder.itemView.getContext().getString(R.string.detail_follow));
    // The tap sends cancel=true when the button is selected (already following) and false to
    // request a follow. The position is read at tap time, so it stays correct after insertions or
    // removals.
    followBtn.setOnClickListener(v -> {
      //点击后屏蔽按钮
      followBtn.setEnabled(false);
      if (followBtn.isSelected()) {
        attentionListener.onAttentionClick(true, holder.getAdapterPosition(), authorBean);
      } else {
        attentionListener.onAttentionClick(false, holder.getAdapterPosition(), authorBean);
      }
    });
    // Replaces the raw nickname set above with its URL-decoded form, which is what the user
    // finally sees.
    holder.setText(R.id.tv_user_name, URLDecoder.decode(authorBean.getNickName()));
    String signature = TextUtils.isEmpty(authorBean.getSignature()) ?
        holder.itemView.getContext().getString(R.string.follow_signature) :
        URLDecoder.decode(authorBean.getSignature());
    // The stored time is in seconds, so it is multiplied by 1000 before formatting; for example,
    // 60 becomes 60000 ms.
    String formattedAtttentionTime = FormatUtils.formatTimestamp(authorBean.getTimeStamp() * 1000L, "yyyy-MM-dd  HH:mm");
    holder.setText(R.id.tv_signature, showTime ? formattedAtttentionTime : signature);
    // Avatar and row taps share the base adapter's item-child listener. The tapped view is passed
    // along so the receiver can tell the avatar from the row.
    holder.getView(R.id.iv_avatar).setOnClickListener(v -> {
      if (getOnItemChildClickListener() != null) {
        getOnItemChildClickListener().onItemChildClick(this, v, holder.getAdapterPosition());
      }
    });
    holder.itemView.setOnClickListener(v -> {
      if (getOnItemChildClickListener() != null) {
        getOnItemChildClickListener().onItemChildClick(this, v, holder.getAdapterPosition());
      }
    });
  }

  public interface OnAttentionClickListener {
    /**
     * cancel is true when the author is already followed and the tap should unfollow.
     */
    void onAttentionClick(boolean cancel, int position, AuthorBean authorBean);
  }
}
