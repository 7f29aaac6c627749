/*
 * Extends BaseEntity with a single PartyEventNext payload in data.
 */
package com.norvalin.entity;

import com.norvalin.model.PartyEventNext;

public class PartyEventNextEntity  extends BaseEntity  {
	PartyEventNext data;

	public PartyEventNext getData() {
		return data;
	}

	public void setData(PartyEventNext data) {
		this.data = data;
	}
}
