package com.selriria.eTicketBackOffice.eTicket.manager;

import com.selriria.eTicketBackOffice.HibernateSessionProvider;
import com.selriria.eTicketBackOffice.eTicket.Ack;
import com.selriria.eTicketBackOffice.eTicket.ETicket;
import com.selriria.eTicketBackOffice.eTicket.manager.plugins.IETicketManager;
import com.selriria.eTicketBackOffice.session.StoredSession;
import com.selriria.eTicketBackOffice.session.manager.SessionManager;
import com.selriria.eTicketBackOffice.session.manager.UserMethodRightsException;
import com.slb.tt.genSrv.Components.Utilities.PropertyReader;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Dispatches the ETicket calls to the plugin associated with the login of the
 * session's user, or to the default ETicketManager.
 * 
 */
public class ETicketManagerDispatcher implements Remote {

	/**
	 * Logger of the class
	 */
	private static Logger log = LogManager.getLogger("backOffice");

	/** The session manager to use */
	private SessionManager m_sManager = new SessionManager();

	public static volatile HashMap m_map_Plugins;

	/**
	 * Constructor
	 * 
	 */
	public ETicketManagerDispatcher() {
		// the map of plugins is shared and only built by the first instance, one
		// instance at a time
		synchronized (ETicketManagerDispatcher.class) {
			buildMapPlugins();
		}
	}

	/**
	 * this method call the init method of each plugins. it is only call at the
	 * beginning of the construction of the class.
	 */
	public void buildMapPlugins() {
		if (m_map_Plugins == null) {
			PropertyReader propertyReader = this.getPropertyReader();
			if (propertyReader == null)
				return; // no plugin until the property file can be read: the next instance tries again
			log.info("Starting to build the map of plugins");
			// filled aside, and shared once complete
			HashMap mapPlugins = new HashMap();

			PropertyReader.PropertyGroup[] groups = propertyReader.getAsGroups(
					"ETicketManagerPlugins");
			for (int i = 0; i < groups.length; i++) {
				Class pluginClass = null;
				try {
					// read the properties from ETicketStorage
					PropertyReader.PropertyGroup group = groups[i];
					pluginClass = group.getMasterValueAsClass();
					List logins = group.getPropertyReader().getAsList("login");
					IETicketManager plugin = (IETicketManager) pluginClass
							.newInstance();
					plugin.init(this.getPropertyReader());
					Iterator it = logins.iterator();
					while (it.hasNext()) {
						String login = (String) it.next();
						ArrayList<IETicketManager> listPlugins = (ArrayList<IETicketManager>) mapPlugins
								.get(login);
						if (listPlugins != null)
							// already existing list - we consider the order of
							// the plugins
							listPlugins.add(plugin);// add at the end of the list
						else {
							listPlugins = new ArrayList<IETicketManager>();
							listPlugins.add(plugin);
						};
						mapPlugins.put(login, listPlugins);
					}
				} catch (Exception e) {
					e.printStackTrace();
					log.error("the plugin :  is not correctly loaded : "
							+ e.getMessage());
				}
			}
			m_map_Plugins = mapPlugins;
			log.info("end of building the map of plugins");
		}
	}

	/**
	 * retreave the property reader with the property file.
	 * 
	 * @return the property reader, or null if it cannot be created
	 */
	protected PropertyReader getPropertyReader() {
		PropertyReader pr = null;
		try {
			pr = new PropertyReader("ETicketStorage.ini");
		} catch (Exception e) {
			e.printStackTrace();
			log.error("Error in buiding plugin map :" + e.getMessage());
		}
		return pr;
	}

