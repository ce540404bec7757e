/*
 * Binds related-news rows, each with a video mark, an optional first cover and the article title.
 * A row with at least one cover shows the image and hides tv_summary. A row without covers hides
 * the image and shows tv_summary, which holds the title after a "#    " prefix, or the app name
 * when the title is empty.
 */
package com.dravonia.news.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.obsessive.library.utils.LogUtils;
import com.dravonia.news.R;
import com.dravonia.news.bean.News;
import com.dravonia.news.glide.GlideCornerRound;
import com.dravonia.news.utils.FormatUtils;
import com.dravonia.news.utils.GlideImageLoader;
import com.dravonia.news.utils.ObjectUtils;

import java.util.List;

public class SimilarNewsAdapter extends BaseQuickAdapter<News, BaseViewHolder> {

    public SimilarNewsAdapter(List<News> list) {
        super(R.layout.item_news_similar_article, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, News article) {
        bindNews(helper,article);
    }

    protected void bindNews(BaseViewHolder helper, News item) {
        if (item.isVideoType()) {
            helper.setVisible(R.id.tv_video_mark, true);
        } else {
            helper.setVisible(R.id.tv_video_mark, false);
        }
        ImageView singleImageView = helper.getView(R.id.iv_item_image);
        if (item.getCover() != null && item.getCover().size() >= 1) {
            setCoverVisible(helper, true);
            String imageUrl;
            if (TextUtils.isEmpty(item.getCover().get(0).getUrl())) {
                imageUrl = item.getCover().get(0).getSrc();
            } else {
                imageUrl = item.getCover().get(0).getUrl();
            }

            if (!imageUrl.startsWith("http")) {
                if (imageUrl.startsWith("//")) {
                    imageUrl = "http:" + imageUrl;
                } else {
                    imageUrl = "http://" + imageUrl;
                }
            }
            LogUtils.log("image_url", "imageUrl = " + imageUrl);
            loadImage(singleImageView, imageUrl);
        } else {
            setCoverVisible(helper, false);
        }

        // An empty title hides the summary. A non-empty title is lowercased, then JSON-parsed for
        // SOURCE_TYPE_WEIBO sources or escape-decoded otherwise, and a non-empty result fills both
        // summary views.
        if (TextUtils.isEmpty(item.getTitle())) {
            helper.setGone(R.id.tv_item_summary, false);
            helper.setText(R.id.tv_summary, "#    " + helper.itemView.getContext().getString(R.string.app_name));
        } else {
            String content;
            if (item.getS_id() == News.SOURCE_TYPE_WEIBO) {
                content = FormatUtils.parseJsonContent(item.getTitle().toLowerCase());
            } else {
                content = FormatUtils.decodeUrlEscapes(item.getTitle().toLowerCase());
            }
            if (ObjectUtils.isNotEmpty(content)) {
                helper.setGone(R.id.tv_item_summary, true);
                helper.setText(R.id.tv_item_summary, content);
                helper.setText(R.id.tv_summary, "#    " + content);
            } else {
                helper.setGone(R.id.tv_item_summary, false);
            }
        }
    }

    public void loadImage(ImageView imageView, String url) {
        GlideImageLoader.getInstance().loadWithTransform(imageView, url, 5, GlideCornerRound.CornerType.ALL);
    }

    /**
     * The cover and tv_summary are always set opposite; setVisible leaves the hidden one
     * INVISIBLE, so it still takes space.
     */
    public void setCoverVisible(BaseViewHolder helper, boolean visible) {
        helper.setVisible(R.id.iv_item_image, visible);
        helper.setVisible(R.id.tv_summary, !visible);
    }
}
