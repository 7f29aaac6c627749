/*
 * Extends BaseEntity with one MessageContentData payload in data. It is a single object, not a
 * list.
 */
package com.norvalin.entity;

import com.norvalin.model.MessageContentData;

public class MessageContentEntity extends BaseEntity {
	MessageContentData data;

	public MessageContentData getData() {
		return data;
	}

	public void setData(MessageContentData data) {
		this.data = data;
	}
}