	/**
	 * create a list of ETickets
	 * 
	 * @param parametersCreate
	 *            the parameters of the method call
	 * @return a list of ack for each ETicket
	 * @throws RemoteException
	 */
	public final Ack[] createETickets(
			MethodCreateOrUpdateETicketsParameter parametersCreate)
			throws RemoteException {
		String sessionID = parametersCreate.getSessionID();
		ETicket[] etickets = parametersCreate.getEtickets();
	
		boolean isSessionValid = false;
		Integer nbMaxETickets = 0;
		try {
			nbMaxETickets = m_sManager.getNbMaxETickets(sessionID,
					"createETickets");
			if (etickets.length > nbMaxETickets.intValue()) {
				log
						.error("Number of ETickets to create is outside the limit fixed by user rights");
				throw new UserMethodRightsException(
						"Number of ETickets to create is outside the limit fixed by user rights");
			}
			isSessionValid = m_sManager.isSessionValid(sessionID,
					"createETickets");
			log.info("session " + sessionID + " valid : " + isSessionValid);
		} catch (OtherErrorException e) {
			throw new RemoteException(e.getMessage());
		}

		if (isSessionValid) {
			Collection<IETicketManager> listPlugins = null;
			StoredSession session = null;
			try {
				session = m_sManager.getSession(sessionID);
				listPlugins = this.getETicketManagerPlugin(session.getLogin()
						.getLogin());
			} catch (Exception e) {
				throw new RemoteException("Error in getting the right plugin"
						+ " : " + e.getMessage());
			}
			if (listPlugins != null) {
				if(listPlugins.size()>1){
					log.info("liste des plugins : "+listPlugins.toString());
					Iterator it = listPlugins.iterator();
					while(it.hasNext()){
						IETicketManager manager = (IETicketManager) it.next();
						//check the type the plugin must accept
						if(manager.acceptCall(etickets))
							return manager.createETickets(parametersCreate);
					}
					throw new RemoteException("No plugin associated to this kind of ETickets for user : "+session.getLogin().getLogin());
				}else{	
					Iterator it= listPlugins.iterator();
					IETicketManager manager = (IETicketManager) it.next();
					return manager.createETickets(parametersCreate);
				}//there is not any plugin for a such user
			} else {
				ETicketManager manager = new ETicketManager();
				return manager.createETickets(parametersCreate);
			}
		} else {
			throw new RemoteException("Session  is not valid");
		}
	}

	/**
	 * This method update a list of ETickets.
	 * 
	 * @param parametersUpdate
	 *            the parameters for the method
	 * @return a list of ack
	 * @throws RemoteException
	 */
	public final Ack[] updateETickets(
			MethodCreateOrUpdateETicketsParameter parametersUpdate)
			throws RemoteException {
		String sessionID = parametersUpdate.getSessionID();
		ETicket[] etickets = parametersUpdate.getEtickets();
		
		boolean isSessionValid = false;
		Integer nbMaxETickets = 0;
		try {
			nbMaxETickets = m_sManager.getNbMaxETickets(sessionID,
					"updateETickets");
			if (etickets.length > nbMaxETickets.intValue()) {
				log
						.error("Number of ETickets to update is outside the limit because of user rights");
				throw new UserMethodRightsException(
						"Number of ETickets to update is outside the limit because of user rights");
			}
			isSessionValid = m_sManager.isSessionValid(sessionID,
					"updateETickets");
			log.info("session " + sessionID + " valid : " + isSessionValid);
		} catch (OtherErrorException e) {
			throw new RemoteException(e.getMessage());
		}

		if (isSessionValid) {
			Collection<IETicketManager> listPlugins = null;
			StoredSession session = null;
			try {
				session = m_sManager.getSession(sessionID);
				listPlugins = this.getETicketManagerPlugin(session.getLogin()
						.getLogin());
			} catch (Exception e) {
				throw new RemoteException("Error in getting the right plugin"
						+ " : " + e.getMessage());
			}
			if (listPlugins != null) {
				if(listPlugins.size() >1 ){
					Iterator it = listPlugins.iterator();
					while(it.hasNext()){
						IETicketManager manager = (IETicketManager) it.next();
						//check the type the plugin must accept
						if(manager.acceptCall(etickets))
							return manager.updateETickets(parametersUpdate);
					}
					throw new RemoteException("No plugin associated to this kind of ETickets for user : "+session.getLogin().getLogin());
				}else{	
					Iterator it= listPlugins.iterator();
					IETicketManager manager = (IETicketManager) it.next();
					return manager.updateETickets(parametersUpdate);
				}//there is not any plugin for a such user
			} else {
				//use the default ETicket manager
				ETicketManager manager = new ETicketManager();
				return manager.updateETickets(parametersUpdate);
			}
		}else
			throw new RemoteException("Session is not valid");
	} // updateETickets

