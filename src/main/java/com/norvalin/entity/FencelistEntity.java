/*
 * Extends BaseEntity with a list of Fencelist records in data. The list is stored as given,
 * without copying.
 */
package com.norvalin.entity;

import com.norvalin.model.Fencelist;

import java.util.List;

public class FencelistEntity extends BaseEntity {

	List<Fencelist> data;

	public List<Fencelist> getData() {
		return data;
	}

	public void setData(List<Fencelist> data) {
		this.data = data;
	}
	
	
	
}
