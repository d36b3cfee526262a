/*
 * Remote exception for refused calls: no rights, daily limit reached, or too short a delay.
 */
package com.selriria.eTicketBackOffice.session.manager;

import java.rmi.RemoteException;

public class UserMethodRightsException extends RemoteException{
	
	private static final long serialVersionUID = 3630152632079756009L;

	public UserMethodRightsException(String s){
		super(s);
	}	
}
