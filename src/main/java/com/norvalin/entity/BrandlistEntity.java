/*
 * Extends BaseEntity with a list of Brandlist records and also declares Serializable. Serializing
 * it only works if BaseEntity's fields and each Brandlist element serialize too.
 */
package com.norvalin.entity;

import com.norvalin.model.Brandlist;

import java.io.Serializable;
import java.util.List;

public class BrandlistEntity extends BaseEntity implements Serializable {
	List<Brandlist> data;

	public List<Brandlist> getData() {
		return data;
	}

	public void setData(List<Brandlist> data) {
		this.data = data;
	}

	
	
	
}
