/*
 * Keeps the time of the last request for each pair of login and request name. Reading creates the
 * record on first use and stores the current time in it. The caller, however, gets the epoch, so
 * no earlier request appears to exist. updateLastRequestDate reads the record that way in a second
 * session, stamps it with the current time and writes it with update in its own session.
 */
package com.selriria.eTicketBackOffice.user.manager;

import com.selriria.eTicketBackOffice.HibernateSessionProvider;
import com.selriria.eTicketBackOffice.eTicket.manager.OtherErrorException;
import com.selriria.eTicketBackOffice.user.StoredLoginActivityFrequency;

import java.util.Date;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.Transaction;

/**
 * Static-only access to StoredLoginActivityFrequency rows, each keyed by login and request name.
 */
public class LoginActivityFrequencyDAO extends HibernateSessionProvider {
	private static Logger log = LogManager.getLogger("backOffice");

	public static StoredLoginActivityFrequency getLoginActivityFrequency(String login, String requestName) throws OtherErrorException {
		Session hSession = getSession();

		StoredLoginActivityFrequency loginActivityFrequency = new StoredLoginActivityFrequency();
		loginActivityFrequency.setLogin(login);
		loginActivityFrequency.setRequestName(requestName);

		try {
			Transaction tx = hSession.beginTransaction();
			// Loaded by an instance that holds only login and request name as its key; a null
			// result means no request has been recorded for this pair.
			loginActivityFrequency = hSession.get(StoredLoginActivityFrequency.class, loginActivityFrequency);
			tx.commit();
			if (loginActivityFrequency == null) {
				loginActivityFrequency = new StoredLoginActivityFrequency();
				loginActivityFrequency.setLogin(login);
				loginActivityFrequency.setRequestName(requestName);
				// The stored row keeps this creation time. Only the object returned to the caller
				// is reset to the epoch below, so a later read sees this time.
				loginActivityFrequency.setLastRequestDate(new Date());
				LoginActivityFrequencyDAO.createLoginActivityFrequency(loginActivityFrequency);
				// the caller sees no previous request
				loginActivityFrequency.setLastRequestDate(new Date(0));
			}

		} finally {
			hSession.close();
		}
		return loginActivityFrequency;
	}

	private static void createLoginActivityFrequency(StoredLoginActivityFrequency loginActivityFrequency) throws OtherErrorException {
		Session hSession = getSession();
		Transaction tx = hSession.beginTransaction();
		try {
			hSession.save(loginActivityFrequency);
			tx.commit();
		} catch (HibernateException e) {
			log.error("error in creation of loginActivityFrequency : " + e.getMessage());
			tx.rollback();
			throw new OtherErrorException("error in creation of loginActivityFrequency : " + e.getMessage());
		} finally {
			hSession.close();
		}
	}

	public static void updateLastRequestDate(String login, String requestName) throws OtherErrorException {

		Session hSession = getSession();
		Transaction tx = hSession.beginTransaction();
		try {
			StoredLoginActivityFrequency loginActivityFrequency = LoginActivityFrequencyDAO.getLoginActivityFrequency(login, requestName);
			// On first use the object from getLoginActivityFrequency carries the epoch, but that
			// value is overwritten here before update writes the row.
			loginActivityFrequency.setLastRequestDate(new Date());
			hSession.update(loginActivityFrequency);
			tx.commit();
		} catch (HibernateException e) {
			log.error("error updating lastRequestDate " + e.getMessage());
			tx.rollback();
			throw new OtherErrorException("error updating lastRequestDate " + e.getMessage());
		} finally {
			hSession.close();
		}
	}

}
