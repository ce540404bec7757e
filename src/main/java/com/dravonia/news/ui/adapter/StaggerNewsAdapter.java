/*
 * Shows news items in a two-column staggered RecyclerView list and mixes in ad placeholder items
 * from one of two ad SDKs. News data comes in through setNewData, addData and addNews, and ad
 * lists come in through setExpressAds and setNativeAds. Each of these paths calls insertAdItems,
 * which uses insertedAdCount to decide how many new ad slots fit and where they go. The add and
 * ad-setter paths then call notifyAdItemsInserted for just the new slots. Binding goes from
 * convert to bindItem, which sends news items and ad slots to their own binders.
 */
package com.dravonia.news.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.dravonia.news.R;
import com.dravonia.news.advertisement.cache.AdvertConfig;
import com.dravonia.news.advertisement.loader.AdvertApkHelper;
import com.dravonia.news.advertisement.loader.YouDaoMultiNativeLoader;
import com.dravonia.news.bean.ImageInfo;
import com.dravonia.news.bean.News;
import com.dravonia.news.ui.base.NewsApplication;
import com.dravonia.news.utils.DeviceUtils;
import com.dravonia.news.utils.FormatUtils;
import com.dravonia.news.utils.GlideImageLoader;
import com.dravonia.news.utils.HeadImageUtils;
import com.dravonia.news.utils.ObjectUtils;
import com.youdao.sdk.nativeads.NativeResponse;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * 新闻适配器
 */

public class StaggerNewsAdapter extends BaseMultiItemQuickAdapter {
    /**
     * Maps an article id to the pixel height its cover was first given, so a recycled card gets
     * the same height each time it is bound.
     */
    private HashMap<Long, Integer> heightCache = new HashMap<>();
    /**
     * Screen width minus 24dp of margins, split between the two columns. Every cover and ad height
     * is scaled from this value.
     */
    private float columnWidth = (DeviceUtils.getScreenWidth(NewsApplication.getInstance()) - DeviceUtils.dpToPx(NewsApplication.getInstance(),  24F)) / 2;

    private List<NativeResponse> nativeResponses; // 有道
    private List<NativeExpressADView> expressAdViews; // 广点通
    private Activity activity; // youdao广告需要传入

    /**
     * Counts the ad placeholders already placed in mData. Ad slot number n sits at index n*6-1, so
     * this count is also how many full six-item blocks the list holds.
     */
    private int insertedAdCount;

    /**
     * A single added item is handled like addNews, so that ads get inserted and notified as well.
     */
    @Override
    public void addData(@NonNull Object data) {
        addNews((News) data);
    }

