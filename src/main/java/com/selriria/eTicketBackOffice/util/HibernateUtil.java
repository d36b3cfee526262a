package com.selriria.eTicketBackOffice.util;

import org.hibernate.SessionFactory;

/**
 * Provides access to the Hibernate SessionFactory. <br>
 * There is two implementations, one for standalone and one for tests
 * 
 * 
 */
public abstract class HibernateUtil {

    /**
     * Returns the current session factory
     * 
     * @return current session factory
     */
    public abstract SessionFactory getSessionFactory();

}
