/*
 * Binds search results in three layouts, chosen by each ArticlesBean's item type and registered in
 * the constructor. convert routes every row to bindArticle, which fills the shared title, source,
 * video mark and comment count through bindCommonFields and then loads covers from the item's
 * cover list. Each cover URL is made absolute with an http prefix before GlideImageLoader loads it
 * with all corners rounded.
 */
package com.dravonia.news.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.obsessive.library.utils.LogUtils;
import com.dravonia.news.bean.News;
import com.dravonia.news.R;
import com.dravonia.news.bean.ArticlesBean;
import com.dravonia.news.glide.GlideCornerRound;
import com.dravonia.news.utils.FormatUtils;
import com.dravonia.news.utils.GlideImageLoader;
import com.dravonia.news.utils.ObjectUtils;
import com.dravonia.news.widget.SelectableRoundedImageView;

import java.util.List;

public class SearchNewsAdapter extends BaseMultiItemQuickAdapter<ArticlesBean, BaseViewHolder> {

    public SearchNewsAdapter(List<ArticlesBean> data) {
        super(data);
        // These keys must match the values ArticlesBean returns from getItemType, since
        // BaseMultiItemQuickAdapter picks the layout from it.
        addItemType(3, R.layout.item_search_three_image);
        addItemType(2, R.layout.item_search_text_image);
        addItemType(1, R.layout.item_search_big_image);
    }

    @Override
    protected void convert(BaseViewHolder helper, ArticlesBean item) {
        bindArticle(helper, item);
    }

    protected void bindArticle(BaseViewHolder helper, ArticlesBean item) {
        // Types 1 and 2 share the single-image binding, so both layouts need iv_item_image.
        switch (helper.getItemViewType()) {
            case 2:
            case 1: {
                bindCommonFields(helper, item);
                SelectableRoundedImageView singleImageView = helper.getView(R.id.iv_item_image);
                // Only the first cover is used, and it loads with the loading-rectangle
                // placeholder.
                if (item.getCover() != null && item.getCoverList().size() >= 1) {
                    String imageUrl = item.getCoverList().get(0).getUrl();
                    if (!imageUrl.startsWith("http")) {
                        if (imageUrl.startsWith("//")) {
                            imageUrl = "http:" + imageUrl;
                        } else {
                            imageUrl = "http://" + imageUrl;
                        }
                    }
                    LogUtils.log("image_url", "imageUrl = " + imageUrl);
                    loadImageWithPlaceholder(singleImageView, imageUrl);
                }
                break;
            }
            case 3: {
                bindCommonFields(helper, item);
                SelectableRoundedImageView imageView1 = helper.getView(R.id.iv_item_image_1);
                SelectableRoundedImageView imageView2 = helper.getView(R.id.iv_item_image_2);
                SelectableRoundedImageView imageView3 = helper.getView(R.id.iv_item_image_3);
                // Three or more covers fill all three views in order. A shorter non-empty list
                // first requests an empty URL for the second and third views, then fills views
                // from the first. With no covers, every view gets an empty URL. Each view
                // therefore gets a load request on every bind.
                if (item.getCover() != null && item.getCoverList().size() >= 3) {
                    String image1Url = item.getCoverList().get(0).getUrl();
                    String image2Url = item.getCoverList().get(1).getUrl();
                    String image3Url = item.getCoverList().get(2).getUrl();
                    if (!image1Url.startsWith("http")) {
                        if (image1Url.startsWith("//")) {
                            image1Url = "http:" + image1Url;
                        } else {
                            image1Url = "http://" + image1Url;
                        }
                    }
                    if (!image2Url.startsWith("http")) {
                        if (image2Url.startsWith("//")) {
                            image2Url = "http:" + image2Url;
                        } else {
                            image2Url = "http://" + image2Url;
                        }
                    }
                    if (!image3Url.startsWith("http")) {
                        if (image3Url.startsWith("//")) {
                            image3Url = "http:" + image3Url;
                        } else {
                            image3Url = "http://" + image3Url;
                        }
                    }
                    LogUtils.log("image_url", image1Url + "," + image2Url + "," + image3Url);
                    loadImage(imageView1, image1Url);
                    loadImage(imageView2, image2Url);
                    loadImage(imageView3, image3Url);
                } else if (ObjectUtils.isNotEmptyCollection(item.getCoverList())) {
                    loadImage(imageView2, "");
                    loadImage(imageView3, "");
                    for (int i = 0; i < item.getCoverList().size(); i++) {
                        String imageUrl = item.getCoverList().get(i).getUrl();
                        if (!imageUrl.startsWith("http")) {
                            if (imageUrl.startsWith("//")) {
                                imageUrl = "http:" + imageUrl;
                            } else {
                                imageUrl = "http://" + imageUrl;
                            }
                        }
                        // Index 0 goes to the first view, 1 to the second, and any later index to
                        // the third, so the last such cover wins there.
                        if (i == 0) {
                            loadImage(imageView1, imageUrl);
                        } else if (i == 1) {
                            loadImage(imageView2, imageUrl);
                        } else {
                            loadImage(imageView3, imageUrl);
                        }
                    }
                } else {
                    loadImage(imageView1, "");
                    loadImage(imageView2, "");
                    loadImage(imageView3, "");
                }
                break;
            }
        }
    }

