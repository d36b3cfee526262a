package com.selriria.eTicketBackOffice.eTicket.manager.plugins.ExemplePlugin;

import com.selriria.eTicketBackOffice.eTicket.Ack;
import com.selriria.eTicketBackOffice.eTicket.AckEnumeration;
import com.selriria.eTicketBackOffice.eTicket.ETicket;
import com.selriria.eTicketBackOffice.eTicket.manager.MethodCreateOrUpdateETicketsParameter;
import com.selriria.eTicketBackOffice.eTicket.manager.MethodGetETicketsParameter;
import com.selriria.eTicketBackOffice.eTicket.manager.plugins.IETicketManager;
import com.slb.tt.genSrv.Components.Utilities.PropertyReader;

import java.rmi.RemoteException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Sample plugin: each call runs the standard manager first, then alters the result it returns.
 */
public class EssaiPluginETicket implements IETicketManager{

	/**
	 * Logs under the "hibernate" logger name, not "backOffice" like the session classes.
	 */
	public static Logger log = LogManager.getLogger("hibernate");
	
	@Override
	public Ack[] createETickets(MethodCreateOrUpdateETicketsParameter parametersCreate) throws RemoteException {
		// TODO a modifier selon le resultat recherche
		/*
		 * Voici un exemple :
		 * cet exemple :
		 * -execute createETickets standard
		 * -recupere la valeur de retour
		 * -la modifie (la devise de chaque ticket devient "currency_Plugin")
		 * -retourne le resultat
		 */
		log.info("calling createETickets of the pluginManager : EssaiPluginETicket");
		
		Ack []ackTab = managerStandard.createETickets(parametersCreate);
		
		// Every returned ticket gets the currency "currency_Plugin". An empty ack array comes back
		// unchanged.
		for(int i=0;i<ackTab.length;i++)
			ackTab[i].getEticket().setPaymentCurrency("currency_Plugin");
		
		return ackTab;
	}
	  
	@Override
	public Ack[] updateETickets(MethodCreateOrUpdateETicketsParameter parametersUpdate) throws RemoteException {
		// TODO a modifier selon le resultat recherche
		/*
		 * vous pouvez appeler la methode normal de base:
		 * managerStandard.updateETickets(parametersUpdate);
		 * Puis effectuer les traitement selon ce que vous voulez
		 */
		log.info("calling updateETickets of the pluginManager : EssaiPluginETicket");
		Ack []ackTab = managerStandard.updateETickets(parametersUpdate);
		
		// Every ack is forced to Ok, whatever status the standard update reported.
		for(int i=0;i<ackTab.length;i++)
			ackTab[i].setAck(AckEnumeration.Ok);
		
		return ackTab;
	}  	
	
	@Override
	public ETicket[] getETickets(MethodGetETicketsParameter parametersGet) throws RemoteException {
		// TODO a modifier selon le resultat recherche
		/*
		 * cette methode est similaire a updateETickets
		 * un exemple est fait: il executer la methode standard puis ajoute un ticket
		 */
		log.info("calling getETickets of the pluginManager : EssaiPluginETicket");
		ETicket [] tab = managerStandard.getETickets(parametersGet);
		// The result is one slot longer than the standard result. For example, 3 tickets become 4,
		// and index 3 holds a blank ETicket.
		ETicket []tab2 = new ETicket[tab.length+1];
		
		for(int i=0;i<tab.length;i++){
			tab2[i] = tab[i];
		}
		tab2[tab.length]= new ETicket();
		
		return tab2;
	}

	@Override
	public void init(PropertyReader rdr) {
		
	}
	
	@Override
	public boolean acceptCall(ETicket[] etickets) throws RemoteException {
		// Always returns false, whatever tickets are passed.
		return false;
	}
}
