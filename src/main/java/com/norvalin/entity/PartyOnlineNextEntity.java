/*
 * Extends BaseEntity with one PartyOnlineNext payload in data, returned unchanged.
 */
package com.norvalin.entity;

import com.norvalin.model.PartyOnlineNext;

public class PartyOnlineNextEntity extends BaseEntity {
	PartyOnlineNext data;

	public PartyOnlineNext getData() {
		return data;
	}

	public void setData(PartyOnlineNext data) {
		this.data = data;
	}
	
	
}
