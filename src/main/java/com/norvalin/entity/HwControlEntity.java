/*
 * Extends BaseEntity with a list of HwControl records in data. IRDataEntity carries a single
 * HwControl instead.
 */
package com.norvalin.entity;

import com.norvalin.model.HwControl;

import java.util.List;

public class HwControlEntity extends BaseEntity {
	 List<HwControl> data;

	public List<HwControl> getData() {
		return data;
	}

	public void setData(List<HwControl> data) {
		this.data = data;
	}
	 
	 
}
