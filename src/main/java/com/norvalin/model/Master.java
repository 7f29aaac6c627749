/*
 * Bean of two Strings, a scene name and its current state, held by Scene.
 */
package com.norvalin.model;

public class Master {
	String SCENENAME;
	String STATE;     	//当前的状态,开启或者关闭

	public String getSCENENAME() {
		return SCENENAME;
	}
	public void setSCENENAME(String SCENENAME) {
		this.SCENENAME = SCENENAME;
	}
	public String getSTATE() {
		return STATE;
	}
	public void setSTATE(String STATE) {
		this.STATE = STATE;
	}
}
