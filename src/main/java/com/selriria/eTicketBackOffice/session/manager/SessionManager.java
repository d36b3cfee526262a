/*
 * Manages client sessions on top of SessionDAO and UserLoginManager. A caller logs in with
 * getSessionId, which checks credentials and stores a new session, then passes the session ID to
 * isSessionValid before each request; that check looks for a missing, closed or expired session,
 * then the user's rights, daily count and minimum delay for the named method, throwing on the
 * first failure. updateRequestCount and updateLastRequestDate pass the usage for the session's
 * login to UserLoginManager, and closeExpiredSessions closes open sessions that have timed out.
 */
package com.selriria.eTicketBackOffice.session.manager;

import com.selriria.eTicketBackOffice.eTicket.manager.IncorrectParameterException;
import com.selriria.eTicketBackOffice.eTicket.manager.OtherErrorException;
import com.selriria.eTicketBackOffice.session.StoredSession;
import com.selriria.eTicketBackOffice.user.StoredUserLogin;
import com.selriria.eTicketBackOffice.user.StoredUserMethod;
import com.selriria.eTicketBackOffice.user.manager.UserLoginManager;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.hibernate.criterion.Criterion;

public class SessionManager {

	private static Logger log = LogManager.getLogger("backOffice");
	private UserLoginManager m_uManager;

	public SessionManager(){
		m_uManager = new UserLoginManager();
	}
	

	public StoredSession createSession(StoredUserLogin userLogin) throws OtherErrorException {
		StoredSession session = new StoredSession();
		session.setLogin(userLogin);
		session.setBeginDate(new Date());
		
		// Saves the session, then reloads it by the returned ID so the caller gets the stored
		// record with its assigned sessionID.
		String sessionID = SessionDAO.createSession(session);
		return SessionDAO.getSession(sessionID);
	}
	
	
	public StoredSession getSession(String sessionID) throws OtherErrorException {
		return SessionDAO.getSession(sessionID);
	}
	
	
	public String getSessionId(String login, String password) 
		throws IncorrectParameterException, OtherErrorException {
		
		// A session is stored only once checkAndGetUser has returned; its exceptions propagate
		// unchanged.
		StoredUserLogin userLogin = m_uManager.checkAndGetUser(login, password);
		StoredSession session = createSession(userLogin);
		return session.getSessionID();
	}
	
	
	/**
	 * Returns true or throws; it never returns false. Checks run in order, so a closed session is
	 * reported before an expired one, and rights before limits.
	 */
	public boolean isSessionValid(String sessionID, String requestName)
				throws SessionExpirationException, SessionNotFoundException, 
					UserMethodRightsException, OtherErrorException {
		
		if (sessionID == null) {
			log.error("session ID is null");
			throw new SessionNotFoundException("session ID is null");
		}
		
		StoredSession session = getSession(sessionID);
		if (session == null) {
			log.error("the session : "+sessionID+" doesn't exist");
			throw new SessionNotFoundException("the session : "+sessionID+" doesn't exist");
			
		}
		String login = session.getLogin().getLogin();
		log.info("checking session : "+ sessionID+" for user : "+login);
		//check if session is closed
		if (session.getEndDate() != null){
			log.error("the session : "+sessionID+" is closed");
			throw new SessionExpirationException("the session : "+sessionID+" is closed");
		}
		
		//check if session has expired
		if(session.hasExpired()){
			log.error("the session : "+sessionID+" has expired");
			throw new SessionExpirationException("the session : "+sessionID+" has expired");
		}
		
		//check user method rights
		StoredUserMethod userMethod = m_uManager.getUserMethod(login, requestName);
		// A daily maximum of zero counts the same as having no rights for the method.
		if(userMethod == null || userMethod.getMaxRequestNumberPerDay() == 0) {
			log.error("the user : "+login+" has no rights to use the method : "+requestName);
			throw new UserMethodRightsException("the user : "+login+" has no rights to use the method : "+requestName);	
		} 
		
		//check nb of request per day
		Integer nbRequestCount = m_uManager.getRequestCount(login, requestName);		
		// With a maximum of 10, a stored count of 10 already rejects the request.
		if(nbRequestCount >= userMethod.getMaxRequestNumberPerDay()) {
			log.error("the user : "+login+" has made too much calls of the method : "+requestName);
			throw new UserMethodRightsException("the user : "+login+" has made too much calls of the method : "+requestName);	
		}
		
		//check the delay between two requests
		Date lastRequestDate = m_uManager.getLastRequestDate(login, requestName);		 
		// Both sides are milliseconds: with a minimum delay of 5000 and a last request 3000 ms
		// ago, 3000 < 5000 and the call is refused.
		if( (new Date()).getTime() - lastRequestDate.getTime() < userMethod.getMinDelayBetweenRequest()){
			log.error("the delay between two calls of "+requestName+" is too short");
			throw new UserMethodRightsException("the delay between two calls of "+requestName+" is too short");
		}
		return true;
	}
	
		
	/**
	 * Expects an existing session ID: the loaded session is used directly to reach its login.
	 */
	public void updateLastRequestDate(String sessionID, String requestName) throws OtherErrorException{
		StoredSession session = getSession(sessionID);
		m_uManager.updateLastRequestDate(session.getLogin().getLogin(), requestName);
	}
	

