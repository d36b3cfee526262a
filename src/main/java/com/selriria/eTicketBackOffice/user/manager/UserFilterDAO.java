/*
 * Lists the filter rows stored for a login, using a Hibernate criteria query on the login field.
 */
package com.selriria.eTicketBackOffice.user.manager;

import com.selriria.eTicketBackOffice.HibernateSessionProvider;
import com.selriria.eTicketBackOffice.eTicket.manager.OtherErrorException;
import com.selriria.eTicketBackOffice.user.StoredUserFilter;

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
 * DAO class to read user filters
 */
public class UserFilterDAO extends HibernateSessionProvider {
	private static Logger log = LogManager.getLogger("backOffice");
	
	/**
	 * Returns the matching rows, or an empty list when none match. It returns null when the query
	 * fails, because that error is only logged. UserLoginManager.getFilters treats null as having
	 * no filter and caches nothing in that case.
	 */
	public static Collection getFilters(String login) throws OtherErrorException {
		Session hSession = getSession();
		
		List results = null;
		try {
			Criteria criteria = hSession.createCriteria(StoredUserFilter.class);
			criteria.add(Restrictions.eq("login", login));
			Transaction tx = hSession.beginTransaction();
			results = criteria.list();
			tx.commit();
		} catch (HibernateException e) {
			log.error("error getting filters " + e.getMessage());
		} finally {
			hSession.close();
		}
		
		return results;
	}
}
