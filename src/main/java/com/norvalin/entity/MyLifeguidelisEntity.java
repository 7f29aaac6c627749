/*
 * Extends BaseEntity with a list of MyLifeguidelis records. data stays null until a list is set.
 */
package com.norvalin.entity;

import com.norvalin.model.MyLifeguidelis;

import java.util.List;

public class MyLifeguidelisEntity extends BaseEntity {
	List<MyLifeguidelis> data;

	public List<MyLifeguidelis> getData() {
		return data;
	}

	public void setData(List<MyLifeguidelis> data) {
		this.data = data;
	}
	
	
}
