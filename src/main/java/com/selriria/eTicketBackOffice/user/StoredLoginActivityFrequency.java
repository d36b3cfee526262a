/*
 * Holds one login and request-name pair with the date of its last request; equality and hashing
 * ignore the date and the letter case of both names, so records that differ only in those count as
 * one.
 */
package com.selriria.eTicketBackOffice.user;

import java.io.Serializable;
import java.util.Date;
import java.util.Locale;

/**
 * Date of the last request of a login for one request name
 */
public class StoredLoginActivityFrequency implements Serializable {
	private static final long serialVersionUID = 1L;

	private String login;

	private String requestName;

	/**
	 * Not part of equals or hashCode, so updating it keeps the record's identity.
	 */
	private Date lastRequestDate;

	public String getLogin() {
		return login;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public String getRequestName() {
		return requestName;
	}

	public void setRequestName(String requestName) {
		this.requestName = requestName;
	}

	public Date getLastRequestDate() {
		return lastRequestDate;
	}

	public void setLastRequestDate(Date lastRequestDate) {
		this.lastRequestDate = lastRequestDate;
	}

	public int hashCode() {
		// Lower-cases with Locale.ROOT so "op1"/"getETickets" and "OP1"/"GETETICKETS" hash alike;
		// a null login or requestName throws NullPointerException.
		return requestName.toLowerCase(Locale.ROOT).hashCode() + login.toLowerCase(Locale.ROOT).hashCode();
	}

	public boolean equals(Object o) {
		if (o instanceof StoredLoginActivityFrequency) {
			StoredLoginActivityFrequency loginActivityFrequency = (StoredLoginActivityFrequency) o;
			return loginActivityFrequency.getLogin().equalsIgnoreCase(getLogin()) && loginActivityFrequency.getRequestName().equalsIgnoreCase(getRequestName());
		} else
			return false;
	}
}
