/*
 * Remote exception raised when a session is closed or has outlived its validity duration.
 */
package com.selriria.eTicketBackOffice.session.manager;

import java.rmi.RemoteException;

public class SessionExpirationException extends RemoteException {

	private static final long serialVersionUID = -8004286962692981056L;

	public SessionExpirationException(String s){
		super(s);
	}	
}
