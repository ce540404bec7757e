/*
 * Binds a user's own articles into feed rows that share one nickname and avatar, set through
 * setUserInfo, while each row shows its own title, like state and an optional cover. convert hands
 * every row to bindArticle. bindArticle fills the nickname, avatar and text, then either loads a
 * sized cover or switches the row to a fixed-height colored card that shows the title instead.
 * Like state and counts live in the PersonalArticle objects of mData. updateLike and
 * updateLikeState change the first matching item in place and redraw only that row.
 */
package com.dravonia.news.ui.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.dravonia.news.R;
import com.dravonia.news.bean.ImageInfo;
import com.dravonia.news.bean.News;
import com.dravonia.news.bean.PersonalArticle;
import com.dravonia.news.glide.GlideCornerRound;
import com.dravonia.news.ui.base.NewsApplication;
import com.dravonia.news.utils.DeviceUtils;
import com.dravonia.news.utils.FormatUtils;
import com.dravonia.news.utils.GlideImageLoader;
import com.dravonia.news.utils.HeadImageUtils;
import com.dravonia.news.utils.ObjectUtils;

import java.util.List;

public class PersonalArticleAdapter extends BaseQuickAdapter<PersonalArticle, BaseViewHolder> {

    /**
     * Cover width in pixels: half of the screen width left after subtracting DIMEN_60PX, computed
     * once when the adapter is built. On a 1080 px screen with a 60 px dimen this is (1080 - 60) /
     * 2 = 510.
     */
    private final int imageWidth = (DeviceUtils.getScreenWidth(NewsApplication.getInstance())
            - NewsApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.DIMEN_60PX)) / 2;
    private String nickname;
    private String avatarSign;
    private long userId;

    public PersonalArticleAdapter(@Nullable List<PersonalArticle> data) {
        super(R.layout.item_foot_print, data);
    }

    /**
     * Every row shows this author data, so all rows are rebound after it changes.
     */
    public void setUserInfo(String nickname, String avatarSign, long userId) {
        this.nickname = nickname;
        this.avatarSign = avatarSign;
        this.userId = userId;
        notifyDataSetChanged();
    }

    /**
     * Matches the item whose cId equals the News C_id. A liked value of "1" marks it liked and
     * adds one to its count, any other non-null value unmarks it and subtracts one, and a null
     * value changes nothing.
     */
    public void updateLike(News article) {
        for (PersonalArticle personalArticle : mData) {
            if (personalArticle.getcId() == article.getC_id() && article.getLiked() != null) {
                personalArticle.setLike(article.getLiked().equals("1"));
                if (article.getLiked().equals("1")) {
                    personalArticle.setLikeNum(personalArticle.getLikeNum() + 1);
                } else {
                    personalArticle.setLikeNum(personalArticle.getLikeNum() - 1);
                }
                int position = mData.indexOf(personalArticle);
                notifyItemChanged(position);
                break;
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonalArticle item) {
        bindArticle(helper, item);
    }

    protected void bindArticle(BaseViewHolder helper, PersonalArticle item) {
        bindNickname(helper, item);
        bindAvatar(helper);
        bindTitleSummary(helper, item);
        // The like icon and the count color both follow the item's flag, so a recycled row is
        // reset on each bind.
        helper.getView(R.id.iv_list_like).setSelected(item.isLike());
        ((TextView) helper.getView(R.id.tv_like_num)).setTextColor(item.isLike() ?
                mContext.getResources().getColor(R.color.app_status_bar) : mContext.getResources().getColor(R.color.dialog_cancel));
        helper.setText(R.id.tv_like_num, String.valueOf(item.getLikeNum()));
        ImageView iconStatsFrame = helper.getView(R.id.iv_item_image);
        // Only article type 2 shows the video mark; every other type removes it with GONE.
        helper.setGone(R.id.tv_video_mark, item.getArticleType() == 2);
        // A cover counts only when its url is non-empty; a cover that has only src takes the
        // no-cover branch.
        if (item.getCovers() != null && !TextUtils.isEmpty(item.getCovers().getUrl())) {
            setCoverShown(helper, true);
            ImageInfo imageInfo = item.getCovers();
            // Resizing runs only when both sizes are known, because adjustImageSize divides by the
            // height.
            if (imageInfo.getWidth() != 0 && imageInfo.getHeight() != 0) {
                adjustImageSize(iconStatsFrame, imageInfo.getWidth(), imageInfo.getHeight());
            }
            String imageUrl;
            if (TextUtils.isEmpty(item.getCovers().getUrl())) {
                imageUrl = item.getCovers().getSrc();
            } else {
                imageUrl = item.getCovers().getUrl();
            }

            // On Wi-Fi, covers with gifStatus 1 switch to src when it is present and otherwise
            // keep url.
            if (imageInfo.getGifStatus() == 1 && CommonUtil.isWifiConnected(NewsApplication.getInstance())) {
                if (TextUtils.isEmpty(item.getCovers().getSrc())) {
                    imageUrl = item.getCovers().getUrl();
                } else {
                    imageUrl = item.getCovers().getSrc();
                }
            }

            if (!TextUtils.isEmpty(imageUrl)) {
                if (!imageUrl.startsWith("http")) {
                    if (imageUrl.startsWith("//")) {
                        imageUrl = "http:" + imageUrl;
                    } else {
                        imageUrl = "http://" + imageUrl;
                    }
                }
                // This runs after adjustImageSize so that loadCover reads the updated layout size.
                loadCover(iconStatsFrame, imageUrl);
            }
        } else {
            setCoverShown(helper, false);
        }
    }

    /**
     * A null title hides the item summary and clears tv_summary. Source 1005 titles go through JSON
     * parsing, and all others through escape decoding, both after lowercasing.
     */
    private void bindTitleSummary(BaseViewHolder helper, PersonalArticle article) {
        if (article.getTitle() != null) {
            String content;
            if (article.getsId() == PersonalArticle.SOURCE_TYPE_WEIBO) {
                content = FormatUtils.parseJsonContent(article.getTitle().toLowerCase());
            } else {
                content = FormatUtils.decodeUrlEscapes(article.getTitle().toLowerCase());
            }
            // A non-empty result also fills tv_summary with a "#    " prefix; setCoverShown shows
            // that view when there is no cover.
            if (ObjectUtils.isNotEmpty(content)) {
                helper.setGone(R.id.tv_item_summary, true);
                helper.setText(R.id.tv_item_summary, content);
                helper.setText(R.id.tv_summary, "#    " + content);
            } else {
                helper.setGone(R.id.tv_item_summary, false);
            }
        } else {
            helper.setGone(R.id.tv_item_summary, false);
            helper.setText(R.id.tv_summary, "");
        }
    }

    private void bindAvatar(BaseViewHolder helper) {
        final ImageView imageAvatar = helper.getView(R.id.iv_avatar);
        // userId and avatarSign are adapter-wide, so every row requests the same avatar URL;
        // concatenation turns both into strings.
        GlideImageLoader.getInstance().load(imageAvatar, HeadImageUtils.getHeadImageUrl(userId + "", avatarSign + ""),
                25);
    }

    private void bindNickname(BaseViewHolder helper, PersonalArticle article) {
        // The nickname view is hidden when the stored nickname is empty or decodes to empty text.
        if (TextUtils.isEmpty(nickname)) {
            helper.setGone(R.id.tv_nickname, false);
        } else {
            String articleUser = FormatUtils.decodeUrlEscapes(nickname);
            helper.setGone(R.id.tv_nickname, ObjectUtils.isNotEmpty(articleUser));
            if (ObjectUtils.isNotEmpty(articleUser)) {
                helper.setText(R.id.tv_nickname, articleUser);
            }
        }
    }

    /**
     * Switches a row between cover mode and card mode. With a cover, the image is visible,
     * tv_summary is INVISIBLE and the frame wraps its content on a transparent background. Without
     * one, the image is INVISIBLE, tv_summary is shown, and the frame is fixed at DIMEN_88PX with
     * a gradient background. Both branches set every property because rows are recycled.
     */
    private void setCoverShown(BaseViewHolder helper, boolean shown) {
        FrameLayout flyShareView = helper.getView(R.id.fly_share_view);
        helper.setVisible(R.id.iv_item_image, shown);
        helper.setVisible(R.id.tv_summary, !shown);
        ViewGroup.LayoutParams layoutParams = flyShareView.getLayoutParams();
        if (shown) {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            flyShareView.setLayoutParams(layoutParams);
            flyShareView.setBackgroundResource(R.color.transparent);
        } else {
            layoutParams.height = mContext.getResources().getDimensionPixelSize(R.dimen.DIMEN_88PX);
            flyShareView.setLayoutParams(layoutParams);
            flyShareView.setBackgroundResource(R.drawable.shape_radius5_gradient_red_top);
        }
    }

    /**
     * Sets the view to match parent width and a height based on imageWidth, clamped to ratios
     * between 16:9 and 9:16. With imageWidth 510, a 1600x600 image gives 510 / 16 * 9 = 286, a
     * 600x1600 image gives 510 * 16 / 9 = 906, and a 1000x1000 image keeps its ratio, giving 510.
     * Callers pass a non-zero height.
     */
    public void adjustImageSize(ImageView iconStatsFrame, float width, float height) {
        float scale = width / height;
        float scaleHeight = scale;
        if (scaleHeight > (16.f / 9)) {
            scaleHeight = imageWidth / 16.f * 9.f;
        } else if (scaleHeight < (9.f / 16)) {
            scaleHeight = imageWidth * 16.f / 9.f;
        } else {
            scaleHeight = (imageWidth / width) * height;
        }
        ViewGroup.LayoutParams layoutParams = iconStatsFrame.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = (int) scaleHeight;
            iconStatsFrame.setLayoutParams(layoutParams);
        }
    }

    /**
     * Requests the image at the view's current layout width and height with its top corners
     * rounded.
     */
    private void loadCover(ImageView coverView, String coverUrl) {
        ViewGroup.LayoutParams layoutParams = coverView.getLayoutParams();
        GlideImageLoader.getInstance().loadWithTransform(coverView, coverUrl,
                5, GlideCornerRound.CornerType.TOP, layoutParams.width, layoutParams.height, -1);
    }

    /**
     * Sets an explicit like state on the first item with this cId and moves its count by one in
     * the matching direction. Only that item's row is redrawn.
     */
    public void updateLikeState(long cId, boolean isLike) {
        for (PersonalArticle article : mData) {
            if (article.getcId() == cId) {
                article.setLike(isLike);
                if (isLike) {
                    article.setLikeNum(article.getLikeNum() + 1);
                } else {
                    article.setLikeNum(article.getLikeNum() - 1);
                }
                int position = mData.indexOf(article);
                notifyItemChanged(position);
                break;
            }
        }
    }
}
