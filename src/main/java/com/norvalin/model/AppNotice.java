/*
 * List item for a notice that implements MultiItemEntity so an adapter can pick a layout per item;
 * getItemType works the type out from the images string and ignores the value given to the
 * constructor.
 */
package com.norvalin.model;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class AppNotice implements MultiItemEntity {
    public static final int TEXT = 1;
    public static final int IMG = 2;
    public static final int IMG_TEXT = 3;

    String title;         //标题
    String noticeSource;
    String content;       //内容
    /**
     * A comma-separated list of images; the number of parts decides the item type.
     */
    String images;
    long createAt;        //时间


    private int itemType;

    public AppNotice(int itemType){
        this.itemType = itemType;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getNoticeSource() {
        return noticeSource;
    }

    public void setNoticeSource(String noticeSource) {
        this.noticeSource = noticeSource;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateAt() {
        return createAt;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    @Override
    public int getItemType() {

        // For example, "a.jpg" splits into one part and gives IMG, "a.jpg,b.jpg" gives IMG_TEXT,
        // and null or "" gives TEXT; "a.jpg," still gives one part because split drops trailing
        // empty strings.
        if (!TextUtils.isEmpty(images)){
            String[] image = images.split(",");
            if (image.length==1){
                itemType = IMG;
            }else {
                itemType = IMG_TEXT;
            }
        }else {
            itemType = TEXT;
        }

        return itemType;
    }

}
