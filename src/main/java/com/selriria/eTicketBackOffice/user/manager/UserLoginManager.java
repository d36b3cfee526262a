/*
 * Serves as the entry point to the user layer. It checks a login and password, then answers
 * whether, how often and how recently a login has called a request, by delegating to the DAOs for
 * methods, daily counts, last-request dates and filters. Filter criteria are built once per login
 * and kept in an instance map, so this instance does not see later changes to stored filters.
 * Reading a count or a last date may create its row as a side effect.
 */
package com.selriria.eTicketBackOffice.user.manager;

import com.selriria.eTicketBackOffice.eTicket.manager.IncorrectParameterException;
import com.selriria.eTicketBackOffice.eTicket.manager.OtherErrorException;
import com.selriria.eTicketBackOffice.user.StoredLoginActivityCount;
import com.selriria.eTicketBackOffice.user.StoredLoginActivityFrequency;
import com.selriria.eTicketBackOffice.user.StoredUserFilter;
import com.selriria.eTicketBackOffice.user.StoredUserLogin;
import com.selriria.eTicketBackOffice.user.StoredUserMethod;

import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.hibernate.criterion.Conjunction;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.Junction;
import org.hibernate.criterion.Restrictions;

/**
 * User login manager
 */
public class UserLoginManager {
	private static Logger log = LogManager.getLogger("backOffice");

	// cache of the filter criterion built for each login
	private HashMap m_loginToCriterionMap = new HashMap();

	// the one answer to an unknown login and to a wrong password, so that it tells no login apart
	private static final String LOGIN_REFUSED = "login or password is incorrect";

	/**
	 * Check password of user
	 */
	public StoredUserLogin checkAndGetUser(String login, String password) throws IncorrectParameterException, OtherErrorException {
		if (login == null) {
			log.error("login is null");
			throw new IncorrectParameterException("login is null");
		}
		// A Hibernate failure surfaces here as OtherErrorException, not as a refused login.
		StoredUserLogin userLogin = UserLoginDao.getUserLogin(login);
		if (userLogin == null) {
			String errorMessage = "No user with login : " + login;
			log.error(errorMessage);
			throw new IncorrectParameterException(LOGIN_REFUSED);
		} else if (userLogin.getPassword().equals(password)) {
			return userLogin;
		} else {
			String errorMessage = "password of this user : " + login + " is incorrect";
			log.error(errorMessage);
			throw new IncorrectParameterException(LOGIN_REFUSED);
		}
	}

	/**
	 * Get userMethod from request
	 */
	public StoredUserMethod getUserMethod(String login, String requestName) throws OtherErrorException {
		return UserMethodDAO.getUserMethod(login, requestName);
	}

	/**
	 * On a login's first call of the day for this request, the counter row is created and 0 is
	 * returned.
	 */
	public Integer getRequestCount(String login, String requestName) throws OtherErrorException {
		StoredLoginActivityCount loginActivityCount = LoginActivityCountDAO.getRequestLoginActivityCount(login, requestName);
		return loginActivityCount.getRequestCount();
	}

	/**
	 * On the first call ever for this pair, the record is created and the epoch is returned, so
	 * the time from the last request to now is as large as it can be.
	 */
	public Date getLastRequestDate(String login, String requestName) throws OtherErrorException {
		StoredLoginActivityFrequency loginActivityFrequency = LoginActivityFrequencyDAO.getLoginActivityFrequency(login, requestName);
		return loginActivityFrequency.getLastRequestDate();
	}

	public void updateLastRequestDate(String login, String requestName) throws OtherErrorException {
		LoginActivityFrequencyDAO.updateLastRequestDate(login, requestName);
	}

	public void updateRequestCount(String login, String requestName) throws OtherErrorException {
		LoginActivityCountDAO.updateRequestCount(login, requestName);
	}

	/**
	 * Returns null when the filter query failed, leaving nothing cached so the next call retries.
	 * An empty filter list gives an empty conjunction, which is cached.
	 */
	public Criterion getFilters(String login) throws OtherErrorException {
		Criterion conjunction = (Criterion) m_loginToCriterionMap.get(login);

		if (conjunction == null) {
			Collection userFilters = UserFilterDAO.getFilters(login);
			if (userFilters != null) {
				Iterator itFilters = userFilters.iterator();

				// AND of filters, each filter being an OR of its allowed values
				conjunction = Restrictions.conjunction();
				while (itFilters.hasNext()) {
					StoredUserFilter userFilter = (StoredUserFilter) itFilters.next();

					// Allowed values are stored separated by semicolons. For example, "A;B" on the
					// field status yields (status = A or status = B). String.split drops trailing
					// empty parts, so "A;B;" also gives two values.
					String[] allowedValues = userFilter.getAllowedValues().split(";");
					Disjunction disjunction = Restrictions.disjunction();
					for (int i = 0; i < allowedValues.length; i++) {
						disjunction.add(Restrictions.eq(userFilter.getFieldName(), allowedValues[i]));
					}
					((Junction) conjunction).add(disjunction);
				}
				m_loginToCriterionMap.put(login, conjunction);
			}
		}
		return conjunction;
	}

	public String[] getAllowedRequests(String login) throws OtherErrorException {
		Collection listStoredUserMethods = UserMethodDAO.getUserMethods(login);
		// Sized from the collection, so the array holds exactly one name for each method whose
		// daily cap is not zero. A login with no such method gets an empty array.
		String[] allowedRequests = new String[listStoredUserMethods.size()];
		Iterator it = listStoredUserMethods.iterator();
		int i = 0;
		while (it.hasNext()) {
			StoredUserMethod method = (StoredUserMethod) it.next();
			allowedRequests[i] = method.getRequestName();
			++i;
		}
		return allowedRequests;
	}
}
