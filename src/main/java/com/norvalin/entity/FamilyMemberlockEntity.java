/*
 * Extends BaseEntity with a list of FamilyMemberlock records. getData returns null until setData
 * has stored a list.
 */
package com.norvalin.entity;

import com.norvalin.model.FamilyMemberlock;

import java.util.List;

public class FamilyMemberlockEntity extends BaseEntity {

	List<FamilyMemberlock> data;

	public List<FamilyMemberlock> getData() {
		return data;
	}

	public void setData(List<FamilyMemberlock> data) {
		this.data = data;
	}
	
	
	
}
