/*
 * Holds one SmartIRMaster with a list of KeyModelDetail entries, storing and returning the
 * references exactly as given.
 */
package com.norvalin.ijia.vo;

import com.norvalin.ijia.model.KeyModelDetail;

import java.io.Serializable;
import java.util.List;

public class SmartIR implements Serializable {
	/**
	 * Null until setDetail is called; the getter returns the same list object, not a copy.
	 */
	private List<KeyModelDetail> detail;
	private SmartIRMaster master;
	
	public List<KeyModelDetail> getDetail() {
		return detail;
	}
	public void setDetail(List<KeyModelDetail> detail) {
		this.detail = detail;
	}
	public SmartIRMaster getMaster() {
		return master;
	}
	public void setMaster(SmartIRMaster master) {
		this.master = master;
	}
}
