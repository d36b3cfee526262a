/*
 * Checks sessions and per-user request rights through the dispatcher: opening and closing
 * sessions, listing allowed requests, and the daily quota, minimum pause and per-call ticket limit
 * that govern every call. Session state is read straight from SessionDAO to see whether an end
 * date was set. getETickets with an empty FilterOp serves as a cheap probe, and assertRefused
 * counts any RemoteException from it as a refusal. The last test waits on the session-closing
 * timer until it ends the expired session.
 */
package com.selriria.eTicketBackOffice.session;

import static org.junit.Assert.*;

import com.selriria.eTicketBackOffice.BackOfficeTestCase;
import com.selriria.eTicketBackOffice.eTicket.manager.CloseSessionOrGetAllowedRequestsParameter;
import com.selriria.eTicketBackOffice.session.manager.SessionDAO;

import com.selriria.eTicketBackOffice.eTicket.ETicket;
import com.selriria.eTicketBackOffice.eTicket.filters.FilterOp;
import com.selriria.eTicketBackOffice.eTicket.manager.MethodCreateOrUpdateETicketsParameter;
import com.selriria.eTicketBackOffice.eTicket.manager.MethodGetETicketsParameter;
import com.selriria.eTicketBackOffice.util.TimerCloseSessionsProvider;

import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Timer;

import org.junit.Test;

public class SessionCallsTest extends BackOfficeTestCase {

	private static CloseSessionOrGetAllowedRequestsParameter param(String sessionID) {
		CloseSessionOrGetAllowedRequestsParameter param = new CloseSessionOrGetAllowedRequestsParameter();
		param.setSessionID(sessionID);
		return param;
	}

	@Test
	public void beginSessionGivesAnOpenSessionOfTheUser() throws Exception {
		addUser("alice");
		String sessionID = begin("alice");
		StoredSession session = SessionDAO.getSession(sessionID);
		assertEquals("alice", session.getLogin().getLogin());
		assertNull(session.getEndDate());
	}

	@Test
	public void beginSessionRefusesUnknownLoginWrongPasswordAndNullLogin() throws Exception {
		addUser("alice");
		String[][] refused = { { "nobody", "x" }, { "alice", "wrong" }, { null, "alicePwd" } };
		String[] messages = new String[refused.length];
		for (int i = 0; i < refused.length; i++) {
			try {
				dispatcher.beginSession(refused[i]);
				fail("accepted " + Arrays.toString(refused[i]));
			} catch (RemoteException expected) {
				messages[i] = expected.getMessage();
			}
		}
		// Only the unknown login and the wrong password messages are compared; the null-login case
		// just has to be refused.
		assertEquals("an unknown login is told as a wrong password", messages[1], messages[0]);
	}

	/** getETickets with an empty filter: only the session and the rights are checked */
	private void getETickets(String sessionID) throws RemoteException {
		MethodGetETicketsParameter param = new MethodGetETicketsParameter();
		param.setSessionID(sessionID);
		param.setFilterOp(new FilterOp());
		dispatcher.getETickets(param);
	}

	private void assertRefused(String sessionID) {
		try {
			getETickets(sessionID);
			fail("getETickets accepted");
		} catch (RemoteException expected) {
		}
	}

	@Test
	public void closeSessionEndsTheSessionAndLaterCallsAreRefused() throws Exception {
		addUser("alice");
		String sessionID = begin("alice");
		// A successful call before closing proves the session worked, so the later refusal is due
		// to the close.
		getETickets(sessionID);

		dispatcher.closeSession(param(sessionID));

		assertNotNull(SessionDAO.getSession(sessionID).getEndDate());
		assertRefused(sessionID);
		// A null parameter, a null session ID and an unknown session ID must each be refused.
		for (CloseSessionOrGetAllowedRequestsParameter refused : new CloseSessionOrGetAllowedRequestsParameter[] {
				null, param(null), param("unknown") }) {
			try {
				dispatcher.closeSession(refused);
				fail("closed " + refused);
			} catch (RemoteException expected) {
			}
		}
	}

	@Test
	public void getAllowedRequestsListsTheRequestsWithADailyQuota() throws Exception {
		addUser("alice", 3600000L, 5, 0L, 10, "createETickets", "getETickets");
		// The second addUser gives updateETickets a daily quota of 0, so it is absent from the
		// allowed list while the two requests with quota 5 appear.
		addUser("alice", 3600000L, 0, 0L, 10, "updateETickets");

		String[] allowed = dispatcher.getAllowedRequests(param(begin("alice")));

		assertEquals(new HashSet<String>(Arrays.asList("createETickets", "getETickets")),
				new HashSet<String>(Arrays.asList(allowed)));
		try {
			dispatcher.getAllowedRequests(param("unknown"));
			fail("unknown session accepted");
		} catch (RemoteException expected) {
		}
	}

	@Test
	public void aRequestWithoutRightsIsRefused() throws Exception {
		addUser("alice", 3600000L, 0, 0L, 10, "getETickets");
		assertRefused(begin("alice"));
	}

	@Test
	public void theDailyQuotaRefusesTheCallPastIt() throws Exception {
		// The quota of 2 is counted for the user across sessions: one call from each of two
		// sessions uses it up, so the third call, from the first session, is refused.
		addUser("alice", 3600000L, 2, 0L, 10, ALL_REQUESTS);
		String sessionID = begin("alice");
		getETickets(sessionID);
		getETickets(begin("alice"));
		assertRefused(sessionID);
	}

	@Test
	public void aCallTooSoonAfterTheLastIsRefused() throws Exception {
		// The fourth argument requires an hour between calls, so the immediate second call is
		// refused even though the quota of 100 is far from used.
		addUser("alice", 3600000L, 100, 3600000L, 10, ALL_REQUESTS);
		String sessionID = begin("alice");
		getETickets(sessionID);
		assertRefused(sessionID);
	}

	@Test(expected = RemoteException.class)
	public void moreTicketsThanAllowedInOneCallAreRefused() throws Exception {
		addUser("alice", 3600000L, 100, 0L, 1, ALL_REQUESTS);
		MethodCreateOrUpdateETicketsParameter param = new MethodCreateOrUpdateETicketsParameter();
		param.setSessionID(begin("alice"));
		param.setEtickets(new ETicket[] { new ETicket(), new ETicket() });
		dispatcher.createETickets(param);
	}

	@Test
	public void theDailyTaskClosesTheExpiredSessionsOnly() throws Exception {
		// Bob's session lasts 0 ms, and the 20 ms pause ensures it has expired before the probe.
		addUser("bob", 0L, 100, 0L, 10, ALL_REQUESTS);
		addUser("alice");
		String expired = begin("bob");
		String valid = begin("alice");
		Thread.sleep(20);
		assertRefused(expired);

		Timer timer = TimerCloseSessionsProvider.getTimer();
		try {
			// Polls for up to 100 rounds of 50 ms, about five seconds, for the timer's task to end
			// the expired session; the timer is cancelled in finally so its thread does not
			// outlive the test.
			for (int i = 0; i < 100 && SessionDAO.getSession(expired).getEndDate() == null; i++)
				Thread.sleep(50);
		} finally {
			timer.cancel();
		}

		assertNotNull(SessionDAO.getSession(expired).getEndDate());
		assertNull(SessionDAO.getSession(valid).getEndDate());
	}
}
