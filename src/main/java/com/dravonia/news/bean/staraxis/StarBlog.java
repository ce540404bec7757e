/*
 * Holds one parsed page of star posts. The outer page is a plain object, while each post and each
 * of its pictures is Parcelable. This lets a single post travel inside an Intent or Bundle without
 * the page around it. Each Parcelable writes its fields in one fixed order and reads them back in
 * that same order through its CREATOR.
 */
package com.dravonia.news.bean.staraxis;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the star timeline (get_star_news.fcgi): the page number and its posts.
 */
public class StarBlog {

    private int page;
    /**
     * Stays null unless set; nothing here replaces a missing list with an empty one.
     */
    private List<BlogContent> content;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public List<BlogContent> getContent() {
        return content;
    }

    public void setContent(List<BlogContent> content) {
        this.content = content;
    }

    /**
     * One post. title is URL-encoded (s_id 1005: a JSON array); pubtime is "yyyy-MM-dd HH:mm:ss.x";
     * layout 4/9/10/11 picks the card.
     */
    public static class BlogContent implements Parcelable {
        private long c_id;
        private long s_id;
        private long user_idx;
        private String author;
        private String title;
        private String link;
        private String url;
        private String video;
        private String summary;
        private String pubtime;
        private int fileseed;
        private int zanCount;
        private int commentCount;
        private boolean liked;
        private int layout;
        private Integer is_title;
        private List<BlogCover> cover;

        public BlogContent() {
        }

        /**
         * Reads must mirror writeToParcel exactly, field by field and in the same order. A new
         * field has to go at the same position in both, or every later field reads shifted bytes.
         */
        protected BlogContent(Parcel in) {
            c_id = in.readLong();
            s_id = in.readLong();
            user_idx = in.readLong();
            author = in.readString();
            title = in.readString();
            link = in.readString();
            url = in.readString();
            video = in.readString();
            summary = in.readString();
            pubtime = in.readString();
            fileseed = in.readInt();
            zanCount = in.readInt();
            commentCount = in.readInt();
            // A boolean travels as one byte, so any nonzero value reads back as true, matching the
            // 1 or 0 written in writeToParcel.
            liked = in.readByte() != 0;
            layout = in.readInt();
            // is_title is a boxed Integer and may be null, so it goes through
            // writeValue/readValue, which record a type tag and keep null; readInt has no way to
            // carry null.
            is_title = (Integer) in.readValue(Integer.class.getClassLoader());
            // Rebuilds each picture with BlogCover.CREATOR, and a null list written by
            // writeTypedList reads back as null rather than empty.
            cover = in.createTypedArrayList(BlogCover.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(c_id);
            dest.writeLong(s_id);
            dest.writeLong(user_idx);
            dest.writeString(author);
            dest.writeString(title);
            dest.writeString(link);
            dest.writeString(url);
            dest.writeString(video);
            dest.writeString(summary);
            dest.writeString(pubtime);
            dest.writeInt(fileseed);
            dest.writeInt(zanCount);
            dest.writeInt(commentCount);
            // Written as 1 or 0 to pair with the readByte() != 0 in the Parcel constructor.
            dest.writeByte((byte) (liked ? 1 : 0));
            dest.writeInt(layout);
            // Must stay writeValue to pair with readValue; switching to writeInt breaks on a null
            // is_title.
            dest.writeValue(is_title);
            dest.writeTypedList(cover);
        }

        @Override
        public int describeContents() {
            // 0 means the parcel carries no file descriptors.
            return 0;
        }

        /**
         * Android looks up this static field by the name CREATOR to rebuild a BlogContent from a
         * Parcel.
         */
        public static final Creator<BlogContent> CREATOR = new Creator<BlogContent>() {
            @Override
            public BlogContent createFromParcel(Parcel in) {
                return new BlogContent(in);
            }

            @Override
            public BlogContent[] newArray(int size) {
                // Only allocates the array; its slots stay null until filled.
                return new BlogContent[size];
            }
        };

        public long getC_id() { return c_id; }
        public void setC_id(long c_id) { this.c_id = c_id; }
        public long getS_id() { return s_id; }
        public void setS_id(long s_id) { this.s_id = s_id; }
        public long getUser_idx() { return user_idx; }
        public void setUser_idx(long user_idx) { this.user_idx = user_idx; }
        public String getAuthor() { return author; }
        public void setAuthor(String author) { this.author = author; }
        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getLink() { return link; }
        public void setLink(String link) { this.link = link; }
        public String getUrl() { return url; }
        public void setUrl(String url) { this.url = url; }
        public String getVideo() { return video; }
        public void setVideo(String video) { this.video = video; }
        public String getSummary() { return summary; }
        public void setSummary(String summary) { this.summary = summary; }
        public String getPubtime() { return pubtime; }
        public void setPubtime(String pubtime) { this.pubtime = pubtime; }
        public int getFileseed() { return fileseed; }
        public void setFileseed(int fileseed) { this.fileseed = fileseed; }
        public int getZanCount() { return zanCount; }
        public void setZanCount(int zanCount) { this.zanCount = zanCount; }
        public int getCommentCount() { return commentCount; }
        public void setCommentCount(int commentCount) { this.commentCount = commentCount; }
        public boolean isLiked() { return liked; }
        public void setLiked(boolean liked) { this.liked = liked; }
        public int getLayout() { return layout; }
        public void setLayout(int layout) { this.layout = layout; }
        public Integer getIs_title() { return is_title; }
        public void setIs_title(Integer is_title) { this.is_title = is_title; }
        public List<BlogCover> getCover() { return cover; }
        /**
         * Takes an ArrayList although getCover returns a List, so only ArrayList instances can be
         * passed in.
         */
        public void setCover(ArrayList<BlogCover> cover) { this.cover = cover; }
    }

    /** One picture of a post. */
    public static class BlogCover implements Parcelable {
        private String url;
        private int width;
        private int height;

        public BlogCover() {
        }

        /**
         * Same rule as BlogContent: reads url, width and height in the order writeToParcel writes
         * them.
         */
        protected BlogCover(Parcel in) {
            url = in.readString();
            width = in.readInt();
            height = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(url);
            dest.writeInt(width);
            dest.writeInt(height);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Used by createTypedArrayList in BlogContent to rebuild each picture of a post.
         */
        public static final Creator<BlogCover> CREATOR = new Creator<BlogCover>() {
            @Override
            public BlogCover createFromParcel(Parcel in) {
                return new BlogCover(in);
            }

            @Override
            public BlogCover[] newArray(int size) {
                return new BlogCover[size];
            }
        };

        public String getUrl() { return url; }
        public void setUrl(String url) { this.url = url; }
        public int getWidth() { return width; }
        public void setWidth(int width) { this.width = width; }
        public int getHeight() { return height; }
        public void setHeight(int height) { this.height = height; }
    }
}
