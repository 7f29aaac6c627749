/*
 * Extends BaseEntity with a single GetCar payload in data, returned as stored.
 */
package com.norvalin.entity;

import com.norvalin.model.GetCar;

public class GetCarEntity  extends BaseEntity {
	 GetCar data;

	public GetCar getData() {
		return data;
	}

	public void setData(GetCar data) {
		this.data = data;
	}
	
	
}
