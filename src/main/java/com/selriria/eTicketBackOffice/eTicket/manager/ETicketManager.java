/*
 * Exposes session-checked remote operations that create, update, bulk-update and query e-tickets,
 * plus calls to begin and close a session and to list allowed requests. Each ticket operation
 * first resolves the session ID through the shared SessionManager and throws RemoteException when
 * the ID is unknown. It then takes from that session a Criterion that every DAO call receives to
 * restrict the rows the user may touch. Per-ticket results come back as an Ack array, so an
 * IncorrectParameterException or OtherErrorException on one ticket does not stop the others. After
 * the work, the session's last request date and request count are updated under the operation's
 * name, and database reads open a Hibernate session that a finally block closes.
 */
package com.selriria.eTicketBackOffice.eTicket.manager;

import com.selriria.eTicketBackOffice.HibernateSessionProvider;
import com.selriria.eTicketBackOffice.eTicket.Ack;
import com.selriria.eTicketBackOffice.eTicket.AckEnumeration;
import com.selriria.eTicketBackOffice.eTicket.ETicket;
import com.selriria.eTicketBackOffice.eTicket.ETicketUtil;
import com.selriria.eTicketBackOffice.eTicket.StoredETicket;
import com.selriria.eTicketBackOffice.eTicket.filters.FilterOp;
import com.selriria.eTicketBackOffice.session.StoredSession;
import com.selriria.eTicketBackOffice.session.manager.SessionManager;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.criterion.Criterion;

public class ETicketManager implements Remote {

	/**
	 * All messages from every operation go to the logger named "backOffice".
	 */
	private static Logger log = LogManager.getLogger("backOffice");
	/**
	 * One SessionManager per instance serves session lookup, user filters, result caps and request
	 * bookkeeping for every method except closeSession, which calls its static closeSession.
	 */
	private SessionManager m_sManager = new SessionManager();

