package com.selriria.eTicketBackOffice.util;

import java.util.Timer;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;

/**
 * Keeps a single instance of the Hibernate SessionFactory in a singleton
 * pattern. <br>
 * With a Timer to close sessions not used. <br>
 * This kind of sessionFactory is used when application is used in standalone -
 * not in test mode. <br>
 * It uses hibernate.cfg file with standard configuration.
 * 
 * 
 */
public class HibernateUtilStandard extends HibernateUtil {

    /** Name of the Hibernate configuration in JNDI context */
    private static String JNDI_NAME = "java:hibernate/HibernateFactory";

    /** Default Hibernate Session Factory, built from the configuration file */
    private static SessionFactory s_hibernateDefaultSessionFactory;

    /** Hibernate Session Factory, to create session */
    private static SessionFactory s_runningSessionFactory;

    /** The logger */
    private static Logger s_log = LogManager.getLogger(HibernateUtilStandard.class.getName());

    /** Timer to close all expired sessions */
    private static Timer s_timerCloseSessions = null;

    /**
     * Builds the default session factory from hibernate.cfg.xml
     */
    protected static SessionFactory buildSessionFactory() {
        // configure() with no argument reads hibernate.cfg.xml from the classpath root.
        return new Configuration().configure().buildSessionFactory();
    }

    /**
     * Returns the current session factory, from the JNDI context if available
     * 
     * @return current session factory
     */
    @Override
    public SessionFactory getSessionFactory() {
        // If the factory is not yet determined, look in JNDI context !
        if (s_runningSessionFactory == null) {
            // The lookup runs only until a factory is stored. After that the cached value is
            // returned without touching JNDI again.
            try {
                Context ctx = new InitialContext();
                s_runningSessionFactory = (SessionFactory) ctx.lookup(JNDI_NAME);
            } catch (NamingException e) {
                // On lookup failure the default factory is stored, so it stays in use for the rest
                // of the run even if JNDI binds one later.
                s_log.warn("Session factory not existing in jndi context " + JNDI_NAME + ", trying using default application context : " + s_hibernateDefaultSessionFactory + ". Exception = " + e);
                // here we have a problem with jndi context
                // so we just give the default session factory built with
                // hibernate
                s_runningSessionFactory = s_hibernateDefaultSessionFactory;
            }
        }
        return s_runningSessionFactory;
    }

    // static constructor
    static {
        // Runs once when the class loads. Any failure becomes ExceptionInInitializerError, which
        // leaves the class unusable for later callers.
        try {
            long beginDate = System.currentTimeMillis();
            // Create the SessionFactory from hibernate.cfg.xml
            if (s_log.isDebugEnabled())
                s_log.debug("starting hibernate from HibernateStandard");
            // compute the configuration
            s_hibernateDefaultSessionFactory = buildSessionFactory();
            if (s_log.isDebugEnabled())
                s_log.debug("hibernate started in " + (System.currentTimeMillis() - beginDate) + " ms");

            // initialisation of the timer to close expired sessions
            if (s_log.isDebugEnabled())
                s_log.debug("initialization of the timer to close expired sessions automatically");
            if (s_timerCloseSessions != null)
                s_timerCloseSessions.cancel();
            // The timer runs its first cleanup right away and keeps a non-daemon thread alive for
            // the life of the JVM.
            s_timerCloseSessions = TimerCloseSessionsProvider.getTimer();
        } catch (Throwable ex) {
            // Make sure you log the exception, as it might be swallowed
            s_log.error("Initial SessionFactory creation failed. " + ex);
            throw new ExceptionInInitializerError(ex);
        }

    }

}
