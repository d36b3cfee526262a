package com.selriria.eTicketBackOffice.eTicket.manager;

import java.io.Serializable;

public class CloseSessionOrGetAllowedRequestsParameter implements Serializable{

	private static final long serialVersionUID = 1L;

	//the session ID of the session using for the user of the method
	private String sessionID;

	/**
	 * @return Returns the sessionID.
	 */
	public String getSessionID() {
		return sessionID;
	}
	/**
	 * @param sessionID The sessionID to set.
	 */
	public void setSessionID(String sessionID) {
		this.sessionID = sessionID;
	}

}
