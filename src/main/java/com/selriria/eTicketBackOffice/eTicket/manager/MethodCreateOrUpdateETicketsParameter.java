package com.selriria.eTicketBackOffice.eTicket.manager;

import com.selriria.eTicketBackOffice.eTicket.ETicket;

import java.io.Serializable;

public class MethodCreateOrUpdateETicketsParameter implements Serializable{
	
	private static final long serialVersionUID = -2756629348309747786L;
	
	//the ETickets to create or update
	private  ETicket[] etickets;
	//the session ID of the session using for the user of the method
	private  String sessionID;
	//the fields we want the method to return
	private  String[] returnedFields;
	
	/**
	 * @return Returns the returnedFields.
	 */
	public String[] getReturnedFields() {
		return returnedFields;
	}
	/**
	 * @param returnedFields The returnedFields to set.
	 */
	public void setReturnedFields(String[] returnedFields) {
		this.returnedFields = returnedFields;
	}
	/**
	 * @return Returns the etickets.
	 */
	public  ETicket[] getEtickets() {
		return etickets;
	}
	/**
	 * @param etickets The etickets to set.
	 */
	public  void setEtickets(ETicket[] etickets) {
		this.etickets = etickets;
	}
	/**
	 * @return Returns the sessionID.
	 */
	public  String getSessionID() {
		return sessionID;
	}
	/**
	 * @param sessionID The sessionID to set.
	 */
	public  void setSessionID(String sessionID) {
		this.sessionID = sessionID;
	}
	
	

}
