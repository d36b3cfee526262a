package com.selriria.eTicketBackOffice.eTicket.manager;

import com.selriria.eTicketBackOffice.eTicket.ETicket;
import com.selriria.eTicketBackOffice.eTicket.filters.FilterOp;

public class MethodUpdateAllParameter {
	//the filter to apply on the ETickets
	private  FilterOp filterOp;
	
	//the mask ETicket to apply on the ETickets
	private  ETicket eticketMask;
	
	//the session ID for the method
	private  String sessionID;
	
	//the fields return by the method
	private String[] returnedFields;
	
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
	 * @return Returns the eticketMask.
	 */
	public ETicket getEticketMask() {
		return eticketMask;
	}
	/**
	 * @param eticket The eticketMask to set.
	 */
	public void setEticketMask(ETicket eticket) {
		this.eticketMask = eticket;
	}
	/**
	 * @return Returns the filterOp.
	 */
	public FilterOp getFilterOp() {
		return filterOp;
	}
	/**
	 * @param filterOp The filterOp to set.
	 */
	public void setFilterOp(FilterOp filterOp) {
		this.filterOp = filterOp;
	}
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