	/**
	 * Creates only tickets with no etReference, and a ticket that already has one is rejected
	 * rather than updated. Ack i matches input i, so the inputs [new, referenced, unconvertible]
	 * give [Ok, IncorrectParameter, OtherError].
	 */
	public final Ack[] createETickets(MethodCreateOrUpdateETicketsParameter parametersCreate) throws RemoteException
	{
		Date dateDebut = null;
		Date dateFin = null;
		ETicket[] etickets = parametersCreate.getEtickets();
		String[] returnedFields = parametersCreate.getReturnedFields();
		String sessionID = parametersCreate.getSessionID();
		
		log.info("calling createETickets standard for " + etickets.length
				+ " ETickets with returned fields = " + returnedFields);
		Ack[] ackTab = new Ack[etickets.length];
		Criterion userFilter = null;
		StoredSession session = null;

		try 
		{
			// The lookup runs before any ticket is touched, so an unknown ID fails the whole call
			// and no ack array is returned.
			session = m_sManager.getSession(sessionID);
			if (session == null) //session id not found
			{
				throw new RemoteException("Session ID is incorrect");
			}
			else
			{
				userFilter = m_sManager.getFilters(session);
			}
		} 
		catch (OtherErrorException e) 
		{
			// Only the message of the lookup failure survives the conversion to RemoteException.
			throw new RemoteException(e.getMessage());
		}
		
		dateDebut = new Date();
		
		for (int i = 0; i < etickets.length; i++) 
		{
			ETicket eticket = etickets[i];
			Ack ack = new Ack();
			StoredETicket storedETicket = null;
			try 
			{
				// A null result from the conversion is handled below as OtherError, not as an
				// exception.
				storedETicket = ETicketUtil.toStoredETicket(eticket);
				if (storedETicket != null) 
				{
					if(storedETicket.getEtReference() == null) //eticket not exist in BackOffice
					{
						// Server-managed fields are stamped with the session user's login before
						// the DAO create. The returned ticket replaces the local one, so what the
						// create produced is what goes into the ack.
						storedETicket = ETicketUtil.setFieldsManagedByServerAtCreation(storedETicket, session.getLogin().getLogin());
						storedETicket = ETicketDAO.createETicket(storedETicket, userFilter);
						ack.setAck(AckEnumeration.Ok);
						eticket = ETicketUtil.toETicket(storedETicket,returnedFields);
					}
					else //eticket already exist in backoffice
					{
						log.error("ETicket index n°" + i + " : "
								+ storedETicket.toString()
								+ " aknowlegement : Incorrect Parameter");
						ack.setAck(AckEnumeration.IncorrectParameter);
						eticket = null;
					}
					
				}
				else //eticket = null
				{
					log.error("ETicket index n°" + i 
							+ "  aknowlegement : Other Error (ETicket null)");
					ack.setAck(AckEnumeration.OtherError);
					eticket = null;
				}
			} 
			catch (OtherErrorException e) 
			{
				log.error("ETicket index n°" + i + " : "
						+ storedETicket.toString() + "  aknowlegement : "
						+ "Other Error ");
				ack.setAck(AckEnumeration.OtherError);
				eticket = null;
			} 
			catch (IncorrectParameterException eInc) 
			{
				log.error("ETicket index n°" + i + " : " + storedETicket
						+ "  aknowlegement : " + "Incorrect Parameter ");
				ack.setAck(AckEnumeration.IncorrectParameter);
				eticket = null;
			}

			// On any failure the ack still exists but carries a null ticket.
			ack.setEticket(eticket);
			ackTab[i] = ack;
		}

		dateFin = new Date();
		// Milliseconds are integer-divided by 1000, so 1999 ms logs 1 and anything under a second
		// logs 0.
		log.info("Duree en s du create en base de donnees : "
				+ (dateFin.getTime() - dateDebut.getTime()) / 1000);
		try 
		{
			log.info("updating create request date and request count for session : "
					+ sessionID);
			//updating session last create request date + count
			m_sManager.updateLastRequestDate(sessionID, "createETickets");
			m_sManager.updateRequestCount(sessionID, "createETickets");
		} 
		catch (OtherErrorException e) 
		{
			throw new RemoteException(e.getMessage());
		}

		return ackTab;
	}

	/**
	 * Updates each ticket by its own etReference under the user filter. A ticket without a
	 * reference gets MissingParameter and is never converted, so the inputs [ref set, no ref] give
	 * [Ok or an error, MissingParameter].
	 */
	public final Ack[] updateETickets(MethodCreateOrUpdateETicketsParameter parametersUpdate) throws RemoteException {

		ETicket[] etickets = parametersUpdate.getEtickets();
		String[] returnedFields = parametersUpdate.getReturnedFields();
		String sessionID = parametersUpdate.getSessionID();
		
		log.info("calling updateETickets standard for " + etickets.length + " ETickets with returned fields = "+ returnedFields);
		Ack[] ackTab = new Ack[etickets.length];
		Criterion userFilter = null;
		StoredSession session = null;

		try 
		{
			session = m_sManager.getSession(sessionID);
			if (session == null) 
			{
				throw new RemoteException("Session ID is incorrect");
			}
			else
			{
				userFilter = m_sManager.getFilters(session);
			}
		} 
		catch (OtherErrorException e) 
		{
			throw new RemoteException(e.getMessage());
		}
		Date dateDebut = new Date();
		
		
		for (int i = 0; i < etickets.length; i++) 
		{
			StoredETicket storedETicket;
			ETicket eticket = etickets[i];
			Ack ack = new Ack();
			// The reference is checked on the incoming ETicket, before any conversion.
			if(eticket.getEtReference() != null) //eticket id is not null
			{
				try 
				{
					storedETicket = ETicketUtil.toStoredETicket(eticket);
					if (storedETicket != null) // the conversion was correct
					{
						//setting server managed fields
						storedETicket = ETicketUtil.setFieldsManagedByServerAtUpdate(storedETicket, session.getLogin().getLogin());
						// The id passed to the DAO is read from the converted ticket after the
						// server fields are set, and the DAO's returned ticket becomes the source
						// of the ack.
						storedETicket = ETicketDAO.updateETicketWithId(storedETicket.getEtReference(),storedETicket, userFilter);
						log.debug("ETicket with id = " + storedETicket.getEtReference() + " updated successfully");
						ack.setAck(AckEnumeration.Ok);
						eticket = ETicketUtil.toETicket(storedETicket,returnedFields);
					}
					else //eticket = null
					{
						log.error("ETicket index n°" + i 
								+ "  aknowlegement : "
								+ "Other Error (ETicket null)");
						ack.setAck(AckEnumeration.OtherError);
						eticket = null;
					}
				} 
				catch (IncorrectParameterException e) 
				{
					// Unlike in createETickets, these failures are not logged.
					ack.setAck(AckEnumeration.IncorrectParameter);
					eticket = null;
				} 
				catch (OtherErrorException e) 
				{
					ack.setAck(AckEnumeration.OtherError);
					eticket = null;
				}
			}
			else // ID of eticket is null (missing parameter)
			{
				ack.setAck(AckEnumeration.MissingParameter);
				eticket = null;
			}
			ack.setEticket(eticket);
			ackTab[i] = ack;
		}
		Date dateFin = new Date();
		log
				.info("Duree en s de l'update en base de donnees : "
						+ (dateFin.getTime() - dateDebut.getTime()) / 1000);
		try 
		{
			//updating last request date + count
			m_sManager.updateLastRequestDate(sessionID, "updateETickets");
			m_sManager.updateRequestCount(sessionID, "updateETickets");
		} 
		catch (OtherErrorException e) 
		{
			throw new RemoteException(e.getMessage());
		}
		return ackTab;
	}

