/*
 * Reads the request permissions of a login through Hibernate. It returns either one permission by
 * its key of login and request name, or all of a login's permissions whose daily cap is not zero.
 * Each call opens and closes its own session and, after rolling back, turns failures into
 * OtherErrorException.
 */
package com.selriria.eTicketBackOffice.user.manager;

import com.selriria.eTicketBackOffice.HibernateSessionProvider;
import com.selriria.eTicketBackOffice.eTicket.manager.OtherErrorException;
import com.selriria.eTicketBackOffice.user.StoredUserMethod;

import java.util.Collection;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.criterion.Restrictions;

/**
 * Dao Class
 */
public class UserMethodDAO extends HibernateSessionProvider {
	private static Logger log = LogManager.getLogger("backOffice");

	public static StoredUserMethod getUserMethod(String login, String requestName) throws OtherErrorException {
		Session hSession = getSession();
		StoredUserMethod userMethod = new StoredUserMethod();
		userMethod.setLogin(login);
		userMethod.setRequestName(requestName);
		Transaction tx = hSession.beginTransaction();
		try {
			// Returns null when no row matches this login and request name.
			userMethod = hSession.get(StoredUserMethod.class, userMethod);
			tx.commit();
			return userMethod;
		} catch (HibernateException e) {
			log.error("Error in getUserMethod of login : " + login + " " + e.getMessage());
			tx.rollback();
			throw new OtherErrorException("Error in getUserMethod of login : " + login + " " + e.getMessage());
		} finally {
			hSession.close();
		}
	}

	public static Collection getUserMethods(String login) throws OtherErrorException {
		Session hSession = getSession();
		// Starts as null because the transaction is opened inside the try block, after the
		// criteria is built; the rollback below checks for that.
		Transaction tx = null;
		try {
			Criteria criteria = hSession.createCriteria(StoredUserMethod.class);
			criteria.add(Restrictions.eq("login", login));
			// Leaves out permissions with a daily cap of 0: a login with caps 5, 0 and 10 lists
			// two requests. Under SQL inequality, a row whose cap is null is left out too.
			criteria.add(Restrictions.ne("maxRequestNumberPerDay", 0));
			tx = hSession.beginTransaction();
			List results = criteria.list();
			tx.commit();
			return results;
		} catch (Exception e) {
			log.error("Error in getUserMethods of login : " + login + " " + e.getMessage());
			if (tx != null)
				tx.rollback();
			throw new OtherErrorException("Error in getUserMethods of login : " + login + " " + e.getMessage());
		} finally {
			hSession.close();
		}
	}
}
