/*
 * Loads one stored login by its name as the primary key. It returns null when no row exists and,
 * after rolling back, wraps any Hibernate error in OtherErrorException.
 */
package com.selriria.eTicketBackOffice.user.manager;

import com.selriria.eTicketBackOffice.HibernateSessionProvider;
import com.selriria.eTicketBackOffice.eTicket.manager.OtherErrorException;
import com.selriria.eTicketBackOffice.user.StoredUserLogin;

import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.Transaction;

/**
 * Dao class to read UserLogin through Hibernate
 */
public class UserLoginDao extends HibernateSessionProvider {

	public static StoredUserLogin getUserLogin(String login) throws OtherErrorException {
		Session hSession = getSession();
		Transaction tx = hSession.beginTransaction();
		try {
			// Session.get returns null rather than throwing when the login has no row.
			// checkAndGetUser turns that null into the refused-login answer.
			StoredUserLogin userLogin = hSession.get(StoredUserLogin.class, login);
			tx.commit();
			return userLogin;
		} catch (HibernateException e) {
			tx.rollback();
			throw new OtherErrorException("Error in reading the login : " + login + " " + e.getMessage());
		} finally {
			hSession.close();
		}
	}
}
