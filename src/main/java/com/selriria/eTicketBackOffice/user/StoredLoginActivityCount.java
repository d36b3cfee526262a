/*
 * Holds one row of a per-day request counter, keyed by login, request name and day. Login and
 * request name are compared without regard to case. LoginActivityCountDAO loads a row by passing
 * an instance that carries only these three fields as the key, so equals and hashCode must stay
 * limited to exactly these fields.
 */
package com.selriria.eTicketBackOffice.user;

import java.io.Serializable;
import java.util.Date;
import java.util.Locale;

/**
 * Daily request counter of a login for one request name
 */
public class StoredLoginActivityCount implements Serializable {
	private static final long serialVersionUID = 1L;

	private String login;

	private String requestName;

	/**
	 * Midnight of the counted day, as set by LoginActivityCountDAO. Equality compares the exact
	 * Date, so a date with any time part would form a separate key.
	 */
	private Date day;

	private Integer requestCount;

	public String getLogin() {
		return login;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public Date getDay() {
		return day;
	}

	public void setDay(Date day) {
		this.day = day;
	}

	public Integer getRequestCount() {
		return requestCount;
	}

	public void setRequestCount(Integer requestCount) {
		this.requestCount = requestCount;
	}

	public String getRequestName() {
		return requestName;
	}

	public void setRequestName(String requestName) {
		this.requestName = requestName;
	}

	/**
	 * Lowercases with Locale.ROOT so that logins equal under equalsIgnoreCase get the same hash. A
	 * null login, request name or day throws NullPointerException.
	 */
	public int hashCode() {
		return requestName.toLowerCase(Locale.ROOT).hashCode() + login.toLowerCase(Locale.ROOT).hashCode() + day.hashCode();
	}

	public boolean equals(Object o) {
		if (o instanceof StoredLoginActivityCount) {
			StoredLoginActivityCount loginActivityCount = (StoredLoginActivityCount) o;
			return loginActivityCount.getLogin().equalsIgnoreCase(getLogin()) && loginActivityCount.getRequestName().equalsIgnoreCase(getRequestName()) && loginActivityCount.getDay().equals(getDay());

		} else
			return false;
	}
}
