package com.selriria.eTicketBackOffice.eTicket.manager;

public class OtherErrorException extends Exception {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Constructor with error message
	 * @param msg error message
	 */
	public OtherErrorException(String msg) {
		super(msg);
	}
}
