/*
 * Extends BaseEntity with a list of FamilyNumber records in data. Callers should check for null
 * before reading it.
 */
package com.norvalin.entity;

import com.norvalin.model.FamilyNumber;

import java.util.List;

public class FamilyNumberEntity extends BaseEntity {

	List<FamilyNumber> data;

	public List<FamilyNumber> getData() {
		return data;
	}

	public void setData(List<FamilyNumber> data) {
		this.data = data;
	}
	
	
	
}
