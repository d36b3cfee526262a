/*
 * Identifies one filter by login and field name, with the allowed values as payload; the login
 * compares without regard to case and the field name exactly, and allowedValues plays no part in
 * equality.
 */
package com.selriria.eTicketBackOffice.user;

import java.io.Serializable;
import java.util.Locale;

/**
 * Values of one ticket field that a login may see and write, separated by ';'
 */
public class StoredUserFilter implements Serializable {
	private static final long serialVersionUID = 1L;

	private String login;

	private String fieldName;

	private String allowedValues;

	public String getLogin() {
		return login;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public String getAllowedValues() {
		return allowedValues;
	}

	public void setAllowedValues(String allowedValues) {
		this.allowedValues = allowedValues;
	}

	public int hashCode() {
		// Only the login is lower-cased, matching equals: "op1"/"etStatus" equals "OP1"/"etStatus"
		// but not "op1"/"ETSTATUS"; a null field name or login throws NullPointerException.
		return fieldName.hashCode() + login.toLowerCase(Locale.ROOT).hashCode();
	}

	public boolean equals(Object o) {
		if (o instanceof StoredUserFilter) {
			StoredUserFilter userFilter = (StoredUserFilter) o;
			return userFilter.getLogin().equalsIgnoreCase(getLogin()) && userFilter.getFieldName().equals(getFieldName());
		} else
			return false;
	}
}
