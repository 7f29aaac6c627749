/*
 * Extends BaseEntity with a list of HwCustom records in data. HwCustom2Entity holds just one.
 */
package com.norvalin.entity;

import com.norvalin.model.HwCustom;

import java.util.List;

public class HwCustomEntity extends BaseEntity {
	List<HwCustom> data;

	public List<HwCustom> getData() {
		return data;
	}

	public void setData(List<HwCustom> data) {
		this.data = data;
	}
	
	
}
