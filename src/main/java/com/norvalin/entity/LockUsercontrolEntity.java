/*
 * Extends BaseEntity with a list of LockUsercontrol records in data. The list is null until
 * setData stores one.
 */
package com.norvalin.entity;

import com.norvalin.model.LockUsercontrol;

import java.util.List;

public class LockUsercontrolEntity extends BaseEntity{

	List<LockUsercontrol> data;

	public List<LockUsercontrol> getData() {
		return data;
	}

	public void setData(List<LockUsercontrol> data) {
		this.data = data;
	}
	
	
}
