package com.norvalin.model;

import java.util.List;

/**
 * Wraps a list of MessageContent entries behind a single getter.
 */
public class MessageContentData {
    List<MessageContent> list;

    public List<MessageContent> getList() {
        return list;
    }
}
