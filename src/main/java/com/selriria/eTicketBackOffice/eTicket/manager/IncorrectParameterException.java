/*
 * A RemoteException that carries only a message, so any method declaring RemoteException can throw
 * it.
 */
package com.selriria.eTicketBackOffice.eTicket.manager;

import java.rmi.RemoteException;

public class IncorrectParameterException extends RemoteException {
 
	private static final long serialVersionUID = 8701678817953939753L;

	public IncorrectParameterException (String msg) {
		super(msg);
	}
}
