/*
 * Extends BaseEntity with one PartyAdvicecontent payload in data. It is a single object, not a
 * list.
 */
package com.norvalin.entity;

import com.norvalin.model.PartyAdvicecontent;

public class PartyAdvicecontentEntity  extends BaseEntity {

	PartyAdvicecontent data;

	public PartyAdvicecontent getData() {
		return data;
	}

	public void setData(PartyAdvicecontent data) {
		this.data = data;
	}
	
	
}
