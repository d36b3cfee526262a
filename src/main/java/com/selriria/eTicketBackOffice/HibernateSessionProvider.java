/*
 * Hands out Hibernate sessions from one shared HibernateUtil. The standard util is built lazily on
 * the first call, unless setHibernateUtilTest has already installed the test util. Each call opens
 * a new session, and the caller must close it; the date filters do this in a finally block.
 */
package com.selriria.eTicketBackOffice;

import com.selriria.eTicketBackOffice.eTicket.manager.OtherErrorException;
import com.selriria.eTicketBackOffice.util.HibernateUtil;
import com.selriria.eTicketBackOffice.util.HibernateUtilStandard;
import com.selriria.eTicketBackOffice.util.HibernateUtilTest;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.hibernate.Session;

public class HibernateSessionProvider {

    private static Logger log = LogManager.getLogger("backoffice");
    
    private static HibernateUtil m_hibernateUtil = null;

    /**
     * Synchronized so that concurrent first calls create only one HibernateUtilStandard.
     */
    public static synchronized Session getSession() throws OtherErrorException {
        try {
            if (m_hibernateUtil == null) {
                m_hibernateUtil = new HibernateUtilStandard();
            }
            return m_hibernateUtil.getSessionFactory().openSession();
        } catch (Exception e) {
            // Any failure is logged and rethrown as OtherErrorException, naming the HibernateUtil
            // class that was in use, or the standard one when creating it failed.
            String utilName = (m_hibernateUtil == null ? HibernateUtilStandard.class : m_hibernateUtil.getClass()).getName();
            log.error("error getting session for hibernate "+ utilName + " " + e.getMessage());
            throw new OtherErrorException("error getting session for hibernate "+ utilName + " " + e.getMessage());
        }
    }

    /**
     * Replaces the shared util for every later getSession call. Once this has run, the lazy null
     * check no longer creates the standard util.
     */
    public static void setHibernateUtilTest() {
        m_hibernateUtil = new HibernateUtilTest();
    }
}
