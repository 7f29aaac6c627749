/*
 * Extends BaseEntity with a single ParkingLock payload in data.
 */
package com.norvalin.entity;

import com.norvalin.model.ParkingLock;

public class ParkingLockEntity extends BaseEntity {

	ParkingLock data;

	public ParkingLock getData() {
		return data;
	}

	public void setData(ParkingLock data) {
		this.data = data;
	}
	
	
}
