/*
 * Defines what a ticket-manager plugin must offer: setup from a PropertyReader, creating, updating
 * and reading tickets, and acceptCall, which answers whether the plugin takes a given set of
 * tickets.
 */
package com.selriria.eTicketBackOffice.eTicket.manager.plugins;

import com.selriria.eTicketBackOffice.eTicket.Ack;
import com.selriria.eTicketBackOffice.eTicket.ETicket;
import com.selriria.eTicketBackOffice.eTicket.manager.ETicketManager;
import com.selriria.eTicketBackOffice.eTicket.manager.MethodCreateOrUpdateETicketsParameter;
import com.selriria.eTicketBackOffice.eTicket.manager.MethodGetETicketsParameter;
import com.slb.tt.genSrv.Components.Utilities.PropertyReader;

import java.rmi.RemoteException;

public interface IETicketManager {

	/**
	 * Interface fields are implicitly static and final, so every implementation shares this one
	 * ETicketManager and can delegate to it.
	 */
	public static ETicketManager managerStandard = new ETicketManager();
	
	public void init(PropertyReader rdr);
	
	public Ack[] createETickets(MethodCreateOrUpdateETicketsParameter parametersCreate) throws RemoteException;  
	  
	public Ack[] updateETickets(MethodCreateOrUpdateETicketsParameter parametersUpdate) throws RemoteException;  	
	
	public ETicket[] getETickets(MethodGetETicketsParameter parametersGet) throws RemoteException;
	
	public boolean acceptCall(ETicket[] etickets) throws RemoteException;
}
