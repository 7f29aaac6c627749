/*
 * Extends BaseEntity with one Humiture payload in data, returned unchanged.
 */
package com.norvalin.entity;

import com.norvalin.model.Humiture;

public class HumitureEntity extends BaseEntity {
	Humiture data;

	public Humiture getData() {
		return data;
	}

	public void setData(Humiture data) {
		this.data = data;
	}
	
}
