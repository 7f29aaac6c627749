/*
 * Extends BaseEntity with a list of Devicelist records. data stays null until set, so an empty
 * response and a missing one can differ.
 */
package com.norvalin.entity;

import com.norvalin.model.Devicelist;

import java.util.List;

public class DevicelistEntity extends BaseEntity {

	List<Devicelist> data;

	public List<Devicelist> getData() {
		return data;
	}

	public void setData(List<Devicelist> data) {
		this.data = data;
	}
	
	
	
}
