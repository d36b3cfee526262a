/*
 * Holds a stored login with its password, a validity duration and the sets of its methods,
 * filters, daily counts and last-request records. UserLoginDao loads it by its name, and
 * UserLoginManager checks the password against it. The sets start empty and the setters replace
 * them outright. The getters return the live sets, so any change made to them changes this object.
 */
package com.selriria.eTicketBackOffice.user;

import java.util.HashSet;
import java.util.Set;

/**
 * Stored user login with its methods, filters and activity
 */
public class StoredUserLogin {
	private String login;
	
	/**
	 * UserLoginManager.checkAndGetUser compares this with the given password using equals, so a
	 * match must be exact and case-sensitive.
	 */
	private String password;
	
	private Long validityDuration;
	
	private Set userMethods = new HashSet();
	
	private Set userFilters = new HashSet();
	
	private Set loginActivityCounts = new HashSet();
	
	private Set loginActivityFrequencies = new HashSet();
	
	public String getLogin() {
		return login;
	}
	
	public void setLogin(String name) {
		this.login = name;
	}
	
	public Set getLoginActivityCounts() {
		return loginActivityCounts;
	}
	
	public void setLoginActivityCounts(Set loginActivityCounts) {
		this.loginActivityCounts = loginActivityCounts;
	}
	
	public Set getLoginActivityFrequencies() {
		return loginActivityFrequencies;
	}
	
	public void setLoginActivityFrequencies(Set loginActivityFrequencies) {
		this.loginActivityFrequencies = loginActivityFrequencies;
	}
	
	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public Set getUserFilters() {
		return userFilters;
	}
	
	public void setUserFilters(Set userFilters) {
		this.userFilters = userFilters;
	}
	
	
	public Set getUserMethods() {
		return userMethods;
	}
	
	public void setUserMethods(Set methods) {
		this.userMethods = methods;
	}

	public Long getValidityDuration() {
		return validityDuration;
	}

	public void setValidityDuration(Long validityDuration) {
		this.validityDuration = validityDuration;
	}
	
	
}