    /**
     * Fills the fields every layout shares. The video mark is set only for types other than 3. An
     * empty title hides the summary and puts "#    " plus the app name in tv_summary. Otherwise
     * the lowercased title is JSON-parsed for SOURCE_TYPE_WEIBO sources or escape-decoded for the
     * rest, and it is shown only if the result is non-empty.
     */
    public void bindCommonFields(BaseViewHolder helper, ArticlesBean item) {
        if (item.isVideoType()) {
            if (item.getItemType() != 3) {
                helper.setVisible(R.id.iv_video_mark, true);
            }
        } else {
            if (item.getItemType() != 3) {
                helper.setVisible(R.id.iv_video_mark, false);
            }
        }
        if (TextUtils.isEmpty(item.getTitle())) {
            helper.setGone(R.id.tv_item_summary, false);
            helper.setText(R.id.tv_summary, "#    " + helper.itemView.getContext().getString(R.string.app_name));
        } else {
            String content;
            if (item.getSource() == News.SOURCE_TYPE_WEIBO) {
                content = FormatUtils.parseJsonContent(item.getTitle().toLowerCase());
            } else {
                content = FormatUtils.decodeUrlEscapes(item.getTitle().toLowerCase());
            }
            if (ObjectUtils.isNotEmpty(content)) {
                helper.setGone(R.id.tv_item_summary, true);
                helper.setText(R.id.tv_item_summary, content);
            } else {
                helper.setGone(R.id.tv_item_summary, false);
            }
        }
        // The source label is hidden when the user is empty or decodes to empty text.
        if (TextUtils.isEmpty(item.getUser())) {
            helper.setGone(R.id.tv_news_source, false);
        } else {
            String articleUser = FormatUtils.decodeUrlEscapes(item.getUser());
            helper.setGone(R.id.tv_news_source, ObjectUtils.isNotEmpty(articleUser));
            if (ObjectUtils.isNotEmpty(articleUser)) {
                helper.setText(R.id.tv_news_source, articleUser);
            }
        }
        // A missing newsExpand shows a count of 0, and a fixed label follows the number.
        helper.setText(R.id.tv_news_comment_count, (ObjectUtils.isNotEmpty(item.getNewsExpand()) ? item.getNewsExpand().getCommentNum() : 0) + "评论");
    }

    public void loadImage(ImageView imageView, String url) {
        GlideImageLoader.getInstance().loadWithTransform(imageView, url, 5, GlideCornerRound.CornerType.ALL);
    }

    /**
     * Unlike loadImage, this passes zero width and height and a loading drawable as placeholder.
     */
    public void loadImageWithPlaceholder(ImageView imageView, String url) {
        GlideImageLoader.getInstance().loadWithTransform(imageView, url, 5, GlideCornerRound.CornerType.ALL, 0, 0, R.drawable.bg_loading_rectangle_default);
    }
}
