/*
 * Gives every JUnit test a fresh dispatcher and database connection: the @Before method builds the
 * dispatcher, switches it to test mode and opens the connection, and the @After method closes the
 * session. Subclasses seed rows with store, addUser and addFilter, then open a service session
 * through begin, which depends on the password rule that addUser applies.
 */
package com.selriria.eTicketBackOffice;

import com.selriria.eTicketBackOffice.eTicket.manager.ETicketManagerDispatcher;
import com.selriria.eTicketBackOffice.user.StoredUserFilter;
import com.selriria.eTicketBackOffice.user.StoredUserLogin;
import com.selriria.eTicketBackOffice.user.StoredUserMethod;
import com.selriria.eTicketBackOffice.util.HibernateUtilTest;

import org.hibernate.Session;
import org.junit.After;
import org.junit.Before;

/**
 * Starts the dispatcher in test mode on an empty in-memory database, and
 * stores the logins, rights and filters that the service has no call for.
 */
public abstract class BackOfficeTestCase {

	/**
	 * Request names passed to the short addUser, so a default login gets rights on all three.
	 */
	protected static final String[] ALL_REQUESTS = { "createETickets", "updateETickets", "getETickets" };

	protected ETicketManagerDispatcher dispatcher;

	@Before
	public void startInTestMode() {
		dispatcher = new ETicketManagerDispatcher();
		dispatcher.setInTestMode();
		HibernateUtilTest.createConnection();
	}

	@After
	public void dropDatabase() {
		HibernateUtilTest.closeSession();
	}

	protected static void store(Object... objects) throws Exception {
		Session hSession = HibernateSessionProvider.getSession();
		// Saves every argument in one transaction and commits before closing the session, so the
		// objects are committed by the time store returns.
		hSession.beginTransaction();
		for (Object object : objects)
			hSession.saveOrUpdate(object);
		hSession.getTransaction().commit();
		hSession.close();
	}

	/** A login with the given rights on each request: calls a day, minimum delay (ms), tickets a call. */
	protected static void addUser(String login, long validity, int maxPerDay, long minDelay, int maxTickets,
			String... requests) throws Exception {
		StoredUserLogin user = new StoredUserLogin();
		user.setLogin(login);
		user.setPassword(login + "Pwd");
		user.setValidityDuration(validity);
		store(user);
		for (String request : requests) {
			StoredUserMethod method = new StoredUserMethod();
			method.setLogin(login);
			method.setRequestName(request);
			method.setMaxRequestNumberPerDay(maxPerDay);
			method.setMinDelayBetweenRequest(minDelay);
			method.setMaxETicketNumberPerRequest(maxTickets);
			store(method);
		}
	}

	protected static void addUser(String login) throws Exception {
		// Defaults: validity 3600000, 100 calls a day, no minimum delay, 10 tickets a call.
		addUser(login, 3600000L, 100, 0L, 10, ALL_REQUESTS);
	}

	protected static void addFilter(String login, String fieldName, String allowedValues) throws Exception {
		StoredUserFilter filter = new StoredUserFilter();
		filter.setLogin(login);
		filter.setFieldName(fieldName);
		filter.setAllowedValues(allowedValues);
		store(filter);
	}

	protected String begin(String login) throws Exception {
		// Sends the login and its password as a two-element array, e.g. "op1" and "op1Pwd", the
		// pair that addUser stored.
		return dispatcher.beginSession(new String[] { login, login + "Pwd" });
	}
}
