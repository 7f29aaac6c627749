/*
 * Serializable bean of seven String properties, each with a plain getter and setter and no
 * validation, so every field stays null until its setter runs.
 */
package com.norvalin.ijia.vo;

import java.io.Serializable;

public class SmartIRMaster implements Serializable {
	private String CELLID;
	private String ICON;
	/**
	 * Held as a String here, while SmartQuyuMaster keeps its INDOORUNITID as an int, so values
	 * passed between the two need conversion.
	 */
	private String INDOORUNITID;
	private String NAME;
	private String STATE;
	private String UID;
	private String TYPE;
	public String getCELLID() {
		return CELLID;
	}
	public void setCELLID(String cELLID) {
		CELLID = cELLID;
	}
	public String getICON() {
		return ICON;
	}
	public void setICON(String iCON) {
		ICON = iCON;
	}
	public String getINDOORUNITID() {
		return INDOORUNITID;
	}
	public void setINDOORUNITID(String iNDOORUNITID) {
		INDOORUNITID = iNDOORUNITID;
	}
	public String getNAME() {
		return NAME;
	}
	public void setNAME(String nAME) {
		NAME = nAME;
	}
	public String getSTATE() {
		return STATE;
	}
	public void setSTATE(String sTATE) {
		STATE = sTATE;
	}
	public String getUID() {
		return UID;
	}
	public void setUID(String uID) {
		UID = uID;
	}
	public String getTYPE() {
		return TYPE;
	}
	public void setTYPE(String tYPE) {
		TYPE = tYPE;
	}
	
}
