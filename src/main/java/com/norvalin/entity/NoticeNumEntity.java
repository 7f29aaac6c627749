/*
 * Response wrapper built on BaseModel. Its data is a small nested NoticeNum holder with a single
 * NUM string, read and written through plain accessors.
 */
package com.norvalin.entity;

import com.norvalin.ijia.vo.BaseModel;

import java.io.Serializable;

/**
 * Extends BaseModel from com.norvalin.ijia.vo rather than BaseEntity.
 */
public class NoticeNumEntity extends BaseModel implements Serializable {
	private NoticeNum data;

	public NoticeNum getData() {
		return data;
	}

	public void setData(NoticeNum data) {
		this.data = data;
	}

	/**
	 * A static nested class carries no hidden reference to an outer instance, so NoticeNum can be
	 * created on its own.
	 */
	public static class NoticeNum{
        /**
         * NUM is kept as text. Code that needs a number must parse it and handle a null or
         * non-numeric value.
         */
        String NUM;

        public String getNUM() {
            return NUM;
        }

        public void setNUM(String NUM) {
            this.NUM = NUM;
        }
    }
}
