/*
 * Extends BaseEntity with one BeginPhone payload in data. The payload is read back through getData
 * exactly as setData stored it.
 */
package com.norvalin.entity;

import com.norvalin.model.BeginPhone;

public class BeginPhoneEntity extends BaseEntity {
	BeginPhone data;

	public BeginPhone getData() {
		return data;
	}

	public void setData(BeginPhone data) {
		this.data = data;
	}
	
	
}
