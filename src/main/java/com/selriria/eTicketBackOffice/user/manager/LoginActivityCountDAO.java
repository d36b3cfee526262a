/*
 * Reads and increments the per-day counter of requests a login makes for one request name, through
 * Hibernate. Reading today's counter creates it at zero in a separate session when no row exists.
 * updateRequestCount opens an outer session and reads the counter through that same path in a
 * second session. It then increments the counter and writes it in the outer session. The day is
 * the current calendar day in the JVM default time zone, cut to midnight.
 */
package com.selriria.eTicketBackOffice.user.manager;

import com.selriria.eTicketBackOffice.HibernateSessionProvider;
import com.selriria.eTicketBackOffice.eTicket.manager.OtherErrorException;
import com.selriria.eTicketBackOffice.user.StoredLoginActivityCount;

import java.util.Calendar;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.Transaction;

/**
 * Dao to manage Hibernate access to LoginActivityCount object
 */
public class LoginActivityCountDAO extends HibernateSessionProvider {
	private static Logger log = LogManager.getLogger("backOffice");

	public static StoredLoginActivityCount getRequestLoginActivityCount(String login, String requestName) throws OtherErrorException {
		Session hSession = getSession();

		StoredLoginActivityCount loginActivityCount = new StoredLoginActivityCount();
		loginActivityCount.setLogin(login);
		loginActivityCount.setRequestName(requestName);
		// Today cut to midnight: for example, 14:35:12.250 becomes 00:00:00.000 on the same day.
		// Every call on one day therefore builds the same key.
		Calendar day = Calendar.getInstance();
		day.set(Calendar.HOUR_OF_DAY, 0);
		day.set(Calendar.MINUTE, 0);
		day.set(Calendar.SECOND, 0);
		day.set(Calendar.MILLISECOND, 0);
		loginActivityCount.setDay(day.getTime());
		try {
			Transaction tx = hSession.beginTransaction();
			// Looks the row up by the composite key built above. A null result means there has
			// been no request with this key today.
			loginActivityCount = hSession.get(StoredLoginActivityCount.class, loginActivityCount);
			tx.commit();
			if (loginActivityCount == null) {
				// no counter yet for today: create it at zero
				loginActivityCount = new StoredLoginActivityCount();
				loginActivityCount.setLogin(login);
				loginActivityCount.setRequestName(requestName);
				loginActivityCount.setRequestCount(0);
				loginActivityCount.setDay(day.getTime());
				// Saved in its own session. A failure there is rethrown as OtherErrorException,
				// and the finally block still closes this session.
				LoginActivityCountDAO.createLoginActivityCount(loginActivityCount);
			}
		} finally {
			// Once this session is closed, the returned object is detached, so any later change
			// must be written with update in another session.
			hSession.close();
		}
		return loginActivityCount;
	}

	private static void createLoginActivityCount(StoredLoginActivityCount loginActivityCount) throws OtherErrorException {
		Session hSession = getSession();
		Transaction tx = hSession.beginTransaction();
		try {
			hSession.save(loginActivityCount);
			tx.commit();
		} catch (HibernateException e) {
			log.error("Error in creation of LoginActivityCount : " + e.getMessage());
			tx.rollback();
			throw new OtherErrorException("Error in creation of LoginActivityCount : " + e.getMessage());
		} finally {
			hSession.close();
		}
	}

	public static void updateRequestCount(String login, String requestName) throws OtherErrorException {
		Session hSession = getSession();
		Transaction tx = hSession.beginTransaction();
		try {
			// The counter comes back detached from another session, which is why update is called
			// to write the new value.
			StoredLoginActivityCount loginActivityCount = LoginActivityCountDAO.getRequestLoginActivityCount(login, requestName);
			loginActivityCount.setRequestCount((loginActivityCount.getRequestCount()).intValue() + 1);
			hSession.update(loginActivityCount);
			tx.commit();
		} catch (Exception e) {
			log.error("error updating requestCount " + e.getMessage());
			tx.rollback();
			throw new OtherErrorException("error updating requestCount " + e.getMessage());
		} finally {
			hSession.close();
		}
	}

}