	/**
	 * Returns the tickets matched by filterOp within the user filter, each converted with
	 * returnedFields. The session's cap for "getETickets" and the caller's nbMaxETickets both go
	 * to the DAO, which decides how they combine.
	 */
	public ETicket[] getETickets(MethodGetETicketsParameter parametersGet) throws RemoteException {
		Date dateDebut = null;
		Date dateFin = null;
		
		String sessionID = parametersGet.getSessionID();
		FilterOp filterOp = parametersGet.getFilterOp();
		String[] returnedFields = parametersGet.getReturnedFields();
		Integer nbMaxETicketsRequested = parametersGet.getNbMaxETickets();
		
		log.info("calling getETickets standard for " + " with returned fields = " + returnedFields);
		Session hSession = null;
		Criterion userFilter = null;
		StoredSession session = null;

		try 
		{
			session = m_sManager.getSession(sessionID);
			if (session == null) //user does not exist
			{
				throw new RemoteException("Session ID is incorrect");
			}
			else
			{
				userFilter = m_sManager.getFilters(session);
			}
		} 
		catch (OtherErrorException e) 
		{
			throw new RemoteException(e.getMessage());
		}

		try 
		{
			hSession = HibernateSessionProvider.getSession();

			Collection results;
			// A null or empty filter yields an empty array without a query, rather than every
			// ticket.
			if ( filterOp == null || filterOp.filterIsEmpty()) 
			{
				results = new ArrayList(); // no filters: return empty set
			} 
			else 
			{
				// The start time is set only when a query runs, which is why the duration log
				// below checks it for null.
				dateDebut = new Date();
				results = ETicketDAO.getETickets(filterOp, userFilter, m_sManager.getNbMaxETickets(sessionID, "getETickets"), nbMaxETicketsRequested,hSession);
			}

			Iterator ite = results.iterator();
			// The array is sized from the collection, so the index i stays within bounds while
			// iterating.
			ETicket[] eticketTab = new ETicket[results.size()];

			StoredETicket storedETicket;
			int i = 0;
			log.info("Nb ETickets retrived : " + results.size());
			// Conversion runs in a transaction on the same Hibernate session that produced the
			// results, and it is committed before the finally block closes that session.
			Transaction tx = hSession.beginTransaction();
			while (ite.hasNext()) 
			{
				storedETicket = (StoredETicket) ite.next();
				log.debug("Stored Eticket : " + storedETicket.toString());
				eticketTab[i] = ETicketUtil.toETicket(storedETicket,returnedFields);
				i++;
			}
			tx.commit();
			dateFin = new Date();
			if (dateDebut != null) {
				log.info("Duree en s du get en base de donnees : "+ (dateFin.getTime() - dateDebut.getTime()) / 1000);
			}
			// updating authorized request count
			m_sManager.updateLastRequestDate(sessionID, "getETickets");
			m_sManager.updateRequestCount(sessionID, "getETickets");
			return eticketTab;
		} 
		catch (OtherErrorException e) 
		{
			// The DAO message is appended directly after the prefix, with no separator.
			throw new RemoteException("Exception in BackOfice - getETickets standard" + e.getMessage());
		}
		finally
		{
			if (hSession != null)
			{
				hSession.close();
			}
		}

	}

