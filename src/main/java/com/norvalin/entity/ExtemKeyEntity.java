/*
 * Standalone response holder that does not extend BaseEntity. It carries its own numeric err code,
 * an err_msg text, two time strings and an ExtemKey payload.
 */
package com.norvalin.entity;

import com.norvalin.model.ExtemKey;

public class ExtemKeyEntity {
	String data_time;
	String over_time;
	/**
	 * err is an int, so when no value is set it reads 0.
	 */
	int err;
	String err_msg;

	public void setData_time(String data_time) {
		this.data_time = data_time;
	}

	public void setOver_time(String over_time) {
		this.over_time = over_time;
	}

	public int getErr() {
		return err;
	}

	public void setErr(int err) {
		this.err = err;
	}

	public String getErr_msg() {
		return err_msg;
	}

	public void setErr_msg(String err_msg) {
		this.err_msg = err_msg;
	}

	/**
	 * This private field is read through getMember rather than getData. The class has no setter
	 * for it, so it stays null unless reflection writes it.
	 */
	private ExtemKey data; // 用户信息

	public ExtemKey getMember() {
		return data;
	}

	public String getData_time() {
		return data_time;
	}

	public String getOver_time() {
		return over_time;
	}

}
