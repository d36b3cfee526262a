package com.selriria.eTicketBackOffice.eTicket.filters;

import com.selriria.eTicketBackOffice.HibernateSessionProvider;
import com.selriria.eTicketBackOffice.eTicket.StoredETicket;
import com.selriria.eTicketBackOffice.eTicket.manager.OtherErrorException;

import java.util.Date;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.hibernate.Session;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;

/**
 * date superior filter (uses the sup date of the data model)
 * accepted dates are the sup date included and later dates
 */
public class DateSupFilter extends BasicFilter {
    
    /**
     * Set by init; every other method reads it, so init must run first.
     */
    private DateSupFdp m_fdp;
    
    private static Logger log = LogManager.getLogger("backOffice");
    
    /**
     * initialises the filter with the data model
     * @param fdp - the data
     */
    public void init(IFdp fdp) throws Exception {
        
        // The cast throws ClassCastException if the data model is not a DateSupFdp.
        m_fdp = (DateSupFdp) fdp;
    }
    
    /**
     * return true if the object is accepted
     * @param obj - object to test
     * @return - if its accepted (depends of the date)
     */
    public boolean accept(Object obj) {
        
        if (obj instanceof Date) {
            
            Date d = (Date) obj;
            // compareTo returns 0 for the same instant, so the sup date itself is accepted.
            // Objects that are not a Date, including null, are rejected below.
            return (d.compareTo(m_fdp.getSup()) >= 0);
        }
        
        return (false);
    }
    
    /**
     * return a sql clause for the date superior attribute in the ticket entity
     * @param eticketKey - attribute name in the eticket entity
     * @param genericKey - attribute name in the generic fields information
     * @return - a sql where clause for the date superior attribute
     * @throws Exception if attribute Sup is missing
     */
    public Criterion getWhereClause(String eticketKey, String genericKey) throws Exception {
        
        // need a Sup
        if (m_fdp.getSup() == null)
            throw new Exception("missing a value for attribute sup in the DateSup filter");
        
        // direct restriction if not on generic key
        if (eticketKey != null) {
            // ge is inclusive, like accept: a ticket whose field equals the sup date is kept.
            return Restrictions.ge(eticketKey, m_fdp.getSup());
        } else {
            // perform a specific request on generic key
            return getSubQueryForGenericField(genericKey);
        }
    }
    
    /**
     * Handles the generic field in a separate query. It collects the references of tickets that
     * have a generic field with this key and a date at or after sup, then turns them into a
     * restriction for the main query.
     */
    public Criterion getSubQueryForGenericField(String genericKey) throws OtherErrorException {
        Session hSession = null;
        log.debug("filtre generique sur : " + genericKey);
        
        try {
            hSession = HibernateSessionProvider.getSession();
        } catch (Exception e) {
            log.error("Error in getSubQueryForGenericField Date sup: " + e.getMessage());
            throw e;
        }
        
        DetachedCriteria subCriteria = DetachedCriteria.forClass(StoredETicket.class, "eticket");
        subCriteria.setFetchMode("genericFields", org.hibernate.FetchMode.JOIN);
        subCriteria.createAlias("genericFields", "fields");
        subCriteria.add(Restrictions.and(Restrictions.eq("fields.keyValue",
                genericKey), Restrictions.ge("fields.dateValue", m_fdp.getSup())));
        
        // Distinct, so a ticket with several matching generic fields gives its reference once.
        subCriteria.setProjection(Projections.distinct(Projections.property("eticket.etReference")));
        subCriteria.addOrder(Order.asc("etReference"));
        
        List listReference;
        try {
            listReference = subCriteria.getExecutableCriteria(hSession).list();
        } finally {
            if (hSession != null) {
                hSession.close();
            }
        }
        
        // An empty result gives a clause that is always false, so the main query returns no
        // ticket.
        if (listReference.size() == 0) {
            return Restrictions.sqlRestriction("0 = 1");
        }
        
        return getInClauseOptimized(listReference);
    }
}
