/*
 * Remote exception raised when a session ID is null or matches no stored session.
 */
package com.selriria.eTicketBackOffice.session.manager;

import java.rmi.RemoteException;

public class SessionNotFoundException extends RemoteException {
	
	private static final long serialVersionUID = -4031768136954103618L;

	public SessionNotFoundException(String s){
		super(s);
	}	

}