	/**
	 * Same lookup as updateLastRequestDate; isSessionValid reads the count back through
	 * getRequestCount.
	 */
	public void updateRequestCount(String sessionID, String requestName) throws OtherErrorException{
		StoredSession session = getSession(sessionID);
		m_uManager.updateRequestCount(session.getLogin().getLogin(), requestName);		
	}
	
	
	/**
	 * Returns the criterion UserLoginManager builds for this session's login.
	 */
	public Criterion getFilters(StoredSession session) throws OtherErrorException{
		return m_uManager.getFilters(session.getLogin().getLogin());
	}
	
	/**
	 * Static, so closeExpiredSessions can call it without an instance; a null ID is rejected as
	 * IncorrectParameterException before reaching SessionDAO.
	 */
	public static void closeSession(String sessionID) 
	throws IncorrectParameterException, OtherErrorException, SessionNotFoundException {

		if(sessionID == null) {		
			log.error("error in closing session : session id is null");
			throw new IncorrectParameterException("error in closing session : session id is null");
		}	
		
		SessionDAO.closeSession(sessionID);
	}
	
	public static void closeExpiredSessions() throws OtherErrorException {
		Collection sessions = SessionDAO.getSessionsNotClosed();
		
		if(sessions != null) {
			StoredSession session;
			Iterator itSessions = sessions.iterator();
			
			while(itSessions.hasNext()){
				session = (StoredSession) itSessions.next();
				
				// Each failure is caught and logged inside the loop, so one session that cannot be
				// closed does not stop the rest.
				try {
					if(session.hasExpired())
						closeSession(session.getSessionID());
					
				} catch (Exception e){
					log.error("Error in closing expired sessions "+e.getMessage());
				}
				
			}
		}
		
	}
	
	/**
	 * Checks only existence and rights, not closure, expiry or usage, then returns the user's
	 * maximum tickets per request for the method.
	 */
	public Integer getNbMaxETickets(String sessionID, String requestName) throws OtherErrorException, SessionNotFoundException, UserMethodRightsException {
		if(sessionID == null) {		
			log.error("session ID is null");
			throw new SessionNotFoundException("session ID is null");
		}	
		StoredSession session = getSession(sessionID);
		if (session == null) {
			log.error("the session : "+sessionID+" doesn't exist");
			throw new SessionNotFoundException("the session : "+sessionID+" doesn't exist");
		}
		StoredUserMethod userMethod = m_uManager.getUserMethod(session.getLogin().getLogin(), requestName);
		if (userMethod == null) {
			log.error("the user : "+session.getLogin().getLogin()+" has no rights to use the method : "+requestName);
			throw new UserMethodRightsException("the user : "+session.getLogin().getLogin()+" has no rights to use the method : "+requestName);
		}
		log.info("verify Nb Max ticket : "+userMethod.getMaxETicketNumberPerRequest()+" for User : "+ session.getLogin().getLogin());
		return userMethod.getMaxETicketNumberPerRequest();
	}
		
	/**
	 * Applies the same null and existence checks as isSessionValid, then returns
	 * UserLoginManager's allowed requests for the login.
	 */
	public String[] getAllowedRequests(String sessionID)
			throws OtherErrorException, SessionNotFoundException {

		if (sessionID == null) {
			log.error("session ID is null");
			throw new SessionNotFoundException("session ID is null");
		}

		StoredSession session = getSession(sessionID);
		if (session == null) {
			log.error("session with id : " + sessionID + " doesn't exist");
			throw new SessionNotFoundException("session with id : " + sessionID + " doesn't exist");
		}
		String login = session.getLogin().getLogin();
		return m_uManager.getAllowedRequests(login);
	}
}
