/*
 * Binds each News item in a RecyclerView list to one of seven row layouts chosen by its view type.
 * For every type, convert fills the shared title, time, source and comment-count views through
 * setCommonView, then loads cover images into SimpleDraweeView slots. Cover URLs that lack an
 * "http" prefix get a scheme added before loading. When a row has too few covers, its image views
 * are cleared rather than left with whatever a recycled row showed before.
 */
package com.dravonia.news.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.obsessive.library.utils.CommonUtils;
import com.github.obsessive.library.utils.LogUtil;
import com.dravonia.news.R;
import com.dravonia.news.bean.News;

import java.util.List;

/**
 * 新闻Adapter
 */

public class MultiNewsAdapter extends BaseMultiItemQuickAdapter<News, BaseViewHolder> {

    /**
     * Registers one layout per News type constant, so the value returned as the item's type picks
     * the inflated row; a type with no entry here gets no row layout from this adapter.
     */
    public MultiNewsAdapter(List<News> data) {
        super(data);
        addItemType(News.NEWS_TYPE_THREE_IMAGE, R.layout.item_news_three_image);
        addItemType(News.NEWS_TYPE_IMAGE_TEXT, R.layout.item_news_image_text);
        addItemType(News.NEWS_TYPE_BIG_IMAGE, R.layout.item_news_big_image);
        addItemType(News.NEWS_TYPE_TEXT, R.layout.item_news_text);
        addItemType(News.NEWS_TYPE_GIF, R.layout.item_news_gif);
        addItemType(News.NEWS_TYPE_BIG_VIDEO, R.layout.item_news_big_video);
        addItemType(News.NEWS_TYPE_VIDEO_TEXT, R.layout.item_news_video_text);
    }

    @Override
    protected void convert(BaseViewHolder helper, News item) {
        String imageUrl;
        // Branches on the holder's view type, which comes from the layout registered for the
        // item's type in the constructor.
        switch (helper.getItemViewType()) {
            case News.NEWS_TYPE_BIG_IMAGE:
                setCommonView(helper, item);
                SimpleDraweeView sdvBigImg = helper.getView(R.id.sdv_item_image);
                // Setting an empty URI clears the image a recycled holder may still show; the
                // early return is safe because nothing runs after the switch.
                if(item.getCover() == null || item.getCover().size() < 1){
                    sdvBigImg.setImageURI("");
                    return;
                }

                imageUrl = item.getCover().get(0).getUrl();
                if (!imageUrl.startsWith("http")) {
                    if (imageUrl.startsWith("//")) {
                        imageUrl = "http:" + imageUrl;
                    } else {
                        imageUrl = "http://" + imageUrl;
                    }
                }
                LogUtil.i("image_url", "imageUrl = " + imageUrl);
                sdvBigImg.setImageURI(imageUrl);

                break;
            case News.NEWS_TYPE_IMAGE_TEXT:
                setCommonView(helper, item);
                SimpleDraweeView sdvImageTxt = helper.getView(R.id.sdv_item_image);
                // Same empty-cover rule as the big-image row: clear the image and stop.
                if(item.getCover() == null || item.getCover().size() < 1){
                    sdvImageTxt.setImageURI("");
                    return;
                }

                imageUrl = item.getCover().get(0).getUrl();
                if (!imageUrl.startsWith("http")) {
                    if (imageUrl.startsWith("//")) {
                        imageUrl = "http:" + imageUrl;
                    } else {
                        imageUrl = "http://" + imageUrl;
                    }
                }
                LogUtil.i("image_url", "imageUrl = " + imageUrl);
                sdvImageTxt.setImageURI(imageUrl);
                break;

            case News.NEWS_TYPE_THREE_IMAGE:
                setCommonView(helper, item);
                SimpleDraweeView sdvItemImage1 = helper.getView(R.id.sdv_item_image_1);
                SimpleDraweeView sdvItemImage2 = helper.getView(R.id.sdv_item_image_2);
                SimpleDraweeView sdvItemImage3 = helper.getView(R.id.sdv_item_image_3);

                // All three slots are cleared unless there are at least three covers, so a row
                // with two covers shows no images at all, not two of them.
                if (item.getCover() == null || item.getCover().size() < 3) {
                    sdvItemImage1.setImageURI("");
                    sdvItemImage2.setImageURI("");
                    sdvItemImage3.setImageURI("");
                    return;
                }

                // Each of the first three covers gets the same scheme fix as the single-image
                // rows, done separately per URL.
                String imageUrl1 = item.getCover().get(0).getUrl();
                String imageUrl2 = item.getCover().get(1).getUrl();
                String imageUrl3 = item.getCover().get(2).getUrl();
                if (!imageUrl1.startsWith("http")) {
                    if (imageUrl1.startsWith("//")) {
                        imageUrl1 = "http:" + imageUrl1;
                    } else {
                        imageUrl1 = "http://" + imageUrl1;
                    }
                }
                if (!imageUrl2.startsWith("http")) {
                    if (imageUrl2.startsWith("//")) {
                        imageUrl2 = "http:" + imageUrl2;
                    } else {
                        imageUrl2 = "http://" + imageUrl2;
                    }
                }
                if (!imageUrl3.startsWith("http")) {
                    if (imageUrl3.startsWith("//")) {
                        imageUrl3 = "http:" + imageUrl3;
                    } else {
                        imageUrl3 = "http://" + imageUrl3;
                    }
                }
                LogUtil.i("image_url", imageUrl1 + "," + imageUrl2 + "," + imageUrl3);
                sdvItemImage1.setImageURI(imageUrl1);
                sdvItemImage2.setImageURI(imageUrl2);
                sdvItemImage3.setImageURI(imageUrl3);

                break;

            // Text and GIF rows only fill the shared text views here; no image is loaded for them.
            case News.NEWS_TYPE_TEXT:
                setCommonView(helper, item);
                break;

            case News.NEWS_TYPE_GIF:
                setCommonView(helper,item);
                break;

            case News.NEWS_TYPE_BIG_VIDEO:
                setCommonView(helper, item);
                SimpleDraweeView sdvBigVideo = helper.getView(R.id.sdv_item_image);
                // Video rows load their first cover as a still image into the same image id, with
                // the same empty-cover and scheme rules.
                if(item.getCover() == null || item.getCover().size() < 1){
                    sdvBigVideo.setImageURI("");
                    return;
                }

                imageUrl = item.getCover().get(0).getUrl();
                if (!imageUrl.startsWith("http")) {
                    if (imageUrl.startsWith("//")) {
                        imageUrl = "http:" + imageUrl;
                    } else {
                        imageUrl = "http://" + imageUrl;
                    }
                }
                LogUtil.i("image_url", "imageUrl = " + imageUrl);
                sdvBigVideo.setImageURI(imageUrl);
                break;

            case News.NEWS_TYPE_VIDEO_TEXT:
                setCommonView(helper, item);
                SimpleDraweeView sdvVideoTxt = helper.getView(R.id.sdv_item_image);
                if(item.getCover() == null || item.getCover().size() < 1){
                    sdvVideoTxt.setImageURI("");
                    return;
                }

                imageUrl = item.getCover().get(0).getUrl();
                if (!imageUrl.startsWith("http")) {
                    if (imageUrl.startsWith("//")) {
                        imageUrl = "http:" + imageUrl;
                    } else {
                        imageUrl = "http://" + imageUrl;
                    }
                }
                LogUtil.i("image_url", "imageUrl = " + imageUrl);
                sdvVideoTxt.setImageURI(imageUrl);

                break;

            default:
                break;
        }
    }

