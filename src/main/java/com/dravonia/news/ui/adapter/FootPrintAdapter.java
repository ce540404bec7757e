/*
 * Shows history news cards with title, author, like state, avatar and a cover scaled to the column
 * width, and supports an EDIT mode for multi-select deletion. In EDIT mode each card gets a mask.
 * Tapping the mask toggles the card's checkbox, whose listener records the card's c_id in
 * selectedIds and reports the new count through OnSelectCountListener. deleteSelected removes the
 * matching items from the data and clears the selection. setMode rebinds every row so the masks
 * appear or vanish.
 */
package com.dravonia.news.ui.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.obsessive.library.utils.LogUtils;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.dravonia.news.R;
import com.dravonia.news.bean.ImageInfo;
import com.dravonia.news.bean.News;
import com.dravonia.news.glide.GlideCornerRound;
import com.dravonia.news.ui.base.NewsApplication;
import com.dravonia.news.utils.DeviceUtils;
import com.dravonia.news.utils.FormatUtils;
import com.dravonia.news.utils.GlideImageLoader;
import com.dravonia.news.utils.HeadImageUtils;
import com.dravonia.news.utils.ObjectUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FootPrintAdapter extends BaseQuickAdapter<News, BaseViewHolder> {

  public enum Mode {
    NORMAL,
    EDIT
  }

  /**
   * Starts null, which every mode check treats like NORMAL.
   */
  private Mode mode;

  /**
   * Keys are c_id values as strings. Only checked cards stay in the map, so its size is the
   * selection count.
   */
  private HashMap<String, Boolean> selectedIds = new HashMap<>();

  private OnSelectCountListener selectListener;

  /**
   * Column width used to scale covers: screen width minus a fixed margin dimension, halved. It is
   * computed once from the application context.
   */
  private float itemWidth = (DeviceUtils.getScreenWidth(NewsApplication.getInstance()) -
      NewsApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.DIMEN_60PX)) / 2;

  public FootPrintAdapter(@Nullable List<News> data) {
    super(R.layout.item_foot_print, data);
  }

  public Mode getMode() {
    return mode;
  }

  /**
   * Rebinds all rows only when the mode actually changes.
   */
  public void setMode(Mode mode) {
    if (this.mode != mode) {
      this.mode = mode;
      refresh();
    }
  }

  public void setSelectListener(OnSelectCountListener selectListener) {
    this.selectListener = selectListener;
  }

  public int getSelectedCount() {
    return selectedIds.size();
  }

  /**
   * Returns the live map, so any changes a caller makes alter the adapter's selection.
   */
  public Map<String, Boolean> getSelectedIds() {
    return selectedIds;
  }

  @Override protected void convert(BaseViewHolder holder, News news) {
    bindNews(holder, news);
  }

  protected void bindNews(BaseViewHolder holder, News news) {
    // Titles are lowercased first. Weibo titles are then parsed as JSON content, and other titles
    // have URL escapes decoded. A title that decodes to empty hides the summary line.
    if (news.getTitle() != null) {
      String title;
      if (news.getS_id() == News.SOURCE_TYPE_WEIBO){
        title = FormatUtils.parseJsonContent(news.getTitle().toLowerCase());
      } else {
        title = FormatUtils.decodeUrlEscapes(news.getTitle().toLowerCase());
      }
      if (ObjectUtils.isNotEmpty(title)){
        holder.setGone(R.id.tv_item_summary, true);
        holder.setText(R.id.tv_item_summary, title);
        // tv_summary is the text shown in place of a cover, prefixed with "#".
        holder.setText(R.id.tv_summary, "#    " + title);
      } else {
        holder.setGone(R.id.tv_item_summary, false);
      }
    } else {
      holder.setGone(R.id.tv_item_summary, false);
      holder.setText(R.id.tv_summary, "");
    }
    if (TextUtils.isEmpty(news.getAuthor())) {
      holder.setGone(R.id.tv_nickname, false);
    } else {
      String nickName = FormatUtils.decodeUrlEscapes(news.getAuthor());
      holder.setGone(R.id.tv_nickname, ObjectUtils.isNotEmpty(nickName));
      if (ObjectUtils.isNotEmpty(nickName)) {
        holder.setText(R.id.tv_nickname, nickName);
      }
    }
    // A card counts as liked only when the field equals News.NEWS_LIKED. The icon's selected state
    // and the count colour both follow it.
    boolean isLike = !TextUtils.isEmpty(news.getLiked()) && News.NEWS_LIKED.equals(news.getLiked());
    holder.getView(R.id.iv_list_like).setSelected(isLike);
    ((TextView)holder.getView(R.id.tv_like_num)).setTextColor(isLike ? mContext.getResources().getColor(R.color.app_status_bar) :
        mContext.getResources().getColor(R.color.dialog_cancel));
    // With no expand data the like count is left blank rather than showing 0.
    holder.setText(R.id.tv_like_num, news.getNewsExpand() != null ? (news.getNewsExpand().getLikeNum() + "") : "");
    ImageView avatarView = holder.getView(R.id.iv_avatar);
    String imageUrl = HeadImageUtils.getHeadImageUrl(news.getUser_idx() + "", news.getFileseed() + "");
    LogUtils.log("image_url", "imageUrl = " + HeadImageUtils.getHeadImageUrl(news.getUser_idx() + "", news.getFileseed() + ""));
    GlideImageLoader.getInstance().load(avatarView, imageUrl, 25);
    ImageView coverView = holder.getView(R.id.iv_item_image);
    if (news.getCover() != null && news.getCover().size() >= 1) {
      setCoverVisible(holder, true);
      ImageInfo imageInfo = news.getCover().get(0);
      // A cover with a zero width or height keeps its current layout size.
      if (imageInfo.getWidth() != 0 && imageInfo.getHeight() != 0) {
        setCoverSize(coverView, imageInfo.getWidth(),
            imageInfo.getHeight());
      }
      // url is preferred with src as the fallback. For GIF covers on Wi-Fi the order flips, so src
      // wins.
      String imgUrl =
          TextUtils.isEmpty(news.getCover().get(0).getUrl()) ? news.getCover().get(0).getSrc() : news.getCover()
              .get(0).getUrl();
      //判断是否是gif
      if (imageInfo.getGifStatus() == 1 && CommonUtil.isWifiConnected(NewsApplication.getInstance())) {
        imgUrl =
            TextUtils.isEmpty(news.getCover().get(0).getSrc()) ? news.getCover().get(0).getUrl() : news.getCover()
                .get(0).getSrc();
      }
      if (!imgUrl.startsWith("http")) {
        if (imgUrl.startsWith("//")) {
          imgUrl = "http:" + imgUrl;
        } else {
          imgUrl = "http://" + imgUrl;
        }
      }
      loadCover(coverView, imgUrl);
    } else {
      setCoverVisible(holder, false);
    }
    CheckBox selectBox = holder.getView(R.id.cbox_select_delete_foot);
    FrameLayout maskView = holder.getView(R.id.mask_foot_print);
    maskView.setVisibility(mode == Mode.EDIT ? View.VISIBLE : View.GONE);
    // The check-change listener is attached before setChecked below. Restoring the checked state
    // therefore also sets the mask's dim background, while the pressed guard keeps that restore
    // from editing selectedIds.
    bindSelection(selectBox, maskView, news);
    if (mode == Mode.EDIT) {
      Log.i("今晚打老虎", "convert: " + news.getC_id() + "\t\tposition" + holder.getAdapterPosition());
      // Checked only if this c_id is in the map, so a recycled view does not carry another card's
      // tick.
      selectBox.setChecked(selectedIds.containsKey(String.valueOf(news.getC_id())) ? selectedIds.get(String.valueOf(news.getC_id())) : false);
    } else {
      selectBox.setChecked(false);
    }
  }

  private void loadCover(ImageView imageView, String url) {
    // Loads at the size held in the layout params, which setCoverSize has just set when the image
    // size is known.
    ViewGroup.LayoutParams params = imageView.getLayoutParams();
    GlideImageLoader.getInstance()
        .loadWithTransform(imageView, url, 5, GlideCornerRound.CornerType.TOP, params.width, params.height, -1);
  }

  /**
   * Fits the cover to itemWidth, clamping the aspect ratio between 9:16 and 16:9. With itemWidth
   * 500: a 1000x500 image (ratio 2) is clamped to 500/16*9 = 281, a 400x300 image keeps its ratio
   * at 500/400*300 = 375, and a 300x1000 image (ratio 0.3) is clamped to 500*16/9 = 888. Width
   * becomes MATCH_PARENT (-1).
   */
  public void setCoverSize(ImageView coverView, float originWidth, float originHeight) {
    float newHeight;
    float sizeRatio = originWidth / originHeight;
    if (sizeRatio > (float) 16 / 9) {
      newHeight = itemWidth / (float) 16 * 9;
    } else if (sizeRatio < (float) 9 / 16) {
      newHeight = itemWidth * (float) 16 / 9;
    } else {
      newHeight = itemWidth / originWidth * originHeight;
    }
    ViewGroup.LayoutParams params = coverView.getLayoutParams();
    if (params != null) {
      params.width = -1;
      params.height = (int) newHeight;
      coverView.setLayoutParams(params);
    }
  }

  /**
   * With a cover, the text summary is hidden and the bottom bar wraps its content (-2) on a
   * transparent background. Without a cover, the summary shows and the bar gets a fixed height and
   * a gradient. setVisible uses INVISIBLE, so both views keep their space.
   */
  public void setCoverVisible(BaseViewHolder holder, boolean visible) {
    FrameLayout bottomLayout = holder.getView(R.id.fly_share_view);
    holder.setVisible(R.id.iv_item_image, visible);
    holder.setVisible(R.id.tv_summary, !visible);
    ViewGroup.LayoutParams params = bottomLayout.getLayoutParams();
    if (visible) {
      params.height = -2;
      bottomLayout.setLayoutParams(params);
      bottomLayout.setBackgroundResource(R.color.transparent);
    } else {
      params.height = mContext.getResources().getDimensionPixelSize(R.dimen.DIMEN_88PX);
      bottomLayout.setLayoutParams(params);
      bottomLayout.setBackgroundResource(R.drawable.shape_radius5_gradient_red_top);
    }
  }

  private void bindSelection(CheckBox selectBox, FrameLayout maskView, News news) {
    // The mask marks the box as pressed before toggling it, which lets the listener below treat
    // the change as a user action.
    maskView.setOnClickListener(v -> {
      selectBox.setPressed(true);
      selectBox.setChecked(!selectBox.isChecked());
    });
    selectBox.setOnCheckedChangeListener((checkBox, checked) -> {
      maskView.setBackgroundResource(checked ? R.color.color_33000000 : R.color.transparent);
      // Only pressed changes update the map and notify the count listener. Checked state set
      // during binding changes only the mask. Unchecking removes the key, so the map holds only
      // selected ids.
      if(checkBox.isPressed()){
        if (checked) {
          selectedIds.put(String.valueOf(news.getC_id()), true);
        } else if (selectedIds.containsKey(String.valueOf(news.getC_id()))) {
          selectedIds.put(String.valueOf(news.getC_id()), false);
          selectedIds.remove(String.valueOf(news.getC_id()));
        }
        if (selectListener != null) {
          selectListener.onSelectCountChanged(selectedIds.size());
        }
      }
    });
  }

  /**
   * For each selected id, the first item with that c_id is removed; ids with no matching item are
   * skipped. The count listener is not called here.
   */
  public void deleteSelected() {
    if (selectedIds != null) {
      for (String id : selectedIds.keySet()) {
        Iterator<News> iterator = mData.iterator();
        while (iterator.hasNext()) {
          News news = iterator.next();
          if (news.getC_id() == Long.valueOf(id)) {
            iterator.remove();
            break;
          }
        }
      }
      notifyDataSetChanged();
      selectedIds.clear();
    }
  }

  /**
   * Clears the map without rebinding rows or notifying the count listener.
   */
  public void clearSelected() {
    if (ObjectUtils.isNotEmptyMap(selectedIds)) {
      selectedIds.clear();
    }
  }

  private void refresh() {
    notifyDataSetChanged();
  }

  public interface OnSelectCountListener {
    void onSelectCountChanged(int count);
  }
}
