/*
 * Extends BaseEntity with a list of Parkingspace records. Check data for null before reading it.
 */
package com.norvalin.entity;

import com.norvalin.model.Parkingspace;

import java.util.List;

public class ParkingspaceEntity extends BaseEntity{

	List<Parkingspace> data;

	public List<Parkingspace> getData() {
		return data;
	}

	public void setData(List<Parkingspace> data) {
		this.data = data;
	}
	
	
}
