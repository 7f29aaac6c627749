/*
 * Extends BaseEntity with a single AlarmlogPage payload in data. The page object is stored and
 * returned as given, with no copying.
 */
package com.norvalin.entity;

import com.norvalin.model.AlarmlogPage;

public class AlarmlogEntity extends BaseEntity {
	AlarmlogPage data;

	public AlarmlogPage getData() {
		return data;
	}

	public void setData(AlarmlogPage data) {
		this.data = data;
	}


}
