/*
 * Wraps one Master, which carries a scene name and its state.
 */
package com.norvalin.model;

public class Scene {
	Master master;

	public Master getMaster() {
		return master;
	}

	public void setMaster(Master master) {
		this.master = master;
	}
}
