package com.selriria.eTicketBackOffice.eTicket.manager;

import com.selriria.eTicketBackOffice.eTicket.filters.FilterOp;

import java.io.Serializable;

public class MethodGetETicketsParameter implements Serializable{
	private static final long serialVersionUID = -1520551781027456866L;
	
	//the expression used to filter the results
	private  FilterOp filterOp;
	//the ID of the session created
	private String sessionID;
	//the list of fields to return
	private String[] returnedFields;
	//the max number of ETickets to retrieve
	private Integer nbMaxETickets;
	
	/**
	 * @return Returns the nbMaxETickets.
	 */
	public Integer getNbMaxETickets() {
		return nbMaxETickets;
	}
	/**
	 * @param nbMaxETickets The nbMaxETickets to set.
	 */
	public void setNbMaxETickets(Integer nbMaxETickets) {
		this.nbMaxETickets = nbMaxETickets;
	}
	/**
	 * @return Returns the filterOp.
	 */
	public  FilterOp getFilterOp() {
		return filterOp;
	}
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
	 * @param filterOp The filterOp to set.
	 */
	public  void setFilterOp(FilterOp filterOp) {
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
