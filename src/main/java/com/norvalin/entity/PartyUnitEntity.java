/*
 * Extends BaseEntity with a list of PartyUnit records in data. The list is null until setData
 * stores one.
 */
package com.norvalin.entity;

import com.norvalin.model.PartyUnit;

import java.util.List;

public class PartyUnitEntity extends BaseEntity {
	List<PartyUnit> data;

	public List<PartyUnit> getData() {
		return data;
	}

	public void setData(List<PartyUnit> data) {
		this.data = data;
	}
	
	
}
