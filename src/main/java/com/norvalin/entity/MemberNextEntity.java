/*
 * Extends BaseEntity with a single MemberNext payload in data, stored and returned unchanged.
 */
package com.norvalin.entity;

import com.norvalin.model.MemberNext;

public class MemberNextEntity extends BaseEntity {
	MemberNext data;

	public MemberNext getData() {
		return data;
	}

	public void setData(MemberNext data) {
		this.data = data;
	}
	
}