	/**
	 * get a list of ETickets.
	 * 
	 * @param parametersGet
	 *            the parameters of the method
	 * @return the list of ETickets
	 * @throws RemoteException
	 */
	public ETicket[] getETickets(MethodGetETicketsParameter parametersGet)
			throws RemoteException {
		String sessionID = parametersGet.getSessionID();		
		try {
			if (m_sManager.isSessionValid(sessionID, "getETickets")) {
				 Collection<IETicketManager> listPlugins = null;

				try {
					StoredSession session = m_sManager.getSession(sessionID);
					listPlugins = this.getETicketManagerPlugin(session
							.getLogin().getLogin());
				} catch (Exception e) {
					throw new RemoteException(
							"Error in getting the right plugin" + " : "
									+ e.getMessage());
				}
				if (listPlugins != null) {
					// the user has a plugin
					//TODO: Make the choice of the plugin right because several plugins can be chosen
					if(listPlugins.size()>1){
						//use the default ETicket manager
						ETicketManager manager = new ETicketManager();
						return manager.getETickets(parametersGet);
					}else{	
						Iterator it= listPlugins.iterator();
						IETicketManager manager = (IETicketManager) it.next();
						return manager.getETickets(parametersGet);
					}//there is not any plugin for a such user
				} else {
					// use the common (by default) plugin
					ETicketManager manager = new ETicketManager();
					return manager.getETickets(parametersGet);
				}
			} else {
				throw new RemoteException("Session is not valid");
			}
		} catch (OtherErrorException e) {
			throw new RemoteException(e.getMessage());
		}
	} // getETickets

	/**
	 * retrieve the max id of the ETickets in the database
	 * 
	 * @param parametersGet
	 *            the parameters of the method call
	 * @return the max id of ETickets
	 * @throws RemoteException
	 */
	public int getPRMTicketMaxId(MethodGetETicketsParameter parametersGet)
			throws RemoteException {
		// no session check here
		// use the default ETicket manager
		ETicketManager manager = new ETicketManager();
		return manager.getPRMTicketMaxId(parametersGet);
	}

	/**
	 * This method update all the parameters of the ETickets contained in the
	 * data source contains the ETickets which corresponds to the given context
	 * and filter.
	 * 
	 * @param parametersUpdateAll
	 *            the parameters of the method
	 * @return a list of ack
	 * @throws RemoteException
	 */
	public Ack[] updateAll(MethodUpdateAllParameter parametersUpdateAll)
			throws RemoteException {
		String sessionID = parametersUpdateAll.getSessionID();		
		try {
			if (m_sManager.isSessionValid(sessionID, "updateETickets")) {
					// use the default ETicket manager
					ETicketManager manager = new ETicketManager();
					return manager.updateAll(parametersUpdateAll);
			} else {
				throw new RemoteException("Session is not valid");
			}
		} catch (OtherErrorException e) {
			throw new RemoteException(e.getMessage());
		}
	}

	/**
	 * create a new session for a given user.
	 * 
	 * @param tabInfoUser
	 *            the parameters for the call
	 * @return the id of the session created
	 * @throws RemoteException
	 */
	public String beginSession(String[] tabInfoUser) throws RemoteException {
		// use the default ETicket manager
		ETicketManager manager = new ETicketManager();
		return manager.beginSession(tabInfoUser);
	}

	/**
	 * close the current session of the user
	 * 
	 * @param parameterClose
	 *            the parameters for the method
	 * @throws RemoteException
	 */
	public void closeSession(CloseSessionOrGetAllowedRequestsParameter parameterClose)
			throws RemoteException {
		// use the default ETicket manager
		ETicketManager manager = new ETicketManager();
		if(parameterClose == null)
			manager.closeSession(null);
		else{
			String sessionID = parameterClose.getSessionID();		
			manager.closeSession(sessionID);
		}
	}

	/**
	 * get the allowed requests for a given user
	 * 
	 * @param parameterRequests
	 *            the arguments for calling the method
	 * @return an array of requests allowed for the user
	 * @throws RemoteException
	 */
	public String[] getAllowedRequests(CloseSessionOrGetAllowedRequestsParameter parameterRequests)
			throws RemoteException {
		// use the default ETicket manager
		ETicketManager manager = new ETicketManager();
		if(parameterRequests == null)
			return manager.getAllowedRequests(null);
		else{
			String sessionID = parameterRequests.getSessionID();		
			return manager.getAllowedRequests(sessionID);
		}
	}

	/** Used for test only */
	public void setInTestMode() {
		HibernateSessionProvider.setHibernateUtilTest();
	}

	/**
	 * return the plugin of type ETickets manage associated to a given login
	 * 
	 * @param login
	 *            the login user
	 * @return the ETicketManagerPlugin for a given login (can be null if it is
	 *         not found)
	 */
	public Collection<IETicketManager> getETicketManagerPlugin(String login) {
		if (m_map_Plugins != null)
			return (Collection<IETicketManager>)m_map_Plugins.get(login);
		else
			return null;
	}

}
