/*
 * Holds a message's header fields and its lines; each MessageContentListBean wraps a single text
 * string.
 */
package com.norvalin.model;

import java.util.List;

/**
 * A message with its lines.
 */
public class MessageContent {
    String name;
    String iconUrl;
    long createTime;
    /**
     * When it is not filled, this list is null rather than empty, so callers must check it before
     * iterating.
     */
    List<MessageContentListBean> messageContentList;

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public long getCreateTime() {
        return createTime;
    }

    public List<MessageContentListBean> getMessageContentList() {
        return messageContentList;
    }

    public static class MessageContentListBean {
        String text;

        public String getText() {
            return text;
        }
    }
}
