package com.selriria.eTicketBackOffice.util;

import com.selriria.eTicketBackOffice.eTicket.StoredETicket;
import com.selriria.eTicketBackOffice.session.StoredSession;
import com.selriria.eTicketBackOffice.user.StoredUserLogin;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;

/**
 * Keeps a single instance of the Hibernate SessionFactory in a singleton
 * pattern. <br>
 * This kind of sessionFactory is used in test mode. <br>
 * It creates the configuration programmatically to have a HSQL in Memory
 * database to do test quickly.
 * 
 * 
 */
public class HibernateUtilTest extends HibernateUtil {

    /** Hibernate Session Factory, to create session */
    private static SessionFactory sessionFactory;

    /** The logger */
    private static Logger log = LogManager.getLogger(HibernateUtilTest.class.getName());

    /**
     * create connection and store session factory
     */
    public static void createConnection() {
        try {
            long beginDate = System.currentTimeMillis();
            if (log.isDebugEnabled())
                log.debug("starting hibernate from HibernateutilTest");
            sessionFactory = buildSessionFactory();
            if (log.isDebugEnabled())
                log.debug("hibernate started in " + (System.currentTimeMillis() - beginDate) + " ms");
        } catch (Throwable ex) {
            // Make sure you log the exception, as it might be swallowed
            log.error("Initial SessionFactory creation failed. " + ex);
            throw new ExceptionInInitializerError(ex);
        }
    }

    /**
     * Builds the session factory for Test purpose
     */
    protected static SessionFactory buildSessionFactory() {

        Configuration configTest = new Configuration();
        configTest.setProperty("hibernate.connection.driver_class", "org.hsqldb.jdbcDriver");
        // The mem: database lives only inside this JVM, and factories using the same name share
        // it.
        configTest.setProperty("hibernate.connection.url", "jdbc:hsqldb:mem:ETicketStorageTest");
        configTest.setProperty("hibernate.connection.username", "sa");
        configTest.setProperty("hibernate.connection.password", "");
        configTest.setProperty("hibernate.dialect", "org.hibernate.dialect.HSQLDialect");
        // create-drop builds the schema when the factory is built and drops it when the factory
        // closes, so closeSession discards all test data.
        configTest.setProperty("hibernate.hbm2ddl.auto", "create-drop");
        // addClass loads the mapping file named after each class from that class's package.
        configTest.addClass(StoredETicket.class);
        configTest.addClass(StoredUserLogin.class);
        configTest.addClass(StoredSession.class);

        return configTest.buildSessionFactory();
    }

    /**
     * Returns the stored session factory, or a newly built one if none is
     * stored
     * 
     * @return current session factory
     */
    @Override
    public SessionFactory getSessionFactory() {
        // Without a prior createConnection, every call builds a new factory that is never stored.
        // Each one builds its own schema, and the caller must close it.
        if (sessionFactory == null) {
            return buildSessionFactory();
        }
        return sessionFactory;
    }

    /**
     * Closes the stored Hibernate session factory
     */
    public static void closeSession() {
        // The closed factory is forgotten, so getSessionFactory never hands it out again.
        if (sessionFactory != null) {
            sessionFactory.close();
            sessionFactory = null;
        }
    }

}
