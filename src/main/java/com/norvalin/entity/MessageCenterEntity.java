/*
 * Extends BaseEntity with a list of MessageCenter records in data. Callers should check the list
 * for null before iterating.
 */
package com.norvalin.entity;

import com.norvalin.model.MessageCenter;

import java.util.List;

public class MessageCenterEntity extends BaseEntity {
	List<MessageCenter> data;

	public List<MessageCenter> getData() {
		return data;
	}

	public void setData(List<MessageCenter> data) {
		this.data = data;
	}
	
	
}