	/**
	 * Returns the DAO's integer for filterOp within the user filter. Unlike getETickets, there is
	 * no empty-filter shortcut and no request bookkeeping, and returnedFields is only logged.
	 */
	public int getPRMTicketMaxId(MethodGetETicketsParameter parametersGet) throws RemoteException 
	{
		String sessionID = parametersGet.getSessionID();
		FilterOp filterOp = parametersGet.getFilterOp();
		String[] returnedFields = parametersGet.getReturnedFields();
		
		log.info("calling getETickets (last PRM Id) with returned fields = " + returnedFields);
		Session hSession = null;
		Criterion userFilter = null;
		StoredSession session = null;

		try 
		{
			session = m_sManager.getSession(sessionID);
			if (session == null) //user does not exist
			{
				throw new RemoteException("Session ID is incorrect");
			}
			else
			{
				userFilter = m_sManager.getFilters(session);
			}
		} 
		catch (OtherErrorException e) 
		{
			throw new RemoteException(e.getMessage());
		}

		try 
		{
			hSession = HibernateSessionProvider.getSession();
			return ETicketDAO.getPRMTicketMaxId(filterOp, userFilter,hSession);
		} 
		catch (OtherErrorException e) 
		{
			throw new RemoteException("Exception in BackOfice - getPRMTicketMaxId" + e.getMessage());
		}
		finally
		{
			if (hSession != null)
			{
				hSession.close();
			}
		}

	}

	/**
	 * Element 0 is the login and element 1 goes with it to getSessionId. An array shorter than two
	 * throws ArrayIndexOutOfBoundsException, which is not caught here.
	 */
	public String beginSession(String[] tabInfoUser) throws RemoteException 
	{
		log.info("Begin session for user : " + tabInfoUser[0]);
		try 
		{
			return m_sManager.getSessionId(tabInfoUser[0], tabInfoUser[1]);
		} 
		catch (OtherErrorException e) 
		{
			// The whole exception's toString is appended, not just its message.
			throw new RemoteException("Exception in BackOfice - beginSession" + e);
		}
	}

	public void closeSession(String sessionID) throws RemoteException 
	{
		try 
		{
			// No session lookup is done here, so the outcome for an unknown ID depends on
			// SessionManager.
			SessionManager.closeSession(sessionID);
		} 
		catch (OtherErrorException e) 
		{
			throw new RemoteException("error in closing session :" + e.getMessage());
		}

	}

	public String[] getAllowedRequests(String sessionIDRequests)throws RemoteException 
	{
		try 
		{
			// Request counts and dates are not updated by this query.
			return m_sManager.getAllowedRequests(sessionIDRequests);
		} 
		catch (OtherErrorException e) 
		{
			throw new RemoteException("Error getting allowed requests : "+ e.getMessage());
		}

	}

