/*
 * Holds one article row for the personal-center list as a mutable bean with a getter and setter
 * per field, plus a few derived checks. The sId field is compared with the SOURCE_TYPE constants
 * to classify the source, and newsExpand feeds the video orientation check. The title and summary
 * getters pass the stored value through StringUtils.nullToEmpty, and getIs_title falls back to 0.
 * The other getters return the raw field as last set, including null.
 */
package com.dravonia.news.bean;

import com.dravonia.news.utils.ObjectUtils;
import com.dravonia.news.utils.StringUtils;

/**
 * 类描述：个人中心文章样式
 */
public class PersonalArticle {

    /**
     * 1001	五里新闻
     * 1002 小红书
     * 1003 微信 yidianzixun
     * 1004 头条 kandianguanjia.360kan
     * 1005 微博 weibo
     * 1006 美装  leke
     * 1007 Tatoutiao
     * 1008  yidianzixun
     * 1009 娱乐星网
     * 1010  uc_article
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
    /**
     * Only getArticleType and setArticleType read or write this capitalized field, and it stays 0
     * until it is set.
     */
    private int ArticleType;//1001音视频2001资讯
    /**
     * 是否是标题--双列1--单列否则是正文详情
     */
    private Integer is_title;

    private long cId;
    private String title;
    /**
     * 大咖秀用户id
     */
    private long userIdx;
    /**
     * 最新预览图片封面
     */
    private String cover;
    /**
     * 收藏时间
     */
    private String pubTime;
    /**
     * 大咖秀来源id
     */
    private long sId;
    /**
     * 文章点赞数
     */
    private int likeNum;
    /**
     * 是否点咖
     */
    private boolean isLike;

    private String link;
    /**
     * 预览封面图modle
     */
    private ImageInfo coverList;

    private NewsExpand newsExpand;

    private long lableId;

    private String summary;//网页新闻 desc

    private String weiboUrl;

    public long getcId() {
        return cId;
    }

    public void setcId(long cId) {
        this.cId = cId;
    }

    public String getTitle() {
        // The stored title goes through StringUtils.nullToEmpty on every read, while setTitle
        // stores whatever it is given, including null.
        return StringUtils.nullToEmpty(title);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getUserIdx() {
        return userIdx;
    }

    public void setUserIdx(long userIdx) {
        this.userIdx = userIdx;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getPubTime() {
        return pubTime;
    }

    public void setPubTime(String pubTime) {
        this.pubTime = pubTime;
    }

    public long getsId() {
        return sId;
    }

    public void setsId(long sId) {
        this.sId = sId;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getArticleType() {
        return ArticleType;
    }

    public void setArticleType(int articleType) {
        ArticleType = articleType;
    }

    public boolean isLike() {
        return isLike;
    }

    public void setLike(boolean like) {
        isLike = like;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    /**
     * getCovers/setCovers and getCoverList/setCoverList both read and write the single coverList
     * field, so a value set through one pair is seen through the other.
     */
    public ImageInfo getCovers() {
        return coverList;
    }

    public void setCovers(ImageInfo covers) {
        this.coverList = covers;
    }

    public NewsExpand getNewsExpand() {
        return newsExpand;
    }

    public void setNewsExpand(NewsExpand newsExpand) {
        this.newsExpand = newsExpand;
    }

    public long getLableId() {
        return lableId;
    }

    public void setLableId(long lableId) {
        this.lableId = lableId;
    }

    public String getWeiboUrl() {
        return weiboUrl;
    }

    public void setWeiboUrl(String weiboUrl) {
        this.weiboUrl = weiboUrl;
    }

    public ImageInfo getCoverList() {
        return coverList;
    }

    public void setCoverList(ImageInfo coverList) {
        this.coverList = coverList;
    }

    public Integer getIs_title() {
        // When ObjectUtils.isEmpty reports is_title as empty, the getter returns 0, so a missing
        // flag reads the same as 0. Any other stored value is returned as is.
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
     * Tests the same three source ids as the static overload below (1001, 1008, 1010); both
     * methods must be kept in step.
     */
    public boolean isWebNews() {
        // Each comparison widens the int constant to long, so a stored sId of 1010 matches
        // SOURCE_TYPE_UC, while 1002 matches none and yields false.
        return getsId() == SOURCE_TYPE_WULI || getsId() == SOURCE_TYPE_EASTDAY || getsId() == SOURCE_TYPE_UC;
    }

    public static boolean isWebNews(int sId) {
        // Static form for callers that hold only an int id and no instance. For example,
        // isWebNews(1001) is true and isWebNews(1005) is false.
        return (sId == SOURCE_TYPE_WULI || SOURCE_TYPE_UC == sId || SOURCE_TYPE_EASTDAY == sId);
    }

    /**
     * 判断视频是否是全屏播放
     *
     * @return true代表全屏播放，否则为竖屏播放
     */
    public boolean isFullScreenVideo() {
        // Returns true when there is no NewsExpand or no extdata. Otherwise it returns true only
        // when videosize has at least two entries with the first smaller than the second: [720,
        // 1280] gives true, [1280, 720] gives false, and a null or one-entry list gives false.
        return getNewsExpand() == null || getNewsExpand().getExtdata() == null ||
                (getNewsExpand().getExtdata().getVideosize() != null && getNewsExpand().getExtdata().getVideosize().size() >= 2
                        && getNewsExpand().getExtdata().getVideosize().get(0) < getNewsExpand().getExtdata().getVideosize().get(1));
    }
}
