/*
 * Single-method callback that receives an untyped result through update.
 */
package com.norvalin.model;

public interface HttpCallBack {

	public void update (Object obj);
}
