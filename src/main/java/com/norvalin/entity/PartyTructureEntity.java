/*
 * Extends BaseEntity with one PartyTructure payload in data.
 */
package com.norvalin.entity;

import com.norvalin.model.PartyTructure;

public class PartyTructureEntity extends BaseEntity {
	PartyTructure data;

	public PartyTructure getData() {
		return data;
	}

	public void setData(PartyTructure data) {
		this.data = data;
	}

	
	
}
