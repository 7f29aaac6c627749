/*
 * Extends BaseEntity with a list of ParkingSpaceApply records in data. The list is stored as
 * passed, with no copying.
 */
package com.norvalin.entity;

import com.norvalin.model.ParkingSpaceApply;

import java.util.List;

public class ParkingSpaceApplyEntity extends BaseEntity {
	  List<ParkingSpaceApply> data;

	public List<ParkingSpaceApply> getData() {
		return data;
	}

	public void setData(List<ParkingSpaceApply> data) {
		this.data = data;
	}
	  
}
