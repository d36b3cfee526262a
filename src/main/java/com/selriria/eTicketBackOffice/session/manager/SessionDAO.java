/*
 * Persists StoredSession records through Hibernate: saving a new one, loading one by identifier,
 * stamping an end date to close it, and listing those with no end date. Each method opens its own
 * Hibernate session from the inherited getSession(), works in a transaction and closes the session
 * in a finally block; failures are logged and rethrown as OtherErrorException.
 */
package com.selriria.eTicketBackOffice.session.manager;

import com.selriria.eTicketBackOffice.HibernateSessionProvider;
import com.selriria.eTicketBackOffice.eTicket.manager.OtherErrorException;
import com.selriria.eTicketBackOffice.session.StoredSession;

import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Restrictions;

public class SessionDAO extends HibernateSessionProvider {

	private static Logger log = LogManager.getLogger("backOffice");
	
	public SessionDAO() {}

	/**
	 * Commits before reading the identifier back, so the returned String is the key assigned on
	 * save, usable later with getSession(String).
	 */
	public static String createSession(StoredSession session)
			throws OtherErrorException {
		
		// 	 get the session object to save the
		// instance
		Session hSession = getSession();
		Transaction tx = hSession.beginTransaction();
		
		try {
			hSession.save(session);
			tx.commit();
			
			return (String)hSession.getIdentifier(session);
			
		} catch (HibernateException e) {
			log.error("Error in creation of the session: " + e.getMessage());
			tx.rollback();
			throw new OtherErrorException("Error in creation of the session: "+ e.getMessage());
				
		} finally {
			hSession.close();
		}
	}

	/**
	 * Returns null when no row has this identifier, since Hibernate's get does not throw for a
	 * missing key; callers test for null.
	 */
	public static StoredSession getSession(String sessionID)
			throws OtherErrorException {
		Session hSession = getSession();
		Transaction tx = hSession.beginTransaction();
		try {
			StoredSession storedSession = hSession.get(
					StoredSession.class, sessionID);
			tx.commit();
			return storedSession;
		} catch (HibernateException e) {
			log.error("Error in reading the session: " + e.getMessage());
			tx.rollback();
			throw new OtherErrorException("Error in reading the session: "+ e.getMessage());
		} finally {
			hSession.close();
		}
	}

	public static void closeSession(String sessionID)
			throws OtherErrorException, SessionNotFoundException {
		
		Session hSession = getSession();
		Transaction tx = hSession.beginTransaction();
		try {
			// Loads the record through getSession(String), which uses its own Hibernate session,
			// then reattaches it here with update so the end date is written in this transaction.
			StoredSession session = getSession(sessionID);
			if(session == null) {
				log.error("session with id : "+sessionID+" doesn't exist");
				// Not a HibernateException, so it skips the rollback and leaves through the
				// finally block only.
				throw new SessionNotFoundException("session with id : "+sessionID+" doesn't exist");
			}
			session.setEndDate(new Date());
			log.info("close session for user : "+session.getLogin().getLogin());
			hSession.update(session);
			tx.commit();

		} catch (HibernateException e) {
			log.error("Error in closing session: " + e.getMessage());
			tx.rollback();
			throw new OtherErrorException("Error in closing session: "+ e.getMessage());
			
		} finally {
			hSession.close();
		}
		
	}
	
	/**
	 * Returns open sessions, those with a null endDate, as a raw List; any exception is logged and
	 * wrapped.
	 */
	public static Collection getSessionsNotClosed() throws OtherErrorException {

		Session hSession = getSession();
		List results = null;
		try {
			//get the criteria
			Criteria criteria = hSession.createCriteria(StoredSession.class);
			// Collapses duplicate root rows so each StoredSession appears once.
			criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
			
			//Add restriction
			criteria.add(Restrictions.isNull("endDate"));
				
			// make a query
			Transaction tx= hSession.beginTransaction();
			results  = criteria.list();
			tx.commit();
			
		} catch (Exception e) {
			log.error("Exception in getSessionNotClosed", e);
			throw new OtherErrorException("Exception in getSessionNotClosed "+ e.getMessage());

		} finally {
			hSession.close();
		}
		return results;
	}
}
