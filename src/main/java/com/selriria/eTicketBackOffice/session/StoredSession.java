/*
 * Holds one stored login session: its identifier, the user login it belongs to, and its begin and
 * end dates; SessionDAO treats a null end date as a session still open.
 */
package com.selriria.eTicketBackOffice.session;

import com.selriria.eTicketBackOffice.user.StoredUserLogin;

import java.util.Date;

public class StoredSession {
	
	private String sessionID;
	private Date beginDate;
	private Date endDate;
	private StoredUserLogin login;
	
	public Date getBeginDate() {
		return beginDate;
	}
	
	public void setBeginDate(Date beginDate) {
		this.beginDate = beginDate;
	}
	
	public Date getEndDate() {
		return endDate;
	}
	
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}
	
	public String getSessionID() {
		return sessionID;
	}
	
	public void setSessionID(String sessionID) {
		this.sessionID = sessionID;
	}
	
	
	public StoredUserLogin getLogin() {
		return login;
	}

	public void setLogin(StoredUserLogin userLogin) {
		this.login = userLogin;
	}

	/**
	 * Adds the login's validity duration to the begin time, both in milliseconds, and compares
	 * with now: begun at 1000 with a duration of 500, it counts as expired once the clock passes
	 * 1500. Needs login and begin date set.
	 */
	public boolean hasExpired() {
		Long validityDuration = this.getLogin().getValidityDuration();
		Long beginDate = this.getBeginDate().getTime();
		
		if(validityDuration+beginDate < (new Date()).getTime())
			return true;
		else 
			return false;
	}		
}
