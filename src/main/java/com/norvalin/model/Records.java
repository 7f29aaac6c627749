/*
 * Read-only item that carries both id and newsId, and both createTime and newsDate, as separate
 * fields; the class itself never picks between them.
 */
package com.norvalin.model;

/**
 * A news or social-organisation item.
 */
public class Records {
    String id;
    String newsId;
    String title;
    String images;
    long createTime;
    long newsDate;

    public String getId() {
        return id;
    }

    public String getNewsId() {
        return newsId;
    }

    public String getTitle() {
        return title;
    }

    public String getImages() {
        return images;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getNewsDate() {
        return newsDate;
    }
}
