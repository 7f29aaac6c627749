/*
 * Extends BaseEntity with one Mmhgandbpm payload in data, returned as stored.
 */
package com.norvalin.entity;

import com.norvalin.model.Mmhgandbpm;

public class MmhgandbpmEntity extends BaseEntity {
	Mmhgandbpm data;

	public Mmhgandbpm getData() {
		return data;
	}

	public void setData(Mmhgandbpm data) {
		this.data = data;
	}
	
	
}
