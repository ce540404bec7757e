/*
 * Models a news item built either from stored columns through the long constructor or field by
 * field through setters. The constructor fills only the string forms coverStr and newsExpandStr.
 * The parsed cover list and newsExpand object stay null until setCover and setNewsExpand are
 * called, so readers must handle null. Row kind comes from convertType, not layout. ArticlesBean
 * uses the source and layout constants declared here, so changing a value affects both classes.
 */
package com.dravonia.news.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dravonia.news.utils.ObjectUtils;
import com.dravonia.news.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class News implements MultiItemEntity, Serializable {

    private static final long serialVersionUID = 588606174789244008L;

    private String author;
    private String title;
    private long c_id;

    private int currentPage;
    private int nextPage;

    private int label_type;
    private String label_id;

    /**
     * Parsed counterpart of coverStr; neither is derived from the other inside this class, so the
     * two can disagree if only one is set.
     */
    private ArrayList<ImageInfo> cover;
    private String coverStr;
    private int layout;
    private String link;
    private String pubtime;
    /**
     * Same pairing as cover and coverStr: newsExpand and newsExpandStr are set independently.
     */
    private NewsExpand newsExpand;
    private String newsExpandStr;
    /**
     * Source id compared against the SOURCE_TYPE_ constants by isWebNews.
     */
    private int s_id;
    private String video;
    private int type;
    private long user_idx;// 作者的id
    private int fileseed;
    private String liked;// liked 0未関注 1已関注
    private Integer is_title;// 是否为主题
    private String summary;
    /**
     * getItemType returns this field unchanged, so the adapter sees NORMAL_TYPE, 10000, unless
     * setConvertType stores another value such as ADVER_TYPE.
     */
    private int convertType = NORMAL_TYPE;
    private PageType mPageType;


    public static final String NEWS_LIKED = "1";
    public static final String NEWS_NOT_LIKED = "0";
    /**
     * Source ids matched against s_id here and against source in ArticlesBean. 1001, 1008 and 1010
     * count as web news, and 1009 is the star weibo source.
     */
    public static final int SOURCE_TYPE_WULI = 1001;
    public static final int SOURCE_TYPE_XIAOHONGSHU = 1002;
    public static final int SOURCE_TYPE_WECHATA = 1003;
    public static final int SOURCE_TYPE_TOUTIAO = 1004;
    public static final int SOURCE_TYPE_WEIBO = 1005;
    public static final int SOURCE_TYPE_MEIZHUANG = 1006;
    public static final int SOURCE_TYPE_TATOUTIAO = 1007;
    public static final int SOURCE_TYPE_EASTDAY = 1008;
    public static final int SOURCE_TYPE_STAR_WEB = 1009;
    public static final int SOURCE_TYPE_UC = 1010;



    // 单图
    public static final int NEWS_TYPE_BIG_IMAGE = 1;

    public static final int NEWS_TYPE_IMAGE_TEXT = 2; // 小图
    public static final int NEWS_TYPE_THREE_IMAGE = 3; //3图
    public static final int NEWS_TYPE_TEXT = 4;


    public static final int NEWS_TYPE_GIF = 5;

    // 视频
    public static final int NEWS_TYPE_BIG_VIDEO = 6;
    public static final int NEWS_TYPE_VIDEO_TEXT = 7;

    /**
     * ArticlesBean also recognizes these layout values: it counts 9 as video, maps 9 and 10 to row
     * type 1, and maps 11 to row type 3.
     */
    public static final int STAR_ANIXS_VIDEO = 9;
    public static final int STAR_ANIXS_SINGLE_PIC = 10;
    public static final int STAR_ANIXS_PICS = 11;

    /**
     * Row kinds returned through convertType; they do not overlap the layout values 1 to 11.
     */
    public static final int NORMAL_TYPE = 10000;
    public static final int ADVER_TYPE = 10001;

    public static final int ARTICLE_TYPE_YUANCHUANG = 1;
    public static final int ARTICLE_TYPE_THIRD = 2;
    public static final int ARTICLE_TYPE_ZIMEITI = 3;


    /**
     * id is a boxed Long and may be passed as null. cover, newsExpand, convertType and mPageType
     * are not parameters, so they stay null, null, NORMAL_TYPE and null.
     */
    public News(Long id, String author, String title, long c_id, int currentPage, int nextPage,
                int label_type, String label_id, String coverStr, int layout, String link,
                String pubtime, String newsExpandStr, int s_id, String video, int type,
                long user_idx, int fileseed, String liked, Integer is_title, String summary) {
        this.id = id;
        this.author = author;
        this.title = title;
        this.c_id = c_id;
        this.currentPage = currentPage;
        this.nextPage = nextPage;
        this.label_type = label_type;
        this.label_id = label_id;
        this.coverStr = coverStr;
        this.layout = layout;
        this.link = link;
        this.pubtime = pubtime;
        this.newsExpandStr = newsExpandStr;
        this.s_id = s_id;
        this.video = video;
        this.type = type;
        this.user_idx = user_idx;
        this.fileseed = fileseed;
        this.liked = liked;
        this.is_title = is_title;
        this.summary = summary;
    }

    public News() {
    }


    /**
     * Boxed; null until the constructor or setId assigns it.
     */
    private Long id;

    public String getAuthor() {
        return author;
    }

    public long getC_id() {
        return c_id;
    }

    public ArrayList<ImageInfo> getCover() {
        return cover;
    }

    public void setCover(ArrayList<ImageInfo> cover) {
        this.cover = cover;
    }

    public int getLayout() {
        return layout;
    }

    public String getLink() {
        return link;
    }

    public int getS_id() {
        return s_id;
    }


    /**
     * Passes through StringUtils.nullToEmpty, whereas getSummary in this class returns the raw
     * field.
     */
    public String getTitle() {
        return StringUtils.nullToEmpty(title);
    }


    public String getVideo() {
        return video;
    }

    public String getPubtime() {
        return pubtime;
    }

    public NewsExpand getNewsExpand() {
        return newsExpand;
    }

    public void setNewsExpand(NewsExpand newsExpand) {
        this.newsExpand = newsExpand;
    }

    /**
     * Depends only on convertType; layout and cover count play no part, unlike
     * ArticlesBean.getItemType.
     */
    @Override
    public int getItemType() {
        return convertType;
    }


    public void setAuthor(String author) {
        this.author = author;
    }

    public void setC_id(long c_id) {
        this.c_id = c_id;
    }

    public void setLayout(int layout) {
        this.layout = layout;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setPubtime(String pubtime) {
        this.pubtime = pubtime;
    }

    public void setS_id(int s_id) {
        this.s_id = s_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideo(String video) {
        this.video = video;
    }


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCoverStr() {
        return coverStr;
    }

    public void setCoverStr(String coverStr) {
        this.coverStr = coverStr;
    }


    public int getLabel_type() {
        return label_type;
    }

    public void setLabel_type(int label_type) {
        this.label_type = label_type;
    }



    public int getNextPage() {
        return nextPage;
    }

    public void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public String getNewsExpandStr() {
        return newsExpandStr;
    }

    public void setNewsExpandStr(String newsExpandStr) {
        this.newsExpandStr = newsExpandStr;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


    public long getUser_idx() {
        return user_idx;
    }

    public void setUser_idx(long user_idx) {
        this.user_idx = user_idx;
    }

    public int getFileseed() {
        return fileseed;
    }

    public void setFileseed(int fileseed) {
        this.fileseed = fileseed;
    }

    public String getLiked() {
        return liked;
    }

    public void setLiked(String liked) {
        this.liked = liked;
    }

    public String getLabel_id() {
        return label_id;
    }

    public void setLabel_id(String label_id) {
        this.label_id = label_id;
    }


    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    /**
     * Returns 0 in place of a stored value that ObjectUtils.isEmpty treats as empty.
     */
    public Integer getIs_title() {
        return ObjectUtils.isEmpty(is_title) ? 0 : is_title;
    }

    public void setIs_title(Integer is_title) {
        this.is_title = is_title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getConvertType() {
        return convertType;
    }

    public void setConvertType(int convertType) {
        this.convertType = convertType;
    }

    /**
     * Reads fields directly, so a null title prints as null here even though getTitle would not
     * return it. mPageType is not included.
     */
    @Override
    public String toString() {
        return "News{" +
                "id=" + id +
                ", author='" + author + '\'' +
                ", title='" + title + '\'' +
                ", c_id=" + c_id +
                ", currentPage=" + currentPage +
                ", nextPage=" + nextPage +
                ", label_type=" + label_type +
                ", label_id='" + label_id + '\'' +
                ", cover=" + cover +
                ", coverStr='" + coverStr + '\'' +
                ", layout=" + layout +
                ", link='" + link + '\'' +
                ", pubtime='" + pubtime + '\'' +
                ", newsExpand=" + newsExpand +
                ", newsExpandStr='" + newsExpandStr + '\'' +
                ", s_id=" + s_id +
                ", video='" + video + '\'' +
                ", type=" + type +
                ", user_idx=" + user_idx +
                ", fileseed=" + fileseed +
                ", liked='" + liked + '\'' +
                ", is_title=" + is_title +
                ", summary='" + summary + '\'' +
                '}';
    }

    // 是否为网页新闻
    public boolean isWebNews() {
        // Same test as the static isWebNews(int), applied to s_id: sources 1001, 1008 and 1010
        // give true.
        return this.getS_id() == News.SOURCE_TYPE_WULI || this.getS_id() == News.SOURCE_TYPE_EASTDAY || this.getS_id() == SOURCE_TYPE_UC;
    }

    /**
     * Lets callers test a source number without a News instance.
     */
    public static boolean isWebNews(int source) {
        return source == News.SOURCE_TYPE_WULI || source == News.SOURCE_TYPE_EASTDAY || source == SOURCE_TYPE_UC;
    }

    // 是否为视频类型
    public boolean isVideoType() {
        // Only layouts 6 and 7; the ArticlesBean version also counts 9.
        return getLayout() == News.NEWS_TYPE_BIG_VIDEO || getLayout() == News.NEWS_TYPE_VIDEO_TEXT;
    }

    /**
     * Accepts a long; true only for 1009.
     */
    public static boolean isStarWeibo(long source) {
        return source == News.SOURCE_TYPE_STAR_WEB;
    }

    // 是否为全屏视频
    public boolean isFullScreenVideo() {
        // Same rule as in ArticlesBean. A freshly constructed News has a null newsExpand and so
        // returns true. With videosize [1080, 1920] the result is true, with [1920, 1080] it is
        // false, and with a null or single-entry list it is false.
        return getNewsExpand() == null ||
                getNewsExpand().getExtdata() == null ||
                (getNewsExpand().getExtdata().getVideosize() != null &&
                        getNewsExpand().getExtdata().getVideosize().size() >= 2 &&
                        getNewsExpand().getExtdata().getVideosize().get(0) < getNewsExpand().getExtdata().getVideosize().get(1));
    }

    public enum PageType {
        SERCH,
        STAGGEREDGRID,
    }

    public void setPageType(PageType pageType) {
        this.mPageType = pageType;
    }
}
