/*
 * Extends BaseEntity with a list of EzStop records in data. The list reference is kept as passed
 * to setData.
 */
package com.norvalin.entity;

import com.norvalin.model.EzStop;

import java.util.List;

public class EzStopEntity extends BaseEntity {
	List<EzStop> data;

	public List<EzStop> getData() {
		return data;
	}

	public void setData(List<EzStop> data) {
		this.data = data;
	}

	
	
	
}
