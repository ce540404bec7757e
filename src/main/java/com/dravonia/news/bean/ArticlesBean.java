/*
 * Holds one article record and decides how a list adapter should draw it. getItemType picks the
 * row kind from layout. If layout does not decide it, the choice falls to how many images
 * getCoverList can parse out of the cover JSON string. The flag methods compare source and layout
 * against constants declared on News. isFullScreenVideo reads nested size data through
 * mNewsExpand. Both classes therefore have to share the same numbering.
 */
package com.dravonia.news.bean;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.github.obsessive.library.json.JsonUtils;
import com.dravonia.news.utils.ObjectUtils;
import com.dravonia.news.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class ArticlesBean implements MultiItemEntity, Serializable {

    private String tags;
    private int cid;
    private int labelid;
    private int type;
    private String title;
    private String link;
    private String user;
    private String cover; //封面图片信息 json数组，至少3张图片时 ItemType 为3
    private String pub_time;
    private String video;
    private String content;
    private String content_json;
    private String update_time;
    private int source;
    private int layout; //页面布局（6,7,9为视频格式）
    private int authorid;
    private String authorpic;
    private String url;
    private String summary;
    /**
     * Nested extra data; null is allowed, and isFullScreenVideo treats a null value as full
     * screen.
     */
    private NewsExpand mNewsExpand;


    private Integer is_title;// 是否为主题

    public NewsExpand getNewsExpand() {
        return mNewsExpand;
    }


    public void setNewsExpand(NewsExpand newsExpand) {
        this.mNewsExpand = newsExpand;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }


    public int getLabelid() {
        return labelid;
    }

    public void setLabelid(int labelid) {
        this.labelid = labelid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Title and summary pass through StringUtils.nullToEmpty; the other string getters here return
     * the raw field.
     */
    public String getTitle() {
        return StringUtils.nullToEmpty(title);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getPub_time() {
        return pub_time;
    }

    public void setPub_time(String pub_time) {
        this.pub_time = pub_time;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent_json() {
        return content_json;
    }

    public void setContent_json(String content_json) {
        this.content_json = content_json;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getLayout() {
        return layout;
    }

    public void setLayout(int layout) {
        this.layout = layout;
    }

    public int getAuthorid() {
        return authorid;
    }

    public void setAuthorid(int authorid) {
        this.authorid = authorid;
    }

    public String getAuthorpic() {
        return authorpic;
    }

    public void setAuthorpic(String authorpic) {
        this.authorpic = authorpic;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Integer getIs_title() {
        // Returns 0 in place of a stored value that ObjectUtils.isEmpty treats as empty.
        return ObjectUtils.isEmpty(is_title) ? 0 : is_title;
    }

    public void setIs_title(Integer is_title) {
        this.is_title = is_title;
    }

    public String getSummary() {
        return StringUtils.nullToEmpty(summary);
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }


    /**
     * The order of checks matters: layouts 1, 6, 9 and 10 return 1 before covers are looked at, so
     * layout 6 with three cover images still gives 1. Otherwise layouts 3 and 11, or a parsed
     * cover list of three or more images, give 3; for example, layout 2 with a four-image cover
     * array yields 3. Everything else gives 2, including an empty or unparsable cover.
     * getCoverList runs twice here and parses the JSON each time.
     */
    @Override
    public int getItemType() {
        if (layout == 1 || layout == 6 || layout == 10 || layout == 9) {
            return 1;
        } else if (layout == 3 || layout == 11 || (getCoverList() != null && getCoverList().size() >= 3)) {
            return 3;
        } else {
            return 2;
        }
    }

    /**
     * Parses the cover string into ImageInfo objects on every call. Returns null for an empty
     * cover, and also when parsing throws (after printing the stack trace), so callers must
     * null-check.
     */
    public ArrayList<ImageInfo> getCoverList() {
        if (!TextUtils.isEmpty(getCover())) {
            try {
                return (ArrayList<ImageInfo>) JsonUtils.parseList(getCover(), ImageInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    // 是否为全屏视频
    public boolean isFullScreenVideo() {
        // True when there is no expand data or no extdata. Otherwise true only if videosize has at
        // least two entries and the first is smaller than the second. For example, [720, 1280]
        // gives true, [1280, 720] gives false, and a null or one-entry list gives false.
        return getNewsExpand() == null ||
                getNewsExpand().getExtdata() == null ||
                (getNewsExpand().getExtdata().getVideosize() != null &&
                        getNewsExpand().getExtdata().getVideosize().size() >= 2 &&
                        getNewsExpand().getExtdata().getVideosize().get(0) < getNewsExpand().getExtdata().getVideosize().get(1));
    }

    // 是否为网页新闻
    public boolean isWebNews() {
        // True for sources 1001, 1008 and 1010.
        return this.getSource() == News.SOURCE_TYPE_WULI || this.getSource() == News.SOURCE_TYPE_EASTDAY || this.getSource() == News.SOURCE_TYPE_UC;
    }

    // 是否为视频类型
    public boolean isVideoType() {
        // Unlike News.isVideoType, this also counts STAR_ANIXS_VIDEO, layout 9.
        return getLayout() == News.NEWS_TYPE_BIG_VIDEO || getLayout() == News.NEWS_TYPE_VIDEO_TEXT || getLayout() == News.STAR_ANIXS_VIDEO;
    }

    public boolean isStarAxisType() {
        // True only for source 1009.
        return this.getSource() == News.SOURCE_TYPE_STAR_WEB;
    }

}
