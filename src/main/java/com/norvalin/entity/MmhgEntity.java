/*
 * Extends BaseEntity with one Mmhg payload in data.
 */
package com.norvalin.entity;

import com.norvalin.model.Mmhg;

public class MmhgEntity extends BaseEntity {
	Mmhg data;

	public Mmhg getData() {
		return data;
	}

	public void setData(Mmhg data) {
		this.data = data;
	}
}