    /**
     * Fills the views every row layout shares, so each layout must contain all four text ids used
     * here.
     */
    public void setCommonView(BaseViewHolder helper, News item) {
        // An empty title calls setGone with false for the summary view, and a present title sets
        // the text and passes true.
        if (TextUtils.isEmpty(item.getTitle())) {
            helper.setGone(R.id.tv_item_summary, false);
        } else {
            helper.setText(R.id.tv_item_summary, item.getTitle());
            helper.setGone(R.id.tv_item_summary, true);
        }
        // A pubtime of "0" counts as absent, like an empty one; otherwise the label is built from
        // pubtime, the given date pattern and the current time.
        if (!TextUtils.isEmpty(item.getPubtime()) && !item.getPubtime().equals("0")) {
            helper.setVisible(R.id.tv_news_send_time, true);
            String commentTimeStr = CommonUtils.getCommentTimeStr(item.getPubtime(), "yyyy-MM-dd HH:mm:ss.SSS", System.currentTimeMillis());
            helper.setText(R.id.tv_news_send_time, commentTimeStr);
        } else {
            helper.setVisible(R.id.tv_news_send_time, false);
        }
        if (TextUtils.isEmpty(item.getAuthor())) {
            helper.setGone(R.id.tv_news_source, false);
        } else {
            helper.setGone(R.id.tv_news_source, true);
            helper.setText(R.id.tv_news_source, item.getAuthor());
        }

        // Without expand data the count falls back to "0评论" instead of keeping a recycled row's
        // old count.
        if (item.getNewsExpand() != null) {
            helper.setText(R.id.tv_news_comment_count, item.getNewsExpand().getCommentNum() + "评论");
        } else {
            helper.setText(R.id.tv_news_comment_count, "0评论");
        }
    }
}
