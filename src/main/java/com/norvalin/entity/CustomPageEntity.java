/*
 * Extends BaseEntity with one CustomPage payload in data, stored and returned unchanged.
 */
package com.norvalin.entity;

import com.norvalin.model.CustomPage;

public class CustomPageEntity extends BaseEntity{
	CustomPage data;

	public CustomPage getData() {
		return data;
	}

	public void setData(CustomPage data) {
		this.data = data;
	}

	
	
	
}