    @Override
    @SuppressLint("CheckResult")
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (News) item);
    }

    /**
     * Each convert type gets its own layout, so BaseMultiItemQuickAdapter inflates a different
     * view for news cards and for ad slots.
     */
    public StaggerNewsAdapter(List<News> data, Activity activity) {
        super(data);
        addItemType(News.NORMAL_TYPE, R.layout.item_stagger_news_image);
        addItemType(News.ADVER_TYPE, R.layout.item_stagger_ads_image);
        nativeResponses = new ArrayList<>();
        expressAdViews = new ArrayList<>();
        this.activity = activity;
    }

    @Override
    public void setNewData(@Nullable List newData) {
        // The reset below lets slot placement start again from index 5 in the replacement list.
        super.setNewData(newData);
        insertedAdCount = 0;
        insertAdItems();
    }

    /**
     * Youdao ads take priority over GDT ads. GDT slots are inserted only when Youdao is disabled
     * or has no ads loaded.
     */
    private void insertAdItems() {
        if (AdvertConfig.youDaoEnabled && AdvertConfig.listEnabled && nativeResponses.size() > 0 && mData != null) {
            //插入广告
            int curInsertCount = (mData.size() - insertedAdCount * 6) / 5;
            // Each new slot goes after a block of five items, at indices 5, 11, 17 and so on.
            // Example: with 10 news items and no ads, (10-0)/5 = 2, so slots go in at 5 and then
            // at 11, where the list size is 11 and the slot is appended. The size becomes 12.
            // After 5 more items, (17-12)/5 = 1 and the next slot goes at 17.
            for (int i = insertedAdCount + 1; i <= insertedAdCount + curInsertCount; i++) {
                News news = new News();
                // ADVER_TYPE marks an ad placeholder; it carries no news content.
                news.setConvertType(News.ADVER_TYPE);
                mData.add(i * 6 - 1, news);
            }
            insertedAdCount += curInsertCount;
        } else if (AdvertConfig.gdtEnabled && AdvertConfig.listEnabled && mData != null && expressAdViews != null && expressAdViews.size() > 0) {
            //插入广告
            int curInsertCount = (mData.size() - insertedAdCount * 6) / 5;
            // Uses the same placement as the Youdao branch, so a slot's position does not depend
            // on which SDK fills it.
            for (int i = insertedAdCount + 1; i <= insertedAdCount + curInsertCount; i++) {
                News news = new News();
                news.setConvertType(News.ADVER_TYPE);
                mData.add(i * 6 - 1, news);
            }
            insertedAdCount += curInsertCount;
        }
    }

    /**
     * Keeps the ad count from before the insert, so that only the slots added by this call are
     * announced to the view.
     */
    public void addNews(@NonNull News news) {
        int previousAdCount = insertedAdCount;
        super.addData(news);
        insertAdItems();
        notifyAdItemsInserted(previousAdCount);
    }

    /**
     * Recomputes each new slot's adapter position from its ordinal with the same i*6-1 formula
     * that insertAdItems used.
     */
    private void notifyAdItemsInserted(int previousAdCount) {
        for (int i = previousAdCount + 1; i <= insertedAdCount; i++) {
            notifyItemInserted(i * 6 - 1);
        }
    }

    @Override
    public void addData(@NonNull Collection newData) {
        int previousAdCount = insertedAdCount;
        super.addData(newData);
        insertAdItems();
        notifyAdItemsInserted(previousAdCount);
    }

    /**
     * 设置广点通广告
     *
     * @param data
     */
    public void setExpressAds(@NonNull List<NativeExpressADView> data) {
        // Replaces the whole GDT list. Slots already in place still map to ads by slot number, so
        // they pick up the new views when they are next bound.
        expressAdViews.clear();
        expressAdViews.addAll(data);
        // Slots are inserted only when there is news to place them among. With an empty list,
        // placement waits until data arrives.
        if (mData.size() > 0) {
            int previousAdCount = insertedAdCount;
            insertAdItems();
            notifyAdItemsInserted(previousAdCount);
        }
    }

    /**
     * 设置youdao广告
     *
     * @param data
     */
    public void setNativeAds(@NonNull List<NativeResponse> data) {
        // Replaces the Youdao ads in the same way as setExpressAds, so existing slots take new ads
        // by slot number.
        nativeResponses.clear();
        nativeResponses.addAll(data);
        if (mData.size() > 0) {
            int previousAdCount = insertedAdCount;
            insertAdItems();
            notifyAdItemsInserted(previousAdCount);
        }
    }

    //对每一项进行绑定
    @SuppressLint("CheckResult")
    protected void bindItem(BaseViewHolder helper, News item) {
        // Any convert type other than the two listed falls through without binding anything.
        switch (item.getConvertType()) {
            case News.NORMAL_TYPE:
                bindNewsItem(helper, item);
                break;
            case News.ADVER_TYPE: // 广告
                // Uses the same priority order as insertAdItems, so a slot is bound by the SDK
                // whose list caused it to be created.
                if (AdvertConfig.youDaoEnabled && AdvertConfig.listEnabled) {
                    bindYoudaoAd(helper, item);
                } else if (AdvertConfig.gdtEnabled && AdvertConfig.listEnabled) {
                    bindExpressAd(helper, item);
                }
                break;
        }
    }

    private void bindYoudaoAd(BaseViewHolder helper, News item) {
        ViewGroup adItemView = (ViewGroup) helper.itemView;
        helper.setText(R.id.item_pos, String.valueOf(helper.getAdapterPosition()));

        ImageView imgCover = helper.getView(R.id.img_youdao_list_cover);
        TextView txtAdTitle = helper.getView(R.id.tv_ads_title);
        TextView txtAdSource = helper.getView(R.id.txt_ads_source);
        TextView txtAdDesc = helper.getView(R.id.txt_ads_type);

        if (nativeResponses.size() > 0) {
            // Turns the adapter position back into the slot number: (5+1)/6-1 = 0 and (11+1)/6-1 =
            // 1. The modulo reuses ads in rotation when there are more slots than ads. For
            // example, with 2 ads, slot 2 shows ad 0.
            NativeResponse adInfo = nativeResponses.get(((helper.getAdapterPosition() + 1) / 6 - 1) % nativeResponses.size());
            GlideImageLoader.getInstance().loadWithoutPlaceholder(imgCover, adInfo.getMainImageUrl());

            // Ad type 0 gets a "learn more" label. Any other type gets a "download now" label.
            txtAdDesc.setText(Integer.valueOf(adInfo.getAdType()) == 0 ? "了解详情" : "立即下载");
            if (adInfo.getTitle() != null) {
                txtAdTitle.setText(adInfo.getTitle());
            }

            // 设置信源
            if (adInfo.getExtras().containsKey("appName"))
                txtAdSource.setText((String) adInfo.getExtras().get("appName"));
            else
                txtAdSource.setText("");

            // 获取宽高
            String[] sizeStrs = adInfo.getMainImageUrl().trim().split("[&]");
            // Reads the image size from the main image URL's query parameters. For example,
            // "...&w=640&h=360" gives 640 and 360. If either value is missing, the size stays 0
            // and the cover height is left as it is.
            int slideWidth = 0, slideHeight = 0;
            for (String sizeStr : sizeStrs) {
                if (sizeStr.startsWith("w=")) {
                    slideWidth = Integer.parseInt(sizeStr.substring(2));
                } else if (sizeStr.startsWith("h=")) {
                    slideHeight = Integer.parseInt(sizeStr.substring(2));
                }
            }
            if (slideWidth != 0 && slideHeight != 0)
                adjustImageHeight(imgCover, slideWidth, slideHeight, null);

            // Impression trackers are posted every time this slot is bound, including after it
            // scrolls back into view.
            for (String url : adInfo.getImpressionTrackers()) {
                YouDaoMultiNativeLoader.postEvent(url);
            }
            adInfo.recordImpression(imgCover);

            imgCover.setOnClickListener(view -> {
                for (String url : adInfo.getClickTrackers()) {
                    YouDaoMultiNativeLoader.postEvent(url);
                }

                // Type "1" ads go through AdvertApkHelper with the activity. Every other non-null
                // type lets the SDK response handle the click itself.
                if (adInfo.getAdType() != null) {
                    if (adInfo.getAdType().equals("1")) {
                        AdvertApkHelper.onAdClick(adInfo, activity);
                    } else {
                        adInfo.handleClick(imgCover);
                    }
                }
            });
        }
    }

    private void bindExpressAd(BaseViewHolder helper, News item) {
        ViewGroup adItemView = (ViewGroup) helper.itemView;
        helper.setText(R.id.item_pos, String.valueOf(helper.getAdapterPosition()));
        for (int index = 0; index < adItemView.getChildCount() - 1; index++) {
            adItemView.removeView(adItemView.getChildAt(index));
        }
        NativeExpressADView ad = null;
        // When the slot number is inside the list, both branches pick the same ad. The second
        // branch only matters for slots beyond the list, which wrap around with the modulo.
        if (expressAdViews.size() > (helper.getAdapterPosition() + 1) / 6 - 1) {
            ad = expressAdViews.get((helper.getAdapterPosition() + 1) / 6 - 1);
        } else if (expressAdViews.size() > 0) {
            ad = expressAdViews.get(((helper.getAdapterPosition() + 1) / 6 - 1) % expressAdViews.size());
        }

        if (ad != null) {

            ViewGroup.LayoutParams layoutParams = adItemView.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                // Gives the ad slot a fixed 2:3 card shape plus 8dp. For example, a 504px column
                // gives 756px plus 8dp.
                layoutParams.height = (int) (columnWidth * 3 / 2 + DeviceUtils.dpToPx(mContext, 8));
                adItemView.setLayoutParams(layoutParams);
            }

            // Rendering uses the slot's last measured width, which can be 0 before the first
            // layout pass.
            renderExpressAd(ad, adItemView.getMeasuredWidth(), helper.getAdapterPosition());
            // An ad view can be attached to only one parent. Because ads are reused across slots,
            // it is detached from its previous slot before being added at index 0 here.
            ViewParent parent = ad.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(ad);
            }
            adItemView.addView(ad, 0);
        }
    }

    /**
     * 调整广点通广告view宽高
     *
     * @param adView
     * @param measuredWidth
     */
    private void renderExpressAd(NativeExpressADView adView, int measuredWidth, long position) {
        if (adView != null) {
            // The ad size is set from the column width converted to dp, with the height left to
            // the SDK (WRAP_CONTENT).
            adView.render();
            try {
                adView.setAdSize(new ADSize(DeviceUtils.pxToDp(NewsApplication.getInstance(), measuredWidth), ViewGroup.LayoutParams.WRAP_CONTENT));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public void bindNewsItem(final BaseViewHolder helper, final News news) {
        helper.setVisible(R.id.tv_video_mark, news.isVideoType());

        ImageView imgCover = helper.getView(R.id.iv_item_image);

        // Items that have a cover use image mode. Items without one switch to the gradient text
        // card from setImageMode.
        if (news.getCover() != null && news.getCover().size() >= 1) {
            setImageMode(helper, true);

            ImageInfo imageInfo = news.getCover().get(0);

            if (imageInfo.getWidth() != 0 && imageInfo.getHeight() != 0) {
                // The first cover's article id is passed along, so its computed height is cached
                // and reused on later binds.
                adjustImageHeight(imgCover, imageInfo.getWidth(), imageInfo.getHeight(), news.getC_id());
            }

            String url;
            // Prefers the cover's url field and falls back to src when url is empty.
            if (TextUtils.isEmpty(news.getCover().get(0).getUrl())) {
                url = news.getCover().get(0).getSrc();
            } else {
                url = news.getCover().get(0).getUrl();
            }

            // On Wi-Fi, GIF covers prefer src and fall back to url. This reverses the normal
            // order.
            if (imageInfo.getGifStatus() == 1 && CommonUtil.isWifiConnected(NewsApplication.getInstance())) {
                url = TextUtils.isEmpty(news.getCover().get(0).getSrc()) ? news.getCover().get(0).getUrl() :
                        news.getCover().get(0).getSrc();
            }

            if (!url.startsWith("http")) {
                if (url.startsWith("//")) {
                    url = "http:" + url;
                } else {
                    url = "http://" + url;
                }
            }
            // 加载图片
            loadImage(imgCover, url);
        } else {
            setImageMode(helper, false);
        }

        boolean isLiked = !TextUtils.isEmpty(news.getLiked()) && news.getLiked().equals(News.NEWS_LIKED);
        helper.getView(R.id.iv_list_like).setSelected(isLiked);
        ((TextView) helper.getView(R.id.tv_like_num)).setTextColor(isLiked ?
                mContext.getResources().getColor(R.color.app_status_bar) : mContext.getResources().getColor(R.color.dialog_cancel));
        helper.setText(R.id.tv_like_num, news.getNewsExpand() != null ? "" + news.getNewsExpand().getLikeNum() : "");

        //处理三/二/一格 间隔
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
        // Positions 0 and 1 form the first row of the two columns, so they get the larger top gap
        // and every later card gets the smaller one.
        if (helper.getAdapterPosition() == 0 || helper.getAdapterPosition() == 1) {
            layoutParams.topMargin = helper.itemView.getContext().getResources().getDimensionPixelSize(R.dimen.DIMEN_8PX);
        } else {
            layoutParams.topMargin = helper.itemView.getContext().getResources().getDimensionPixelSize(R.dimen.DIMEN_4PX);
        }
        helper.itemView.setLayoutParams(layoutParams);

        // With no title, the bottom summary line is hidden and the text-mode card shows the app
        // name instead.
        if (TextUtils.isEmpty(news.getTitle())) {
            helper.setGone(R.id.tv_item_summary, false);
            helper.setText(R.id.tv_summary, "#    " + helper.itemView.getContext().getString(R.string.app_name));
        } else {
            String title;
            // Weibo titles are parsed as JSON content. Other sources only have URL escapes
            // decoded. Both are lowercased first.
            if (news.getS_id() == News.SOURCE_TYPE_WEIBO) {
                title = FormatUtils.parseJsonContent(news.getTitle().toLowerCase());
            } else {
                title = FormatUtils.decodeUrlEscapes(news.getTitle().toLowerCase());
            }
            if (ObjectUtils.isNotEmpty(title)) {
                helper.setGone(R.id.tv_item_summary, true);
                helper.setText(R.id.tv_item_summary, title);
                helper.setText(R.id.tv_summary, "#    " + title);

            } else {
                helper.setGone(R.id.tv_item_summary, false);
            }
        }

        if (TextUtils.isEmpty(news.getAuthor())) {
            helper.setGone(R.id.tv_nickname, false);
        } else {
            // If the decoded nickname is empty, the view's visibility is not changed here.
            String nickname = FormatUtils.decodeUrlEscapes(news.getAuthor());

            if (ObjectUtils.isNotEmpty(nickname)) {
                helper.setGone(R.id.tv_nickname, true);
                helper.setText(R.id.tv_nickname, nickname);
            }
        }

        ImageView ivAvatar = helper.getView(R.id.iv_avatar);
        // The avatar URL is built from the user index and file seed as strings and loaded with a
        // value of 25 passed to the loader.
        String headUrl = HeadImageUtils.getHeadImageUrl("" + news.getUser_idx(), "" + news.getFileseed());
        GlideImageLoader.getInstance().load(ivAvatar, headUrl, 25);

        helper.setText(R.id.item_pos, String.valueOf(helper.getAdapterPosition()));

        helper.setGone(R.id.tv_article_source, false);
    }

    /**
     * 加载图片
     *
     * @param imageView
     * @param img
     */
    private void loadImage(final ImageView imageView, String img) {
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // Passes the view's current layout size to the loader. adjustImageHeight has usually set
        // the height just before this call.
        GlideImageLoader.getInstance().loadPlaceholder(imageView, img, layoutParams.width, layoutParams.height, -1);
    }

    public void adjustImageHeight(ImageView thumb, float slideWidth, float slideHeight, Long articleId) {
        float realHeight;

        // A cached height is used as it is, even if the ratio passed in now would give a different
        // result.
        if (articleId != null && heightCache.containsKey(articleId)) {
            realHeight = heightCache.get(articleId);
        } else {
            // Clamps the aspect ratio between 16:9 and 9:16. With a 500px column: 3000x1000 (ratio
            // 3) gives 281.25. 100x400 (ratio 0.25) gives about 888.9. 1200x900 is in range and
            // gives 500/1200*900 = 375.
            if (slideWidth / slideHeight > 16 / 9f) {
                realHeight = columnWidth / 16f * 9;
            } else if (slideWidth / slideHeight < 9f / 16) {
                realHeight = columnWidth * 16 / 9f;
            } else {
                realHeight = columnWidth / slideWidth * slideHeight;
            }

            if (articleId != null) {
                // The height is truncated to whole pixels before caching, so later binds get 281
                // rather than 281.25.
                heightCache.put(articleId, (int) realHeight);
            }
        }

        ViewGroup.LayoutParams layoutParams = thumb.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = (int) realHeight;
            thumb.setLayoutParams(layoutParams);
        }
    }

    /**
     * 配置
     *
     * @param helper
     * @param isImage
     */
    public void setImageMode(BaseViewHolder helper, boolean isImage) {
        // Image mode lets the share frame wrap the cover on a transparent background. Text mode
        // gives it a fixed height with a red gradient and shows tv_summary in place of the image.
        FrameLayout shareView = helper.getView(R.id.fly_share_view);
        helper.setVisible(R.id.iv_item_image, isImage);
        helper.setVisible(R.id.tv_summary, !isImage);

        ViewGroup.LayoutParams layoutParams = shareView.getLayoutParams();
        if (isImage) {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            shareView.setLayoutParams(layoutParams);
            shareView.setBackgroundResource(R.color.transparent);
        } else {
            layoutParams.height = mContext.getResources().getDimensionPixelSize(R.dimen.DIMEN_88PX);
            shareView.setLayoutParams(layoutParams);
            shareView.setBackgroundResource(R.drawable.shape_radius5_gradient_red_top);
        }
    }
}
