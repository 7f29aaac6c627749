/*
 * Extends BaseEntity with a page object in data, which holds the list of PartyEducation records.
 * Reaching the records takes two steps: getData, then getPageList.
 */
package com.norvalin.entity;

import com.norvalin.model.PartyEducation;

import java.util.List;

public class PartyEducationEntity extends BaseEntity {

	pagePartyEducation data;

	public pagePartyEducation getData() {
		return data;
	}

	public void setData(pagePartyEducation data) {
		this.data = data;
	}

	/**
	 * As a non-static inner class, each instance holds a reference to an enclosing
	 * PartyEducationEntity and can't be constructed without one.
	 */
	public class pagePartyEducation {

		/**
		 * The list lives in field records but is exposed as bean property pageList, so field-based
		 * and property-based access see different names.
		 */
		List<PartyEducation> records;

		public List<PartyEducation> getPageList() {
			return records;
		}

		public void setPageList(List<PartyEducation> pageList) {
			this.records = pageList;
		}

		
	}
}
