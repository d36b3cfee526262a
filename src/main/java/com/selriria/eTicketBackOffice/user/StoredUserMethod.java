/*
 * Describes one request a login may make, with a daily cap, a minimum delay between calls and a
 * ticket cap per request. Login and request name form its key and are compared without regard to
 * case. UserMethodDAO loads one permission by passing an instance that holds only those two
 * fields. It also lists a login's permissions, leaving out those whose daily cap is zero.
 */
package com.selriria.eTicketBackOffice.user;

import java.io.Serializable;
import java.util.Locale;

/**
 * Request allowed to a login, with its limits
 */
public class StoredUserMethod implements Serializable {
	private static final long serialVersionUID = 1L;

	private String login;

	private String requestName;

	/**
	 * A value of 0 keeps the request out of UserLoginManager.getAllowedRequests, because
	 * UserMethodDAO.getUserMethods filters such rows out.
	 */
	private Integer maxRequestNumberPerDay;

	private Long minDelayBetweenRequest;
	
	private Integer maxETicketNumberPerRequest;
	
	public String getLogin() {
		return login;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public Integer getMaxRequestNumberPerDay() {
		return maxRequestNumberPerDay;
	}

	public void setMaxRequestNumberPerDay(Integer maxRequestNumberPerDay) {
		this.maxRequestNumberPerDay = maxRequestNumberPerDay;
	}

	public Long getMinDelayBetweenRequest() {
		return minDelayBetweenRequest;
	}

	public void setMinDelayBetweenRequest(Long minDelayBetweenRequest) {
		this.minDelayBetweenRequest = minDelayBetweenRequest;
	}

	public String getRequestName() {
		return requestName;
	}

	public void setRequestName(String requestName) {
		this.requestName = requestName;
	}

	/**
	 * Lowercases both key fields with Locale.ROOT so the hash agrees with the case-blind equals. A
	 * null login or request name throws NullPointerException.
	 */
	public int hashCode() {
		return requestName.toLowerCase(Locale.ROOT).hashCode() + login.toLowerCase(Locale.ROOT).hashCode();
	}

	public boolean equals(Object o) {
		if (o instanceof StoredUserMethod) {
			  StoredUserMethod userMethod = (StoredUserMethod) o;
			return userMethod.getLogin().equalsIgnoreCase(getLogin()) && userMethod.getRequestName().equalsIgnoreCase(getRequestName());
		} else
			return false;
	}

	public Integer getMaxETicketNumberPerRequest() {
		return maxETicketNumberPerRequest;
	}

	public void setMaxETicketNumberPerRequest(Integer maxETicketNumberPerRequest) {
		this.maxETicketNumberPerRequest = maxETicketNumberPerRequest;
	}

	
}