	/**
	 * Applies one mask ticket to every ticket that filterOp matches within the user filter, up to
	 * the session's cap for "updateETickets". Acks follow the order of the matched tickets, not
	 * any input order, and a null or empty filter updates nothing and returns an empty array.
	 */
	public Ack[] updateAll(MethodUpdateAllParameter parametersUpdateAll)throws RemoteException 
	{
		String sessionID = parametersUpdateAll.getSessionID();
		ETicket eticketMask = parametersUpdateAll.getEticketMask();
		String[] returnedFields = parametersUpdateAll.getReturnedFields();
		FilterOp filterOp = parametersUpdateAll.getFilterOp();
		
		log.info("calling updateAll standard  ETickets with returned fields = " + returnedFields);
		Criterion userFilter = null;
		StoredSession session = null;
	
		Session hSession = null;
		Collection results;
		
		try 
		{
			session = m_sManager.getSession(sessionID);
			if (session == null) //user does not exist
			{
				throw new RemoteException("Session ID is incorrect");
			}
			else
			{
				userFilter = m_sManager.getFilters(session);
			}
			// The Hibernate session is opened inside the same try, so the finally closes it before
			// the update loop starts. The loop and the updates run without it.
			hSession = HibernateSessionProvider.getSession();

			if ( filterOp == null || filterOp.filterIsEmpty()) 
			{
				results = new ArrayList(); // no filters or empty filter: return empty set
			} 
			else 
			{
				// Null is passed for the caller's limit, so only the session cap applies to how
				// many tickets are matched.
				results =  ETicketDAO.getETickets(filterOp, userFilter, m_sManager.getNbMaxETickets(sessionID, "updateETickets"),null,hSession);
			
			}
		} 
		catch (OtherErrorException e) 
		{
			throw new RemoteException(e.getMessage());
		}
		finally
		{
			if (hSession != null)
			{
				hSession.close();
			}
		}
		
	
		log.info("calling updateAll for " + results.size()+ "  ETickets with returned fields = " + returnedFields);
		Ack[] ackTab = new Ack[results.size()];
		
		Iterator itETickets = results.iterator();
		StoredETicket storedETicket;
		int i = 0;
		Date dateDebut = new Date();
		// The mask is converted once, outside the per-ticket try, and is reused for every ticket.
		StoredETicket storedETicketMask = ETicketUtil.toStoredETicket(eticketMask);
		while (itETickets.hasNext()) 
		{
			storedETicket =  (StoredETicket) itETickets.next();
			ETicket eticket = new ETicket();
			Ack ack = new Ack();
			try {
				
				// The mask's server fields are re-stamped with the session login on each pass. It
				// is then merged onto the stored ticket by mixETicket before updateSpecific
				// persists the result, so the saved row carries the mask values.
				storedETicketMask = ETicketUtil.setFieldsManagedByServerAtUpdate(storedETicketMask, session.getLogin().getLogin());
				storedETicket = ETicketDAO.mixETicket(storedETicket,storedETicketMask);
				storedETicket = ETicketDAO.updateSpecific(storedETicket,userFilter);
				log.debug("ETicket with id = " + storedETicket.getEtReference() + " updated successfully");
				ack.setAck(AckEnumeration.Ok);
				eticket = ETicketUtil.toETicket(storedETicket,returnedFields);
			}
			catch (IncorrectParameterException e) 
			{
				ack.setAck(AckEnumeration.IncorrectParameter);
				eticket = null;
			} 
			catch (OtherErrorException e) 
			{
				ack.setAck(AckEnumeration.OtherError);
				eticket = null;
			}
			ack.setEticket(eticket);
			ackTab[i] = ack;
			i++;
		}
		
		try {
			//updating last request date + requestcount
			m_sManager.updateLastRequestDate(sessionID, "updateETickets");
			m_sManager.updateRequestCount(sessionID, "updateETickets");
		} catch (OtherErrorException e) {
			throw new RemoteException(e.getMessage());
		}
		
		Date dateFin = new Date();
		log
				.info("Duree en s de l'updateAll en base de donnees : "
						+ (dateFin.getTime() - dateDebut.getTime()) / 1000);
		return ackTab;
	}

}
